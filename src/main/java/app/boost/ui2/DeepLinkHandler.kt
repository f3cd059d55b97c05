/*
 * Routes URLs, mostly links in the app's own custom scheme, to screens and actions. openLink
 * checks the URI and switches on its host to start activities, launch games or pass the query
 * parameters on to helpers. Game links with a gid look the game up in the local database. A hit
 * goes to boostGame, which runs the area-game checks and then opens MainActivity or a download
 * page. A miss goes to fetchGameInfo, which asks the server for the game. Nearly every branch
 * finishes the context when it is a GbSchemeActivity, so that screen closes once routing is done.
 */
package app.boost.ui2

import util.ContextUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import api.ApiDomain
import api.ApiUrls
import app.log.Logger2 as AppLogger
import app.log.EventLogger
import app.network.request.SingleGameRequest
import app.system.DataValidator as GidValidator
import app.system.ActivityLauncher as IntentLauncher
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.SwitchClickListener
import com.melviza.booster.model.UrlSchemeResultHandler
import com.melviza.booster.model.log.boost.AccFromOuterLog
import com.melviza.booster.model.log.boost.logClick
import com.melviza.booster.model.pay.ExternalPayResult
import com.melviza.booster.ui.activity.AboutUsActivity
import com.melviza.booster.ui.activity.GbSchemeActivity
import com.melviza.booster.ui.activity.HelpCenterActivity
import com.melviza.booster.ui.activity.InviteeGuideActivity
import com.melviza.booster.ui.activity.MainActivity
import com.melviza.booster.ui.activity.MessageActivity
import com.melviza.booster.ui.activity.RedeemActivity
import com.melviza.booster.ui.activity.SearchGameActivity
import com.melviza.booster.ui.activity.SettingActivity
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity
import com.melviza.booster.ui.activity.WebViewActivity
import dialog.GameLauncher
import network.NetworkHolder
import android.util.Patterns
import java.net.URISyntaxException

/**
 * Handles deep link / URL scheme routing (gearup-mobile://).
 */
object DeepLinkHandler {

    /**
     * Requests one game from the server when a deep link names a gid that is not in the local
     * database. The request URL is built from the core base URL, the API version path and
     * "/game/<gid>". The request is queued on NetworkHolder with the activity as its tag. The
     * reply goes to GameFetchCallback, which receives every link parameter, so the boost can
     * continue once the game arrives. openLink is the only caller shown here, and it passes the
     * same gid for both gid and deepLinkGid.
     */
    @JvmStatic
    fun fetchGameInfo(
        activity: GbSchemeActivity,
        gid: String,
        host: String?,
        packageName: String?,
        boostJumpUrl: String?,
        downloadUrl: String?,
        schemeUrl: String?,
        source: String?,
        deepLinkGid: String,
        skipAlert: Boolean
    ) {
        AppLogger.info("BOOST", "Get individual game info")
        // The callback is built before the request because it must carry the activity and all
        // routing parameters that the reply handler needs.
        val callback = GameFetchCallback(
            activity, deepLinkGid, packageName, boostJumpUrl, downloadUrl, schemeUrl, source, host, gid, skipAlert
        )
        // The version flag is read once, so the path segment for this request stays fixed even if
        // the setting changes while the request is in flight.
        val useV4 = ApiUrls.isV4ApiEnabled()
        val baseUrl = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) + ApiUrls.getApiVersionPath(useV4)
        val requestUrl = "$baseUrl/game/" + gid
        // The common query parameters may come back null; the null-safe toTypedArray then passes
        // null to the request.
        val params = ApiUrls.buildCommonParams(false, true, false, null)?.toTypedArray()
        val request = SingleGameRequest(0, requestUrl, params, null, callback)
        // The tag ties this request to the activity that issued it.
        request.tag = activity
        NetworkHolder.getInstance(activity).add(request)
    }

    /**
     * Reads the integer "scene" query parameter and returns 0 whenever it cannot. For example,
     * "scene=7" gives 7, "scene=abc" throws NumberFormatException and gives 0, a missing parameter
     * gives 0, and a null uri fails on the !! and also gives 0. Every Throwable is caught, so this
     * never throws.
     */
    fun getScene(uri: Uri?): Int {
        var scene = 0
        try {
            val sceneStr = uri!!.getQueryParameter("scene")
            if (sceneStr != null) {
                scene = sceneStr.toInt()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return scene
    }

    /**
     * Fallback for links that openLink cannot route. A link in another scheme finishes the scheme
     * activity and returns false. A custom-scheme link reached from any other context is restarted
     * through GbSchemeActivity. Inside GbSchemeActivity it runs a version check, with
     * UrlSchemeResultHandler receiving the outcome.
     */
    fun handleUnknownUrl(context: Context, uri: Uri): Boolean {
        var handled = true
        val schemeUrl = uri.getScheme().equals("gearup-mobile")
        // Non-custom-scheme URIs are not handled here; the trampoline is closed so it does not
        // stay on screen empty.
        if (!schemeUrl) {
            if (context is GbSchemeActivity) {
                context.finish()
            }
            return false
        }
        // The version check needs GbSchemeActivity as its host, so other callers re-enter through
        // it with the same URI string.
        if (context !is GbSchemeActivity) {
            GbSchemeActivity.start(context, uri.toString())
            return handled
        }
        val activity = context as Activity?
        if ("gearup-mobile" == uri.getScheme()) {
            VersionChecker.checkVersion(activity!!, true, UrlSchemeResultHandler(activity))
            return handled
        }
        ToastUtils.showToast(R.string.not_support_url)
        val exception = Exception("error handle url: \$uri")
        exception.printStackTrace()
        FeedbackReporter.report(exception)
        activity!!.finish()
        return handled
    }

    /**
     * Launches an "intent:" URI that arrived inside a link. It returns true only when the parse
     * succeeds and IntentLauncher reports that an activity was started. A null context, empty
     * string or syntax error gives false; a syntax error is also reported to FeedbackReporter.
     */
    @JvmStatic
    fun startIntentUri(context: Context?, uri: String?): Boolean {
        var handled = false
        if (context != null && !TextUtils.isEmpty(uri)) {
            try {
                // Flag 1 asks parseUri to read the string as an intent-scheme URI. The parsed
                // intent can name any component, action or extras chosen by the link.
                val intent = Intent.parseUri(uri, 1)
                // Adding BROWSABLE and clearing the component and selector mean only activities
                // that accept browsable intents can match, not a component named in the link.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setComponent(null)
                intent.setSelector(null)
                // Clears the four URI-grant flags, so the started activity cannot receive read,
                // write, persistable or prefix grants from the link's flags.
                intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                if (IntentLauncher.startActivitySafely(context, intent)) {
                    handled = true
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                FeedbackReporter.report(e)
            }
        }
        return handled
    }

    /**
     * Starts boosting a known game, or sends the user to a download page when the game is not
     * installed. An area game with autoSelect first passes the mainland-limit dialog and then the
     * free-trial check. Each check receives a DeferredBoost built from these same arguments, and
     * if either returns true this method stops there. If the game is neither installed nor
     * ignoreInstall and downloadUrl is null, nothing happens and the scheme activity stays open.
     */
    @JvmStatic
    fun boostGame(context: Context?, game: Game?, packageName: String?, skipAlert: Boolean, boostJumpUrl: String?, downloadUrl: String?, schemeUrl: String?, source: String?) {
        var deferredBoost: DeferredBoost? = null
        // Only area games with autoSelect set go through the checks; other games go straight to
        // the install test below.
        if (game != null && game.isAreaGame() && game.autoSelect) {
            val gid = game.gid
            deferredBoost = DeferredBoost(
                context, game, packageName, skipAlert, boostJumpUrl, downloadUrl, schemeUrl, source
            )
            if (context != null) {
                val run = SwitchClickListener(4, context)
                // The checks need an Activity, so a wrapped context is unwrapped through
                // ContextUtils. If no activity is found, the case is logged and the checks are
                // skipped, not failed.
                val contextAsActivity = if (context is Activity) context else ContextUtils.findActivity(context)
                if (contextAsActivity is Activity) {
                    if (MainlandRestriction.showMainlandLimitDialog(
                            contextAsActivity, deferredBoost, 10007
                        )
                    ) {
                        return
                    }
                    if (VipTrialUserGuideActivity.startCheckingFreeTrial(
                            context, 10007, gid, null, deferredBoost, run
                        )
                    ) {
                        return
                    }
                } else {
                    AppLogger.error("PAY", "Subscription needUpgradeVip context is not activity " + context)
                }
            }
        }
        // For an area game, installation is judged on its parent merge game. For example, an area
        // game whose parent is installed counts as installed even if its own package is not. If
        // there is no parent, it counts as not installed.
        var parentMergeGame: Game? = null
        val isInstalled: Boolean = if (game != null && game.isAreaGame()) {
            parentMergeGame = game.getParentMergeGame()
            parentMergeGame != null && (parentMergeGame.isInstalled() || parentMergeGame.ignoreInstall)
        } else {
            game != null && (game.isInstalled() || game.ignoreInstall)
        }
        if (isInstalled) {
            // The referrer is read from Activity's private mReferrer field by reflection. Any
            // failure leaves it null, which is logged as "(unknown)".
            var referrer: String? = null
            if (context is Activity) {
                val activity = context as Activity?
                try {
                    val declaredField = Class.forName("android.app.Activity").getDeclaredField("mReferrer")
                    declaredField.setAccessible(true)
                    referrer = declaredField.get(activity) as String?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only launches from outside the app are logged. When the referrer equals this app's
            // own package name, no AccFromOuterLog event is written.
            if (!context!!.getPackageName().equals(referrer)) {
                if (GidValidator.isNotEmpty(referrer)) {
                    EventLogger.logEvent(AccFromOuterLog(referrer, game!!.gid))
                } else {
                    EventLogger.logEvent(AccFromOuterLog("(unknown)", game!!.gid))
                }
            }
            // An ignoreInstall game is reset to state 0. For an area game only the parent row is
            // written to the database; the child's state is changed in memory only and travels in
            // the intent extra.
            if (game!!.ignoreInstall) {
                game.state = 0
                if (parentMergeGame != null) {
                    parentMergeGame.state = 0
                    AppDatabase.getInstance().gameDao().updateGame(parentMergeGame)
                } else {
                    AppDatabase.getInstance().gameDao().updateGame(game)
                }
            }
            // MainActivity receives the game and the boost options as extras. boost_jump_url and
            // launch_package are added only when they are non-empty, and boost_list is always set.
            val intent = MainActivity.createIntent(context)
            intent.putExtra("boost_game", game)
            intent.putExtra("skip_alert", skipAlert)
            intent.putExtra("boost_source", source)
            if (GidValidator.isNotEmpty(boostJumpUrl)) {
                intent.putExtra("boost_jump_url", boostJumpUrl)
            }
            if (GidValidator.isNotEmpty(packageName)) {
                intent.putExtra("launch_package", packageName)
            }
            intent.putExtra("boost_list", true)
            context.startActivity(intent)
            if (context is GbSchemeActivity) {
                context.finish()
            }
        } else if (downloadUrl != null) {
            // openLink is tried first, so a download URL in the custom scheme is routed. If it
            // returns false, the URL is opened in the in-app WebView with schemeUrl passed along.
            if (!openLink(context!!, downloadUrl)) {
                context.startActivity(
                    WebViewActivity.newIntent(context, "", downloadUrl, schemeUrl, false, false)
                )
            }
            if (context is GbSchemeActivity) {
                context.finish()
            }
        }
    }

    /**
     * Central router. It returns true when the link was taken up and false when it was rejected.
     * The checks run in this order: the URL must be non-empty, it must not be the core base URL
     * with an empty path, it must have both a scheme and a host, and then the custom-scheme host
     * picks a branch. Anything else goes to handleUnknownUrl. Each early rejection also finishes
     * the scheme activity.
     */
    @JvmStatic
    fun openLink(context: Context, url: String?): Boolean {
        AppLogger.info("UI", "Open link:$url")
        if (TextUtils.isEmpty(url)) {
            if (context is GbSchemeActivity) {
                context.finish()
            }
            return false
        }
        val uri = Uri.parse(url)
        // A URL such as the bare core base URL has no path and is rejected instead of being
        // opened.
        if (url!!.startsWith(ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE)) && TextUtils.isEmpty(uri.getPath())) {
            if (context is GbSchemeActivity) {
                context.finish()
            }
            return false
        }
        if (uri.getScheme() == null || uri.getHost() == null) {
            if (context is GbSchemeActivity) {
                context.finish()
            }
            return false
        }
        if (uri.getScheme().equals("gearup-mobile")) {
            when (uri.host!!) {
                "accelerate_game", "open_game" -> {
                    // A notification click is logged only for accelerate_game links that carry
                    // notification=true.
                    if ("accelerate_game" == uri.host && uri.getBooleanQueryParameter("notification", false)) {
                        logClick()
                    }
                    val gid = uri.getQueryParameter("gid")
                    val packageName = uri.getQueryParameter("packageName")
                    val source = uri.getQueryParameter("source")
                    // A packageName parameter takes priority over gid. The app launches that
                    // package directly, with a fixed boolean extra added. It returns true even if
                    // the launch fails and only a toast is shown.
                    if (GidValidator.isNotEmpty(packageName)) {
                        val launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName!!)
                        launchIntent?.putExtra("5a49adfd9d069fed94fef3c390704de1", true)
                        if (!IntentLauncher.startActivitySafely(context, launchIntent)) {
                            ToastUtils.showToast(R.string.launch_game_failed)
                        }
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return true
                    }
                    if (!GidValidator.isNotEmpty(gid)) {
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return false
                    }
                    val launchPackage = uri.getQueryParameter("launch_package")
                    // Only the exact strings "1" and "true" enable skip_alert. For example, "TRUE"
                    // or "yes" leaves it false.
                    val skipAlert = "1" == uri.getQueryParameter("skip_alert") || "true" == uri.getQueryParameter("skip_alert")
                    val game = AppDatabase.getInstance().gameDao().getGame(gid)
                    if (game != null) {
                        val host = uri.host!!
                        // For a game found in the database, accelerate_game goes to boostGame and
                        // open_game launches it. Any other host is not possible here because of
                        // the when branch.
                        if (host != "accelerate_game") {
                            if (host == "open_game") {
                                if (game.ignoreInstall) {
                                    game.state = 0
                                    AppDatabase.getInstance().gameDao().updateGame(game)
                                }
                                // The game is launched or selected only in state 0 or an upgrade
                                // state. The scheme activity is finished here only when
                                // launchOrSelectGame returns false. In other states nothing is
                                // launched.
                                if ((game.state == 0 || game.isUpgradeState()) &&
                                    !GameLauncher.launchOrSelectGame(context, game, true, false) &&
                                    context is GbSchemeActivity
                                ) {
                                    context.finish()
                                }
                            }
                        } else {
                            boostGame(
                                context, game,
                                launchPackage,
                                skipAlert,
                                uri.getQueryParameter("boost_jump_url"),
                                uri.getQueryParameter("download_url"),
                                url,
                                source
                            )
                        }
                    } else {
                        // The server fetch must run under GbSchemeActivity, so other contexts
                        // restart the whole URL through it and report true.
                        if (context !is GbSchemeActivity) {
                            GbSchemeActivity.start(context, url)
                            return true
                        }
                        var boostJumpUrl: String? = null
                        var downloadUrl: String? = null
                        // Jump and download URLs are only taken for accelerate_game; open_game
                        // fetches with both set to null.
                        if (uri.getHost() == "accelerate_game") {
                            boostJumpUrl = uri.getQueryParameter("boost_jump_url")
                            downloadUrl = uri.getQueryParameter("download_url")
                        }
                        fetchGameInfo(
                            context, gid!!, uri.getHost(), launchPackage, boostJumpUrl,
                            downloadUrl, url, source, gid, skipAlert
                        )
                    }
                    return true
                }
                "all_games" -> {

                    // A missing or non-numeric category falls back to 0. For example, "category=3"
                    // selects 3 and "category=x" selects 0.
                    val categoryStr = uri.getQueryParameter("category")
                    var targetCat = 0
                    if (categoryStr != null) {
                        try {
                            targetCat = categoryStr.toInt()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }

                    }
                    val intent = MainActivity.createIntent(context)
                    intent.putExtra("all_game_category", targetCat)
                    context.startActivity(intent)
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "about_us" -> {

                    // The three activities are started in order, so AboutUsActivity ends on top
                    // with SettingActivity and MainActivity beneath it. The "help" extra is passed
                    // to MainActivity.
                    val intent = MainActivity.createIntent(context)
                    intent.putExtra("help", true)
                    context.startActivity(intent)
                    context.startActivity(Intent(context, SettingActivity::class.java))
                    context.startActivity(Intent(context, AboutUsActivity::class.java))
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "boost_setting" -> {
                    // Four vendor-specific settings or game-assistant activities are tried in a
                    // fixed order, and the first one that canResolveIntent accepts is started. If
                    // none resolves, a toast is shown and the method returns false.
                    val intent2 = Intent("android.intent.action.VIEW")
                    intent2.addCategory("android.intent.category.LAUNCHER")
                    intent2.addFlags(268435456)
                    intent2.setClassName("com.miui.securitycenter", "com.miui.securityscan.MainActivity")
                    if (IntentLauncher.canResolveIntent(context, intent2)) {
                        context.startActivity(intent2)
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return true
                    }
                    val intent3 = Intent("android.intent.action.VIEW")
                    intent3.addCategory("android.intent.category.LAUNCHER")
                    intent3.addFlags(268435456)
                    intent3.setClassName(
                        "com.huawei.gameassistant",
                        "com.huawei.gameassistant.views.GameassistantMainActivity"
                    )
                    if (IntentLauncher.canResolveIntent(context, intent3)) {
                        context.startActivity(intent3)
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return true
                    }
                    val intent4 = Intent("android.intent.action.VIEW")
                    intent4.addCategory("android.intent.category.LAUNCHER")
                    intent4.addFlags(268435456)
                    intent4.setClassName("com.android.settings", "com.oppo.settings.SettingsActivity")
                    if (IntentLauncher.canResolveIntent(context, intent4)) {
                        context.startActivity(intent4)
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return true
                    }
                    val intent5 = Intent("android.intent.action.VIEW")
                    intent5.addCategory("android.intent.category.LAUNCHER")
                    intent5.addFlags(268435456)
                    intent5.setClassName("com.asus.gamecenter", "com.asus.gamecenter.GameCenterActivity")
                    if (IntentLauncher.canResolveIntent(context, intent5)) {
                        context.startActivity(intent5)
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return true
                    }
                    ToastUtils.showToast(R.string.unsupport_jump)
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return false
                }
                "browser" -> {
                    // The nested url must be non-empty and contain a web-URL match. Because find()
                    // accepts a match anywhere in the string, a partial match is enough. It
                    // returns true even when no browser could be started.
                    val url = uri.getQueryParameter("url")
                    if (GidValidator.isNotEmpty(url) && Patterns.WEB_URL.matcher(url).find()) {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                        if (!IntentLauncher.startActivitySafely(context, intent)) {
                            ToastUtils.showToast(R.string.not_support_outer_browser)
                        }
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return true
                    } else {
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return false
                    }
                }
                "external_pay_cancel" -> {
                    AppLogger.info("WEBVIEW", "external pay cancel")
                    // The pay result is delivered only when the link is handled inside
                    // WebViewActivity. It sets RESULT_OK with result value 2 for cancel, and the
                    // WebView closes. Other contexts still get true.
                    if (context is WebViewActivity) {
                        context.setResult(
                            Activity.RESULT_OK,
                            ExternalPayResult.newResult(context, 2)
                        )
                        context.finish()
                    }
                    return true
                }
                "external_pay_result" -> {
                    AppLogger.info("WEBVIEW", "external pay result")
                    // Same as the cancel branch, but the result value is 0.
                    if (context is WebViewActivity) {
                        context.setResult(
                            Activity.RESULT_OK,
                            ExternalPayResult.newResult(context, 0)
                        )
                        context.finish()
                    }
                    return true
                }
                "game_binding", "game_online", "game_offline" -> {
                    if (GidValidator.isNotEmpty(uri.getQueryParameter("gid"))) {
                        // game_binding opens the category -1 list, and game_online and
                        // game_offline open category 0. A gid must be present, but its value is
                        // not used.
                        val category = if ("game_binding" == uri.getHost()) -1 else 0
                        val intent6 = MainActivity.createIntent(context)
                        intent6.putExtra("all_game_category", category)
                        context.startActivity(intent6)
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return true
                    }
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return false
                }
                "help_feedback" -> {
                    val routeValue = uri.getQueryParameter("path")
                    if (GidValidator.isNotEmpty(routeValue)) {
                        // The path parameter is passed through to the help center with the "web"
                        // source; an empty path rejects the link.
                        HelpCenterActivity.Launcher.start(context, routeValue!!, null, "web")
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return true
                    }
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return false
                }
                "intent" -> {
                    val intentUri = uri.getQueryParameter("uri")
                    var startedIntent = false
                    // Only values that start with "intent:" are launched, so the return value is
                    // false for any other nested uri.
                    if (!TextUtils.isEmpty(intentUri) && intentUri!!.startsWith("intent:")) {
                        startedIntent = startIntentUri(context, intentUri)
                    }
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return startedIntent
                }
                "notice_detail" -> {
                    val noticeId = uri.getQueryParameter("id")
                    if (!GidValidator.isNotEmpty(noticeId)) {
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return false
                    }
                    // The notice page URL is built from the core base URL and the id. MainActivity
                    // and MessageActivity are started before the WebView, so it opens on top of
                    // them.
                    val url = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE).toString() + "/happ/notice/detail/" + noticeId
                    val intent = MainActivity.createIntent(context)
                    intent.putExtra("help", true)
                    context.startActivity(intent)
                    context.startActivity(Intent(context, MessageActivity::class.java))
                    WebViewActivity.launchWithTitle(context, "", url)
                    // An already-read notice keeps its stored received timestamp; an unread one is
                    // marked read at the current time. Either way the last notice fetch time is
                    // then refreshed.
                    val noticed = AppDatabase.getInstance().noticeDao().isReaded(noticeId)
                    var noNoticeTime = System.currentTimeMillis()
                    if (noticed) {
                        noNoticeTime = AppDatabase.getInstance().noticeDao().getReceivedTimestamp(noticeId)
                    }
                    AppDatabase.getInstance().noticeDao().updateReadStatus(noNoticeTime, noticeId)
                    AppSessionStore.updateLastNoticeFetchTime()
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "notice_list" -> {
                    val intent = MainActivity.createIntent(context)
                    intent.putExtra("help", true)
                    context.startActivity(intent)
                    context.startActivity(Intent(context, MessageActivity::class.java))
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "redeem_invitee_reward" -> {
                    val invite_scene = uri.getQueryParameter("scene")
                    val inviteSceneType: Int
                    // Maps the scene name to a scene id: "notice" gives 100038, "marquee" gives
                    // 100039, and anything else, including a missing value, gives 100040.
                    if ("notice" == invite_scene) {
                        inviteSceneType = 100038
                    } else if ("marquee" == invite_scene) {
                        inviteSceneType = 100039
                    } else {
                        inviteSceneType = 100040
                    }
                    context.startActivity(Intent(context, InviteeGuideActivity::class.java).also { it.putExtra("scene", inviteSceneType) })
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "purchase_trial_product" -> {
                    // This branch starts the subscription billing flow with scene 100034 and does
                    // not finish the scheme activity.
                    SubsBillingFlow.launchSubsBillingFlow(context, 100034, null, null)
                    return true
                }
                "redeem" -> {
                    val opId = uri.getQueryParameter("op_id")
                    val launchPageSceneId = getScene(uri)

                    val intent = Intent(context, RedeemActivity::class.java)
                    intent.putExtra("scene", launchPageSceneId)
                    intent.putExtra("jump_to_vip", true)
                    // A missing op_id is sent as an empty string, not null.
                    intent.putExtra("op_id", opId ?: "")
                    context.startActivity(intent)
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "my" -> {
                    val intent = MainActivity.createIntent(context)
                    intent.putExtra("help", true)
                    context.startActivity(intent)
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "my_games" -> {
                    val intent = MainActivity.createIntent(context)
                    intent.putExtra("boost_list", true)
                    context.startActivity(intent)
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "search_game" -> {
                    val intent = MainActivity.createIntent(context)
                    intent.putExtra("all_game_category", 0)
                    context.startActivity(intent)
                    val keyword = uri.getQueryParameter("keyword")
                    context.startActivity(Intent(context, SearchGameActivity::class.java).also { it.putExtra("keyword", keyword) })
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "setting" -> {
                    val intent = MainActivity.createIntent(context)
                    intent.putExtra("help", true)
                    context.startActivity(intent)
                    context.startActivity(Intent(context, SettingActivity::class.java))
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "subscribe" -> {
                    // free_trial=1 goes to the free-trial check. Otherwise
                    // VipTrialUserGuideActivity.launch receives the negation of the detail flag,
                    // so detail=1 passes false. Both paths read scene through getScene, which
                    // defaults to 0.
                    val freeTrial = "1" == uri.getQueryParameter("free_trial")
                    val boolean = "1" == uri.getQueryParameter("detail")
                    if (freeTrial) {
                        val sceneId = getScene(uri)
                        var opId: String? = null
                        try {
                            opId = uri.getQueryParameter("op_id")
                        } catch (th: Throwable) {
                            th.printStackTrace()
                        }

                        VipTrialUserGuideActivity.startCheckingFreeTrial(
                            context, sceneId, null, opId, null, null
                        )
                    } else {
                        val sceneId = getScene(uri)
                        var opId: String? = null
                        try {
                            opId = uri.getQueryParameter("op_id")
                        } catch (th: Throwable) {
                            th.printStackTrace()
                        }

                        VipTrialUserGuideActivity.launch(
                            context, sceneId, null, opId, !boolean, null
                        )
                    }
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "user_feedback" -> {
                    // The feedback page title comes from a string resource, and its URL is the
                    // core base URL followed by "/happ/feedback".
                    WebViewActivity.launchWithTitle(
                        context,
                        context.getString(R.string.help_and_feedback),
                        ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE).toString() + "/happ/feedback"
                    )
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                "wiki_detail" -> {
                    val wikiId = uri.getQueryParameter("id")
                    // With no id, url stays null, and the check on the next step rejects the link.
                    val url = if (GidValidator.isNotEmpty(wikiId)) {
                        ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE).toString() + "/happ/qa/detail/" + wikiId
                    } else {
                        null
                    }
                    if (GidValidator.isNotEmpty(url)) {
                        WebViewActivity.launchWithTitle(context, "", url)
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return true
                    }
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return false
                }
                "webview" -> {
                    val targetUrl = uri.getQueryParameter("url")
                    val title = uri.getQueryParameter("title")
                    // Both cache flags are read from the clear_cache parameter and default to
                    // false.
                    val clearCache = uri.getBooleanQueryParameter("clear_cache", false)
                    val hardClearCache = uri.getBooleanQueryParameter("clear_cache", false)
                    if (!GidValidator.isNotEmpty(targetUrl)) {
                        if (context is GbSchemeActivity) {
                            context.finish()
                        }
                        return false
                    }
                    // A missing title becomes an empty string, so the !! passed to newIntent
                    // always sees a non-null value.
                    val nameValue = if (!GidValidator.isNotEmpty(title)) {
                        ""
                    } else {
                        title
                    }
                    context.startActivity(
                        WebViewActivity.newIntent(
                            context, nameValue!!, targetUrl!!, null, clearCache, hardClearCache
                        )
                    )
                    if (context is GbSchemeActivity) {
                        context.finish()
                    }
                    return true
                }
                else -> return handleUnknownUrl(context, uri)
            }
        } else {
            // Links outside the custom scheme, and custom-scheme hosts not listed above, both end
            // up in handleUnknownUrl.
            return handleUnknownUrl(context, uri)
        }
    }

    /**
     * Returns true only when the URL parses with a scheme exactly equal to the custom scheme. The
     * comparison is case-sensitive, so an upper-case scheme gives false. An empty URL or one with
     * no scheme also gives false.
     */
    @JvmStatic
    fun isGearupScheme(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val parse = Uri.parse(url)
        return if (parse.getScheme() != null) {
            parse.getScheme().equals("gearup-mobile")
        } else false
    }
}
