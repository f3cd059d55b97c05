/*
 * A one-argument Kotlin function that ignores its argument and opens the consent layer. It first
 * sets the layer to show as a fragment inside a fixed container. It then asks CmpLauncher to open
 * the layer with the open, close, error and click callbacks, and returns Unit.
 */
package com.melviza.booster.ui.activity;

import android.content.Context;

import app.cmp.bridge.CmpLauncher;
import app.cmp.bridge.NoOpErrorHandler;
import net.consentmanager.sdk.consentlayer.model.UiStrategy;
import app.echo.EchoWorker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.subscription.CmpInfoLogger;

import net.consentmanager.sdk.consentlayer.model.CmpUIConfig;

public final class ConsentSetupAction implements Function1 {
    public final Context context;
    public final LaunchActivity controller;
    /**
     * Runs when the consent layer closes.
     */
    public final Function0<Unit> settings;

    public ConsentSetupAction(Context context, LaunchActivity controller, Function0<Unit> settings) {
        this.context = context;
        this.controller = controller;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        // CmpUIConfig is a Kotlin object singleton, so these two settings stay in effect for the
        // whole process, not only for this open.
        CmpUIConfig.INSTANCE.setUiStrategy(UiStrategy.FRAGMENT);
        CmpUIConfig.INSTANCE.setFragmentContainerId(2131296504);
        // The layer's open marks the launch landing as checked, its close runs settings, errors take
        // the default handler and button clicks are logged.
        CmpLauncher.INSTANCE.openConsentLayer(this.context, new EchoWorker(2, this.controller), this.settings, NoOpErrorHandler.INSTANCE, CmpInfoLogger.INSTANCE);
        // Unit is returned because invoke must satisfy the Function1 contract of a Unit-returning
        // lambda.
        return Unit.INSTANCE;
    }
}
