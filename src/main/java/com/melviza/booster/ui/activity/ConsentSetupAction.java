package com.melviza.booster.ui.activity;

import android.content.Context;

import app.consent.ConsentLayerLauncher;
import net.consentmanager.sdk.consentlayer.model.UiStrategy;
import app.netspeed.probe.MultiTaskInvoker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import order.ConsentCallbackB;
import order.ConsentCallbackC;

import com.melviza.booster.model.FallbackInvoker;

import net.consentmanager.sdk.consentlayer.model.CmpUIConfig;

/**
 * Kotlin-callable action that opens the consent layer. The invoke argument is ignored.
 */
public final class ConsentSetupAction implements Function1 {
    public final Context context;
    public final CallbackDispatcher controller;
    public final FallbackInvoker settings;

    public ConsentSetupAction(Context context, CallbackDispatcher controller, FallbackInvoker settings) {
        this.context = context;
        this.controller = controller;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        // CmpUIConfig is a process-wide singleton, so these two settings also apply to any consent
        // layer opened later.
        CmpUIConfig.INSTANCE.setUiStrategy(UiStrategy.FRAGMENT);
        CmpUIConfig.INSTANCE.setFragmentContainerId(2131296504);
        ConsentLayerLauncher.openConsentLayer(this.context, new MultiTaskInvoker(2, this.controller), new ConsentCallbackB(1, this.settings), (Function1) null, new ConsentCallbackC(3), 24);
        // Kotlin Function1 callers expect Unit, not null.
        return Unit.INSTANCE;
    }
}
