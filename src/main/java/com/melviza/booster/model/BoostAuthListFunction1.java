/*
 * Turns a kind code and a target object into a single Kotlin one-argument function. Kind 0 passes
 * a View to the auth list layout's handler. Every other kind applies a Boolean check state to a
 * game page's header adapter.
 */
package com.melviza.booster.model;

import android.view.View;

import com.melviza.booster.ui.fragment.GamePageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import adapter.HeaderAdapter;

// Runs one of several callbacks, chosen by kind.
public final class BoostAuthListFunction1 implements Function1 {
    /**
     * 0 selects the layout view handler and any other value selects the header-check path, so
     * target must match that kind's cast or invoke throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BoostAuthListLayout.onViewEvent((BoostAuthListLayout) this.target, (View) obj);
            default:
                Boolean bool = (Boolean) obj;
                // A null Boolean is ignored, and the call still returns Unit.
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    GamePageFragment gamePageFragment = (GamePageFragment) this.target;
                    // The adapter is built and attached on first use, before the update below, so
                    // the first call both creates it and refreshes it.
                    if (gamePageFragment.headerAdapter == null) {
                        HeaderAdapter adapter = new HeaderAdapter();
                        adapter.checked = booleanValue;
                        gamePageFragment.headerAdapter = adapter;
                        gamePageFragment.attachHeaderAdapter();
                    }
                    HeaderAdapter currentAdapter = gamePageFragment.headerAdapter;
                    if (currentAdapter != null) {
                        currentAdapter.checked = booleanValue;
                        // Only item 0 is refreshed, so invoke(true) sets checked to true and asks
                        // the adapter to refresh its first item.
                        currentAdapter.refreshItem(0);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    public BoostAuthListFunction1(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }
}
