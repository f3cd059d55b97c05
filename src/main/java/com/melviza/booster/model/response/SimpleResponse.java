/*
 * Generic response that is valid only when the inherited status equals "ok"; a null status fails.
 */
package com.melviza.booster.model.response;

public class SimpleResponse extends GbNetworkResponse {

    @Override
    public boolean isValid() {
        return this.status != null && this.status.equals("ok");
    }
}
