/*
 * Handles the reply to an older-page notice request. A success appends the page to the local
 * notice table and stops paging when it holds fewer than 20 items, a failure shows the server
 * message as a toast, and every outcome clears the fragment's loading flag so the next scroll can
 * page again.
 */
package app.boost.ui;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import app.net.options.GbResponseHandler;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;
import com.melviza.booster.model.response.NoticeResponse;

import app.boost.ui2.ToastUtils;

public final class NoticeMoreCallback extends GbResponseHandler<GbNetworkResponse> {
    public final NoticeMessageFragment fragment;

    public NoticeMoreCallback(NoticeMessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleError(@NonNull VolleyError error) {
        error.printStackTrace();
        fragment.loading = false;
    }

    @Override
    public final boolean handleFailure(@NonNull FailureResponse<GbNetworkResponse> response) {
        ToastUtils.showText(response.message, true);
        fragment.loading = false;
        return false;
    }

    @Override
    public final void handleSuccess(@NonNull GbNetworkResponse response) {
        NoticeResponse res = (NoticeResponse) response;
        if (res.timeline.size() < 20) {
            fragment.hasMore = false;
        }
        // Unlike the first-page handler, nothing is deleted and no read or expiry state is
        // computed before the insert.
        AppDatabase.getInstance().noticeDao().insertAll(res.timeline);
        fragment.loading = false;
    }
}
