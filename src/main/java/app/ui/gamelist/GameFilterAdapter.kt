package app.ui.gamelist

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import app.binding.ConstraintImageTextBinding2
import app.boost.ui2.AppInfoProvider
import app.nettest.UiActionRunnable
import com.melviza.booster.R
import com.melviza.booster.model.AppInfo
import com.melviza.booster.ui.activity.PickPackageActivity
import listener.ViewClickListener

/**
 * The package picker's list of installed apps: icon and name per row. Typing filters the rows
 * through GameFilterFilter (AppInfo.match on name and package); tapping a row returns its AppInfo
 * to whoever started the picker under the "package" extra.
 */
class GameFilterAdapter(packages: List<AppInfo>?) : BaseAdapter() {
    /**
     * Every installed app, the list the filter starts from.
     */
    private val all: List<AppInfo> = packages?.let { ArrayList(it) } ?: ArrayList()

    /**
     * The rows shown now.
     */
    var items: ArrayList<AppInfo> = ArrayList(all)

    var callback: PickPackageActivity? = null

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): AppInfo = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = if (convertView == null) {
            val row = LayoutInflater.from(parent.context).inflate(R.layout.item_pick_package, parent, false)
            ViewHolder(row, ConstraintImageTextBinding2.bind(row)).also {
                row.tag = it
                // Right-aligns the name on RTL layouts once the row is laid out.
                it.binding.label.post(UiActionRunnable(8, it))
            }
        } else {
            convertView.tag as ViewHolder
        }
        val app = getItem(position)
        holder.binding.label.text = app.title
        AppInfoProvider.getInstance().loadIcon(holder.binding.icon, app.packageName, app.info.applicationInfo, R.drawable.pay_placeholder_image)
        holder.itemView.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                val activity = callback ?: return
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("package", app))
                activity.finish()
            }
        })
        return holder.itemView
    }

    class ViewHolder(val itemView: View, val binding: ConstraintImageTextBinding2)

    /**
     * Keeps the apps whose name or package contains the typed text; empty text shows them all.
     */
    inner class GameFilterFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val matched = if (constraint.isNullOrEmpty()) ArrayList(all) else ArrayList(all.filter { it.match(constraint) })
            return FilterResults().apply {
                values = matched
                count = matched.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            items = (results?.values as? ArrayList<AppInfo>) ?: ArrayList(all)
            notifyDataSetChanged()
        }
    }
}
