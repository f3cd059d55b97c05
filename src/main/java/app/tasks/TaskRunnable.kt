/*
 * Runs one of several unrelated jobs, chosen by kind, and casts payload to the type that kind
 * expects. Kinds 0, 2, 3 and 5 hand work to UI helpers. Kind 4 writes a collection as one string
 * through an editor while holding a lock. Kind 1 sends device details in a POST request and
 * records in the shared SensorState whether indexing is enabled. Any kind outside 0 to 5 falls to
 * the panel-fragment case, and a payload of the wrong type throws ClassCastException.
 */
package app.tasks

import android.os.Build
import android.os.Bundle
import androidx.appcompat.widget.N_2
import app.boost.ui2.GameTagViews
import app.system.AppContextHolder
import app.context.RequestMethod
import app.core2.DeviceIdProvider
import app.sensor.SensorState
import app.ui.gamelist.LeaderBoardSectionAdapter
import com.facebook.GraphRequest
import com.melviza.booster.model.BoostAuthListItem
import com.melviza.booster.model.BoostAuthListItemRefresh
import com.melviza.booster.ui.fragment.BoostPanelFragment
import com.melviza.booster.ui.widget.StartSnapHelper
import com.google.firebase.messaging.E_2
import java.util.Locale
import java.util.UUID
import org.json.JSONArray

class TaskRunnable(val kind: Int, val payload: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = payload as SpeedometerFragment

                // Re-posts the work as DispatchTask kind 1 onto the fragment's handler, so it runs
                // on that handler's thread rather than the current one.
                val task = DispatchTask(1, fragment)

                fragment.handler.post(task)
            }

            1->{
                val token = payload as String
                val parameters = Bundle()
                val account = DeviceIdProvider.get(AppContextHolder.getContext())
                // extinfo is built by position: model, device id or "", emulator flag, then
                // language_country. For example: ["Pixel 7","a1b2","0","en_US"].
                val extinfoArray = JSONArray()

                val model = Build.MODEL
                val extrasVal = model.orEmpty()
                extinfoArray.put(extrasVal)

                val androidId = account?.id
                if (androidId != null) {
                    extinfoArray.put(androidId)
                } else {
                    extinfoArray.put("")
                }

                val fingerprint = Build.FINGERPRINT
                // A match on any one of these fingerprint, model, manufacturer, brand/device or
                // product checks marks the device as an emulator, sent as "1"; otherwise "0" is
                // sent.
                val isEmulator = fingerprint.startsWith("generic") ||
                        fingerprint.startsWith("unknown") ||
                        model.contains("google_sdk") ||
                        model.contains("Emulator") ||
                        model.contains("Android SDK built for x86") ||
                        Build.MANUFACTURER.contains("Genymotion") ||
                        (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                        "google_sdk" == Build.PRODUCT

                extinfoArray.put(if (isEmulator) "1" else "0")

                // Reading the configuration locale may throw or give null. In either case the
                // default locale is used, so the !! below does not throw.
                var locale: Locale? = null
                try {
                    locale = AppContextHolder.getContext().resources.configuration.locale
                } catch (ignore: Exception) {
                    // ignore
                }

                if (locale == null) {
                    locale = Locale.getDefault()
                }

                extinfoArray.put(locale!!.language + "_" + locale.country)

                val extinfo = extinfoArray.toString()

                // The session id stays in SensorState across runs and is created only when none
                // exists.
                if (SensorState.deviceId == null) {
                    SensorState.deviceId = UUID.randomUUID().toString()
                }
                val devSessionId = SensorState.deviceId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")

                parameters.putString("device_session_id", devSessionId)
                parameters.putString("extinfo", extinfo)

                val request = GraphRequest(
                    null,
                    String.format(Locale.US, "%s/app_indexing_session", token),
                    parameters,
                    RequestMethod.POST,
                    null
                )

                // A missing response body or a missing is_app_indexing_enabled flag counts as
                // disabled.
                val data = request.c().b
                val isIndexingEnabled = data?.optBoolean("is_app_indexing_enabled", false) ?: false
                SensorState.active.set(isIndexingEnabled)

                // When disabled, the session id is cleared so the next run makes a fresh UUID.
                // When enabled, the listener, if one is set, is activated.
                if (!SensorState.active.get()) {
                    SensorState.deviceId = null
                } else {
                    val sensorListener = SensorState.listener
                    sensorListener?.activate()
                }

                // Marks the run finished on both branches of the flag.
                SensorState.running = false
            }
            2->{
                val widget = payload as N_2
                widget.a()
            }
            3 ->{
                val boostAuthListItem = payload as BoostAuthListItem
                BoostAuthListItemRefresh.refreshTextIconOf(boostAuthListItem)
            }
            4 ->{
                val queue = payload as E_2

                // Holds the lock on d while joining, so other code that also locks d cannot change
                // it mid-read. Each element is followed by c, including the last one: elements x
                // and y with a c of "," give "x,y,". That string is stored under key b and
                // committed.
                synchronized(queue.d) {
                    val sp = queue.a.edit()
                    val key = queue.b
                    val value = buildString {
                        for (item in queue.d) {
                            append(item).append(queue.c)
                        }
                    }
                    sp.putString(key, value).commit()
                }
            }

            5->{
                val leaderBoardViewHolder = payload as LeaderBoardSectionAdapter.LeaderBoardViewHolder
                // The start snap helper is attached only for left-to-right layouts; RTL lists keep
                // their default scrolling.
                if (!GameTagViews.isLayoutRtl(leaderBoardViewHolder.binding.rvLeaderboards)) {
                    StartSnapHelper().attachToRecyclerView(leaderBoardViewHolder.binding.rvLeaderboards)
                }
            }
            else->{
                val boostPanelFragment = payload as BoostPanelFragment

                // 0 is View.VISIBLE, so this reveals the panel's hidden view.
                boostPanelFragment.requireBinding().panel.hiddenView.visibility = 0
            }
        }
    }


}
