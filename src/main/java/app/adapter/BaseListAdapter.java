package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a list or grid view over a fixed list of items. Each row's holder is made once by
 * onCreateViewHolder, kept as the row view's tag, and rebinds the item at that position when the
 * row is reused.
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {
    public final List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    public abstract BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }
}
