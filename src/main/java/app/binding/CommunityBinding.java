/*
 * Holds a refreshable post list: a GbSmartRefreshLayout with a CommunityRefreshHeader around a
 * RecyclerView, a separate nodata TextView, and the FrameLayout root. Only the constructor builds
 * it, so callers must supply views in its parameter order.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melviza.booster.ui.widget.CommunityRefreshHeader;
import com.melviza.booster.ui.widget.GbSmartRefreshLayout;

public final class CommunityBinding
{
    /**
     * nodata is a view apart from the list; nothing in this class switches which of the two is
     * visible.
     */
    @NonNull
    public final TextView nodata;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final CommunityRefreshHeader textListHeader;
    @NonNull
    public final GbSmartRefreshLayout refreshLayout;

    /**
     * Snake-case arguments map to camel-case fields: post_list to recyclerView, text_list_header to
     * textListHeader and text_list to refreshLayout. The root is kept as rootLayout.
     */
    public CommunityBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull TextView nodata,
            @NonNull RecyclerView post_list,
            @NonNull CommunityRefreshHeader text_list_header,
            @NonNull GbSmartRefreshLayout text_list
    )
    {
        this.rootLayout = rootLayout;
        this.nodata = nodata;
        this.recyclerView = post_list;
        this.textListHeader = text_list_header;
        this.refreshLayout = text_list;
    }
}
