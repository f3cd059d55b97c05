/*
 * Returns the activity's default ViewModel creation extras as a no-argument function;
 * RewardVideoActivity passes it to ViewModelLazy, which calls it only when the view model is first
 * created.
 */
package com.melviza.booster.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasGetter extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public CreationExtrasGetter(ComponentActivity activity) {
        // Arity 0 matches Function0, so invoke takes no arguments and always reads from the stored
        // activity.
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        CreationExtras defaultViewModelCreationExtras = this.activity.getDefaultViewModelCreationExtras();
        // Throws with the expression named in the message if the activity returns null, so
        // ViewModelLazy never receives a null extras object.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
        return defaultViewModelCreationExtras;
    }
}
