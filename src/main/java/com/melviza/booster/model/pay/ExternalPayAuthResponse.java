/*
 * Treats the response as valid only when the inherited status is exactly "ok"; a null status is
 * invalid.
 */
package com.melviza.booster.model.pay;

import com.melviza.booster.model.response.GbNetworkResponse;

public class ExternalPayAuthResponse extends GbNetworkResponse {
    @Override
    public boolean isValid() {
        return "ok".equals(status);
    }
}
