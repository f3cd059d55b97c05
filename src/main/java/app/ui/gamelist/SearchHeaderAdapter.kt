/*
 * Builds the search page's header. When tabType is 11 it shows hot searches and the stored search
 * history; for any other value it hides itself. Each new holder wires the delete button and
 * applies the current tabType in its init. switchType updates tabType and rebinds headers already
 * on screen, so new and visible holders agree. Tapping a history keyword writes it into the
 * activity's search box through KeywordClickListener.
 */
package app.ui.gamelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.HeaderGameListBinding
import app.subscription.MultiActionClickListener
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.ui.activity.SearchGameActivity
import com.melviza.booster.ui.widget.FlowLayout

class SearchHeaderAdapter(val listener: SearchGameActivity) : SingleItemAdapter<RecyclerView.ViewHolder>() {
    /**
     * 11 is the only value bindMode treats as history mode; every other value shows the
     * relative-search title and hides the header.
     */
    var tabType = 11

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.header_game_list, parent, false)
        // missingId tracks the lookup in progress, so the exception below names the first child
        // not found.
        var missingId = R.id.history
        val history = ViewBindings.findChildViewById<FlowLayout>(view, R.id.history)
        if (history != null) {
            missingId = R.id.history_delete
            val historyDelete = ViewBindings.findChildViewById<ViewAnimator>(view, R.id.history_delete)
            if (historyDelete != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    missingId = R.id.title_history
                    val titleHistory = ViewBindings.findChildViewById<TextView>(view, R.id.title_history)
                    if (titleHistory != null) {
                        val header = HeaderGameListBinding(view as RelativeLayout, history, historyDelete, title, titleHistory)
                        return SearchHeaderViewHolder(header)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Switches the header to another tab type and rebinds the header on screen, if any.
     */
    fun switchType(recyclerView: RecyclerView, type: Int) {
        tabType = type
        // Only attached children are visited; holders created later pick up tabType in their init
        // instead.
        for (i in 0 until recyclerView.childCount) {
            (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? SearchHeaderViewHolder)?.bindMode(type)
        }
    }

    inner class SearchHeaderViewHolder(val binding: HeaderGameListBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.historyDelete.setOnClickListener(MultiActionClickListener(1, this))

            // Runs at creation so a new holder matches tabType even if switchType was called
            // before it existed.
            bindMode(tabType)
        }


        /**
         * Title, delete button and keyword list are toggled together; the root's own visibility is
         * set separately in bindMode.
         */
        fun setContentVisible(show: Boolean) {
            binding.apply {
                titleHistory.visibility = if (show) View.VISIBLE else View.GONE
                historyDelete.visibility = if (show) View.VISIBLE else View.GONE
                history.visibility = if (show) View.VISIBLE else View.GONE
            }
        }

        fun loadHistory() {
            binding.apply {
                // Labels are cleared first so repeated loads do not duplicate keywords.
                history.removeAllViews()
                // All records are read on each load, and each one becomes one label in the order
                // the DAO returns.
                val records = AppDatabase.getInstance().searchHistoryDao().getAll()
                if (records.size == 0) {
                    // With no history, the root stays visible in history mode, so the hot search
                    // title still shows without the history parts.
                    setContentVisible(false)
                    return
                }
                setContentVisible(true)
                val inflater = LayoutInflater.from(root.context)
                records.forEach {
                    val label = inflater.inflate(R.layout.label_search, history, false)
                    if (label == null) {
                        throw NullPointerException("rootView")
                    }
                    (label as TextView).apply {
                        val tx = it.keyword
                        text = tx

                        // The listener keeps the adapter so it can reach the activity when the
                        // label is tapped.
                        setOnClickListener(KeywordClickListener(this@SearchHeaderAdapter, tx))

                        history.addView(this)
                    }
                }
            }
        }

        fun bindMode(mode: Int) {
            binding.apply {
                val historyType = mode == 11
                // Outside history mode the whole header is GONE, and its content is also hidden
                // below.
                root.visibility = if (historyType) View.VISIBLE else View.GONE
                title.setText(if (historyType) R.string.hot_search else R.string.relative_search)
                // A resource id of 0 clears the end drawable, so the fire icon appears only in
                // history mode.
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    if (historyType) R.drawable.ic_fire else 0,
                    0
                )
                if (historyType) {
                    loadHistory()
                } else {
                    setContentVisible(false)
                }
            }
        }
    }

    /**
     * Built for each history label, holding that label's keyword.
     */
    class KeywordClickListener(
        val adapter: SearchHeaderAdapter,
        val keyword: String,
    ) : ViewClickListener() {
        /**
         * The keyword fills the search page's box and the cursor moves to its end.
         */
        override fun onViewClick(v: View) {
            adapter.listener.let {
                val searchActivity = it
                searchActivity.binding.editSearch.apply {
                    setText(keyword)
                    setSelection(text.length)
                }
            }
        }
    }
}
