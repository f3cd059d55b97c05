/*
 * Response subtype whose isValid returns true whatever its contents.
 */
package app.boost.ui2;

import com.melviza.booster.model.response.GbNetworkResponse;

final public class ValidGbNetworkResponse extends GbNetworkResponse {
    @Override
    public boolean isValid() {
        return true;
    }
}
