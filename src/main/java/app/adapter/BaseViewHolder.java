package app.adapter;

import android.view.View;

/**
 * Holds the views of one row of a {@link BaseListAdapter}; bind shows an item in them.
 */
public abstract class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void bind(Object item);
}
