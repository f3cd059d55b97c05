/*
 * Response holding a game's followed count, valid only when that count is zero or positive.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowGameResponse extends GbNetworkResponse
{
    @Expose
    @SerializedName("followed_count")
    public long followedCount;
    @Override
    public boolean isValid()
    {
        return followedCount >= 0;
    }
}
