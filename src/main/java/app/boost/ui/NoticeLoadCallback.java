/*
 * Handles the reply to a first-page notice request, from the initial load or a pull-to-refresh. On
 * success it works out each notice's read and expired state from local records, replaces the whole
 * local notice table with the new page and records the fetch time. Every outcome ends a running
 * refresh and clears the fragment's loading flag so the next request can start.
 */
package app.boost.ui;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import app.net.options.GbResponseHandler;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Notice;
import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;
import com.melviza.booster.model.response.NoticeResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.ToastUtils;

public final class NoticeLoadCallback extends GbResponseHandler<GbNetworkResponse> {
    public final NoticeMessageFragment fragment;

    public NoticeLoadCallback(NoticeMessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleError(@NonNull VolleyError error) {
        // Each exit path closes the spinner and resets loading; if loading stayed true, the
        // fragment would neither refresh nor page again.
        if (fragment.binding.refreshLayout.isRefreshing()) {
            fragment.binding.refreshLayout.finishRefresh();
        }
        error.printStackTrace();
        fragment.loading = false;
    }

    @Override
    public final boolean handleFailure(@NonNull FailureResponse<GbNetworkResponse> response) {
        if (fragment.binding.refreshLayout.isRefreshing()) {
            fragment.binding.refreshLayout.finishRefresh();
        }
        ToastUtils.showText(response.message, true);
        fragment.loading = false;
        return false;
    }

    @Override
    public final void handleSuccess(@NonNull GbNetworkResponse response) {
        NoticeResponse r = (NoticeResponse) response;
        // The table is replaced only when no refresh is running or the list header text is
        // visible; otherwise the page is discarded and only the spinner and flag are reset.
        if (!fragment.binding.refreshLayout.isRefreshing() || fragment.binding.textListHeader.isVisible()) {
            long now = System.currentTimeMillis();
            List<Notice> timeline = r.timeline;

            for (Notice item : timeline) {
                item.readed = AppDatabase.getInstance().noticeDao().isReaded(item.id);
                long receivedTs = AppDatabase.getInstance().noticeDao().getReceivedTimestamp(item.id);
                // A notice with no stored receive time (0 or less) counts as received now, so its
                // lifetime starts at this fetch.
                if (receivedTs <= 0) {
                    receivedTs = now;
                }

                item.receivedTimestamp = receivedTs;
                long lifetimeMs;
                if (item.readed) {
                    lifetimeMs = TimeUnit.HOURS.toMillis(item.readLifetimeHours);
                } else {
                    lifetimeMs = TimeUnit.HOURS.toMillis(item.unReadLifetimeHours);
                }

                // E.g. an unread notice received at T with unReadLifetimeHours 24 is expired once
                // now reaches T + 86,400,000 ms.
                item.expired = receivedTs + lifetimeMs <= now;
            }

            // Read flags and receive times were read above, before deleteAll; deleting first would
            // lose them.
            AppDatabase.getInstance().noticeDao().deleteAll();
            AppDatabase.getInstance().noticeDao().insertAll(r.timeline);

            // A page shorter than 20 items is taken as the last one, which stops scroll paging.
            if (r.timeline.size() < 20) {
                fragment.hasMore = false;
            }

            AppSessionStore.updateLastNoticeFetchTime();
        }

        if (fragment.binding.refreshLayout.isRefreshing()) {
            fragment.binding.refreshLayout.finishRefresh();
        }

        fragment.loading = false;
    }
}
