/*
 * Gson-mapped unread-notice count and feedback flag, which stay 0 and false when their keys are
 * absent; getUnreadCount returns the count as parsed, and isValid accepts every response.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedPointResponse extends GbNetworkResponse {

    @SerializedName("unread_notice_count") @Expose
    public int unreadNoticeCount;

    @SerializedName("should_display_feedback") @Expose
    public boolean shouldDisplayFeedback;

    public int getUnreadCount() {
        return unreadNoticeCount;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
