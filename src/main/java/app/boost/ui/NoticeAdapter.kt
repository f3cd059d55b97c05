package app.boost.ui

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.boost.ui2.DeepLinkHandler
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Notice
import com.melviza.booster.ui.activity.WebViewActivity
import java.util.Date

/**
 * The message list (NoticeMessageFragment): one row per notice of the paged notice table, newest
 * first as the DAO pages them. A tap marks the notice read and opens its link (a deep link first,
 * the web view otherwise).
 */
class NoticeAdapter(config: DiffUtil.ItemCallback<Notice>) :
    PagedListAdapter<Notice, NoticeAdapter.NoticeHolder>(config) {

    class NoticeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val unread: View = view.findViewById(R.id.notice_unread)
        val title: TextView = view.findViewById(R.id.notice_title)
        val time: TextView = view.findViewById(R.id.notice_time)
        val summary: TextView = view.findViewById(R.id.notice_summary)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeHolder =
        NoticeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notice, parent, false))

    override fun onBindViewHolder(holder: NoticeHolder, position: Int) {
        // A placeholder (not loaded yet) shows an empty row.
        val notice = getItem(position)
        holder.title.text = notice?.title
        holder.summary.text = notice?.summary
        holder.summary.visibility = if (notice?.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.unread.visibility = if (notice != null && !notice.readed) View.VISIBLE else View.INVISIBLE
        holder.time.text = notice?.let { formatTime(holder.itemView, it.time) }
        holder.itemView.setOnClickListener(if (notice == null) null else View.OnClickListener { v ->
            if (!notice.readed) {
                notice.readed = true
                AppDatabase.getInstance().noticeDao().updateReadStatus(System.currentTimeMillis(), notice.id)
                holder.unread.visibility = View.INVISIBLE
            }
            val url = notice.url
            if (!url.isNullOrEmpty() && !DeepLinkHandler.openLink(v.context, url)) {
                WebViewActivity.launch(v.context, url)
            }
        })
    }

    /** The server's time may be in seconds or milliseconds; shown as the device's date format. */
    private fun formatTime(view: View, time: Long): String {
        if (time <= 0) return ""
        val millis = if (time < 100_000_000_000L) time * 1000 else time
        return DateFormat.getDateFormat(view.context).format(Date(millis))
    }

    companion object {
        /** Notices are the same item when their ids match, the same content when equal. */
        @JvmField
        val defaultConfig = object : DiffUtil.ItemCallback<Notice>() {
            override fun areItemsTheSame(oldItem: Notice, newItem: Notice): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Notice, newItem: Notice): Boolean =
                oldItem == newItem && oldItem.readed == newItem.readed
        }
    }
}
