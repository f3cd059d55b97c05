/*
 * Button listener for the server-desync dialog that clears BoostLauncher.running, ending the boost
 * attempt.
 */
package app.boost3;

import android.view.View;

import listener.ViewClickListener;

public final class OkButtonClickListener extends ViewClickListener {
    @Override
    public final void onViewClick(View v) {
        if(BoostLauncher.running){
            BoostLauncher.running = false;
        }
    }
}
