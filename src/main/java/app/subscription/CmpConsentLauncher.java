/*
 * When invoked, points the consent UI at the cmp_container view and opens the consent layer in it.
 * The failure action is an ActivityAction, which in mode 0 hides that same container. Setup order
 * matters: the UI strategy and container id are set before the layer is opened, so it renders as a
 * fragment in that view.
 */
package app.subscription;

import android.content.Context;

import app.cmp.bridge.CmpLauncher;
import app.cmp.bridge.NoOpErrorHandler;
import app.echo.EchoWorker;
import kotlin.jvm.internal.Lambda;

import com.melviza.booster.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.consentmanager.sdk.consentlayer.model.CmpUIConfig;
import net.consentmanager.sdk.consentlayer.model.UiStrategy;

public final class CmpConsentLauncher extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final Context context;
    public final ActivityAction onFailure;
    public final EchoWorker consentCallback;

    public CmpConsentLauncher(Context context, EchoWorker consentCallback, ActivityAction onFailure) {
        super(1);
        this.context = context;
        this.consentCallback = consentCallback;
        this.onFailure = onFailure;
    }

    @Override
    public final Unit invoke(Boolean p1) {
        boolean consentGiven = p1.booleanValue();
        // CmpUIConfig is a single shared object, so these settings also stay in place for any
        // layer opened after this one.
        CmpUIConfig config = CmpUIConfig.INSTANCE;
        config.setUiStrategy(UiStrategy.FRAGMENT);
        config.setFragmentContainerId(R.id.cmp_container);
        // The layer's open runs the consent callback and its close the failure action; errors
        // take the default handler and button clicks are logged.
        CmpLauncher.INSTANCE.openConsentLayer(context, consentCallback, onFailure, NoOpErrorHandler.INSTANCE, CmpInfoLogger.INSTANCE);
        return Unit.INSTANCE;
    }
}
