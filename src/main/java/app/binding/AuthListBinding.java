/*
 * Wraps a single BoostAuthListLayout. The constructor keeps authList and drops rootView, so the
 * binding exposes no root.
 */
package app.binding;

import androidx.annotation.NonNull;

import com.melviza.booster.model.BoostAuthListLayout;

public final class AuthListBinding
{
    @NonNull
    public final BoostAuthListLayout authList;

    public AuthListBinding(@NonNull BoostAuthListLayout rootView, @NonNull BoostAuthListLayout authList)
    {
        this.authList = authList;
    }
}
