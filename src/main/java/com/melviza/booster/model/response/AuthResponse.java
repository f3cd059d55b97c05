package com.melviza.booster.model.response;

/**
 * Answer of /auth. The body carries only the status; AuthRequest copies the session ID and the
 * JWT from the SID and JWT response headers.
 */
public class AuthResponse extends GbNetworkResponse {

    public String sessionId;

    public String jwt;

    /**
     * The body is usable once it names a status; the ids come from the headers afterwards.
     */
    @Override
    public boolean isValid() {
        return this.status != null;
    }
}
