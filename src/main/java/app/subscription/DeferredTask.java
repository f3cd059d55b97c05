/*
 * Runs one of three deferred steps chosen by kind, each needing a different type of target. Kind 0
 * paints a gradient on a text view. Kind 1 sends consent settings to a bound measurement service.
 * Any other kind clears that service after a disconnect.
 */
package app.subscription;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.RemoteException;

import androidx.appcompat.widget.AppCompatTextView;

import app.measurement.BooleanCallback;
import app.measurement.MeasurementService;
import app.measurement.ServiceDisconnectTask;

public final class DeferredTask implements Runnable {
    public Object target;
    public final int kind;

    public DeferredTask(int kind,Object target) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * The no-argument form selects kind 1 but sets no target.
     */
    public DeferredTask(){
        this.kind = 1;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:{
                AppCompatTextView vipTipTv = (AppCompatTextView) target;
                // The gradient runs from top to bottom over the view's height at the moment the
                // task runs. It starts at white (-1) and passes through the two parsed colours.
                vipTipTv.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, vipTipTv.getHeight(), new int[]{-1, Color.parseColor("#EEFFE0"), Color.parseColor("#FFDECC")}, null, Shader.TileMode.CLAMP));
                break;
            }
            case 1:{

                BooleanCallback owner = (BooleanCallback)target;
                MeasurementService service = owner.service;
                // A missing service is logged rather than thrown. In that case afterServiceCall is
                // not run.
                if (service == null) {
                    owner.logger().error.log("Failed to send Dma consent settings to service");
                }
                else {
                    try {
                        service.sendConsent(owner.buildConsentParams(false));
                        // afterServiceCall runs only when sendConsent returned without a
                        // RemoteException.
                        owner.afterServiceCall();
                    }
                    catch (final RemoteException ex) {
                        owner.logger().error.logException(ex, "Failed to send Dma consent settings to the service");
                    }
                }
                break;
            }
            default:
                ServiceDisconnectTask task = (ServiceDisconnectTask)target;
                BooleanCallback bc = task.owner;
                // The service is set to null before onServiceReset is called, so the reset handler
                // already sees no service.
                bc.service = null;
                bc.onServiceReset();
                break;
        }

    }
}
