package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melviza.booster.ui.widget.CommunityRefreshHeader;
import com.melviza.booster.ui.widget.GbSmartRefreshLayout;

public final class CommunityBinding
{
    @NonNull
    public final TextView nodata;
    @NonNull
    public final RecyclerView postList;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final CommunityRefreshHeader textListHeader;
    @NonNull
    public final GbSmartRefreshLayout textList;

    /**
     * Snake-case arguments map to camel-case fields: post_list to postList, text_list_header to
     * textListHeader and text_list to textList. The root is kept as rootView.
     */
    public CommunityBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView nodata,
            @NonNull RecyclerView post_list,
            @NonNull CommunityRefreshHeader text_list_header,
            @NonNull GbSmartRefreshLayout text_list
    )
    {
        this.rootView = rootView;
        this.nodata = nodata;
        this.postList = post_list;
        this.textListHeader = text_list_header;
        this.textList = text_list;
    }
}
