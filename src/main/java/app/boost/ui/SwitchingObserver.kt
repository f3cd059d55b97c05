package app.boost.ui

import android.view.View
import app.subscription.DispatchingFunction1
import java.lang.ref.WeakReference

/**
 * type 0 expects a Boolean value and a SpeedometerFragment target. Any other type expects r0.E_2
 * and a NoticeMessageFragment. A mismatch throws ClassCastException.
 */
class SwitchingObserver(private val target: TimedFragment, private val type: Int) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (this.type) {
            0 -> {
                val isEmpty = value as Boolean
                val fragment = this.target as SpeedometerFragment
                fragment.binding.menuDivider.rootLayout.setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
                // Content and footer are hidden when empty, but they are not shown again here when
                // the value is false.
                if (isEmpty) {
                    fragment.binding.listView.setVisibility(View.GONE)
                    fragment.binding.actionButton.setVisibility(View.GONE)
                }
            }
            else -> {
                val loadState = value as r0.E_2
                val fragment = this.target as NoticeMessageFragment
                if (loadState.r.t == 0) {
                    // autoLoad suppresses the empty view once and is then cleared.
                    if (!fragment.autoLoad) {
                        fragment.binding.emptyView.visibility = View.VISIBLE
                    } else {
                        fragment.autoLoad = false
                    }
                    fragment.binding.listView.visibility = View.GONE
                } else {
                    fragment.binding.listView.visibility = View.VISIBLE
                    fragment.binding.emptyView.visibility = View.GONE

                    val differ = fragment.adapter.d
                    // The generation is bumped on every non-empty submission and is handed to the
                    // background diff task.
                    val generation = differ.g + 1
                    differ.g = generation
                    val snapshot = differ.e
                    // Submitting the object the differ already holds changes nothing beyond the
                    // generation bump.
                    if (loadState !== snapshot) {
                        val listener = differ.i
                        val listCallback = differ.k
                        if (snapshot != null && loadState is r0.l_2) {
                            snapshot.u.removeAll(DispatchingFunction1(1, listCallback))
                            snapshot.v.removeAll(r0.I_2(listener))
                            val loadStates = differ.h
                            loadStates.b(r0.w_2.REFRESH, r0.v_2.a_2.b)
                            loadStates.b(r0.w_2.PREPEND, r0.v_2.b_2(false))
                            loadStates.b(r0.w_2.APPEND, r0.v_2.b_2(false))
                        } else {
                            val previousLpgList = differ.f
                            // With no earlier snapshot and no current list, this is the first
                            // submission, and all items are inserted at position 0.
                            if ((previousLpgList ?: snapshot) == null) {
                                // First list: insert everything directly without diffing
                                differ.e = loadState
                                val listeners = loadState.v
                                listeners.removeAll(r0.G_2.d)
                                // The listener is held only through a WeakReference.
                                listeners.add(WeakReference(listener))
                                loadState.h(listener)
                                loadState.d(listCallback)
                                val updateCallback = differ.a()
                                val size = loadState.r.u()
                                (updateCallback as androidx.recyclerview.widget.b_2).b(0, size)
                                for (currentListListener in differ.d) {
                                    currentListListener.a(null, loadState)
                                }
                            } else {
                                // The current list is detached from both callbacks and frozen into
                                // differ.f. It is wrapped in r0.T_2 unless t() already holds.
                                if (snapshot != null) {
                                    snapshot.u.removeAll(DispatchingFunction1(1, listCallback))
                                    snapshot.v.removeAll(r0.I_2(listener))
                                    differ.f = if (!snapshot.t()) r0.T_2(snapshot) else snapshot
                                    differ.e = null
                                }

                                val currentLpgList = differ.f
                                // Diffing requires a snapshot in f and no live list in e.
                                if (currentLpgList == null || differ.e != null) {
                                    throw IllegalStateException("must be in snapshot state to diff")
                                }
                                val newSnapshot = if (loadState.t()) loadState else r0.T_2(loadState)
                                val callback = r0.S_2()

                                loadState.d(callback)

                                // The diff runs on differ.b.a's executor with the old and new
                                // snapshots, the generation and the callback registered on the new
                                // list.
                                differ.b.a.execute(
                                    r0.e_2(
                                        currentLpgList,
                                        newSnapshot,
                                        differ,
                                        generation,
                                        loadState,
                                        callback
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
