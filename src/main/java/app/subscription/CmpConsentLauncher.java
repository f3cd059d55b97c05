package app.subscription;

import android.content.Context;

import app.adapter.FunctionAdapter;
import app.cmp.bridge.CmpLauncher;
import app.cmp.ui.UiStrategy;
import app.echo.EchoWorker;
import kotlin.jvm.internal.Lambda;
import app.wrapper.CallbackWrapper;

import com.melviza.booster.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.consentmanager.sdk.consentlayer.model.CmpUIConfig;

/**
 * Opens the consent layer inside this screen's fragment container. Failures are routed to the
 * given ActivityAction.
 */
public final class CmpConsentLauncher extends Lambda implements Function1 {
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
    public final Object invoke(Object p1) {
        boolean consentGiven = ((Boolean) p1).booleanValue();
        CmpUIConfig config = CmpUIConfig.INSTANCE;
        // These settings go on a shared singleton and must be set before the layer opens.
        // Otherwise it would not be placed in the cmp_container view, which must exist in this
        // context's layout.
        config.setUiStrategy(UiStrategy.FRAGMENT);
        config.setFragmentContainerId(R.id.cmp_container);
        FunctionAdapter onSuccess = new FunctionAdapter(2, consentCallback);
        CallbackWrapper onFail = new CallbackWrapper(1, onFailure);
        CmpLauncher.openConsentLayer(context, onSuccess, onFail, null, GeneralDialogBinding.INSTANCE, 24);
        return Unit.INSTANCE;
    }
}
