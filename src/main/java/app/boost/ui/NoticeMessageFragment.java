/*
 * Notice list screen: shows a pull-to-refresh list and keeps the local notice table filled from
 * the server. A first-page request runs when the view is created and on each pull, handled by
 * NoticeLoadCallback, and scrolling near the end asks for older pages through NoticeMoreCallback.
 * The loading flag shared with those callbacks keeps one request in flight, and hasMore stops
 * paging once a short page arrives. The callbacks only write to the database; the adapter is fed
 * by an observer on the paged view model's data.
 */
package app.boost.ui;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CommunityBinding;
import app.boost.list.PagedGameViewModel;
import app.boost.ui2.AppSessionStore;
import app.log.EventLogger;
import app.ui.gamelist.NoticeListFooterAdapter;


import com.melviza.booster.R;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.log.community.MessageUnreadCountLog;
import com.melviza.booster.ui.widget.CommunityRefreshHeader;
import com.melviza.booster.ui.widget.GbSmartRefreshLayout;

public class NoticeMessageFragment extends BaseFragment {

    /**
     * Set before each request and cleared by the callbacks; while true, a pull finishes at once
     * and scrolling does not page.
     */
    public boolean loading;
    /**
     * Starts true; a page of fewer than 20 notices sets it false, and nothing here sets it back to
     * true.
     */
    public boolean hasMore;
    public CommunityBinding binding;
    public NoticeAdapter adapter;
    public long lastId = -1L;
    public boolean autoLoad;

    public NoticeMessageFragment() {
        loading = false;
        hasMore = true;
        autoLoad = true;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_message, container, false);
        int missingId = R.id.empty;
        TextView empty = (TextView) view.findViewById(R.id.empty);
        if (empty != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                missingId = R.id.refresh_header;
                CommunityRefreshHeader header = (CommunityRefreshHeader) view.findViewById(R.id.refresh_header);
                if (header != null) {
                    missingId = R.id.refreshLayout;
                    GbSmartRefreshLayout refreshLayout = (GbSmartRefreshLayout) view.findViewById(R.id.refreshLayout);
                    if (refreshLayout != null) {
                        FrameLayout root = (FrameLayout) view;
                        binding = new CommunityBinding(root, empty, recyclerView, header, refreshLayout);
                        Drawable drawable = ContextCompat.getDrawable(root.getContext(), R.drawable.divider_notice_list);
                        if (drawable != null) {
                            binding.recyclerView.addItemDecoration(new DividerDecoration(drawable));
                        }
                        binding.recyclerView.setVerticalScrollBarEnabled(true);

                        int unreadCount = AppDatabase.getInstance().noticeDao().getUnreadCount();
                        EventLogger.logEvent(new MessageUnreadCountLog(0, unreadCount));

                        return binding.rootLayout;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("Range")
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        binding.refreshLayout.setHeaderMaxDragRate(1.2f);
        binding.refreshLayout.setDragRate(1.2f);
        // A pull-to-refresh asks for the newest page again unless a request is in flight.
        binding.refreshLayout.setOnRefreshListener(layout -> {
            if (!loading) {
                loading = true;
                sendRequest(new NoticeRequest(null, new NoticeLoadCallback(NoticeMessageFragment.this)));
            } else {
                // Finishing here matters because otherwise the spinner would wait for the running
                // request, and a paging request handled by NoticeMoreCallback never finishes the
                // refresh.
                layout.finishRefresh();
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!loading && hasMore && recyclerView.getAdapter() != null && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager l = (LinearLayoutManager) layoutManager;
                    int visibleCount = l.getChildCount();
                    int totalItemCount = l.getItemCount();
                    // A next-page request is made once diff (the items below the last visible
                    // one) is 5 or less.
                    int diff = totalItemCount - visibleCount - l.findFirstVisibleItemPosition();
                    // E.g. 30 items, 8 visible, first visible at 17: diff = 30 - 8 - 17 = 5, so a
                    // page is requested; at 16 diff is 6 and nothing happens. The count includes
                    // the footer row from the ConcatAdapter.
                    if (diff <= 5 && !loading) {
                        loading = true;
                        // The paging cursor is the oldest notice in the database (the list's last
                        // row), not the last adapter item.
                        String lastId = AppDatabase.getInstance().noticeDao().getEarliestId();
                        sendRequest(new NoticeRequest(lastId, new NoticeMoreCallback(NoticeMessageFragment.this)));
                    }
                }
            }
        });

        // Notice rows come first and the footer adapter's rows after them, in one ConcatAdapter.
        adapter = new NoticeAdapter(NoticeAdapter.defaultConfig);
        binding.recyclerView.setAdapter(new ConcatAdapter(
                adapter,
                new NoticeListFooterAdapter()
        ));

        PagedGameViewModel viewModel = new ViewModelProvider(this).get(PagedGameViewModel.class);
        // Observation is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with a new view.
        viewModel.getPagedGames().observe(this.getViewLifecycleOwner(), new SwitchingObserver(this, 1));

        // The fetch time is recorded when the screen opens, before any reply; NoticeLoadCallback
        // records it again after a successful load.
        AppSessionStore.updateLastNoticeFetchTime();

        // On a new fragment loading is false, so the first page is requested; a recreated view
        // whose earlier request is still running skips it.
        if (!loading) {
            loading = true;
            sendRequest(new NoticeRequest(null, new NoticeLoadCallback(NoticeMessageFragment.this)));
        }
    }

    /** Draws the divider drawable below every child except the last one. */
    public static final class DividerDecoration extends RecyclerView.ItemDecoration {
        public final Drawable drawable;

        public DividerDecoration(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public final void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Dividers span the parent's width inside its horizontal padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // The loop stops one short, so no divider follows the last attached child; with 0 or 1
            // children nothing is drawn.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider begins just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + drawable.getIntrinsicHeight();
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
    }
}
