/*
 * Response listing followed identifiers as strings. Validation replaces a missing list with an
 * empty one and then requires every entry to be non-empty.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.system.DataValidator;

public class FollowedResponse extends GbNetworkResponse
{
    @Expose
    @SerializedName("followed")
    public ArrayList<String> followed;

    @Override
    public boolean isValid()
    {
        // After the first isValid call the field is never null, so callers can iterate it without
        // a check.
        if (followed == null)
        {
            followed = new ArrayList<>();
        }
        return DataValidator.allNotEmpty(followed);
    }
}
