/*
 * LiveData observer that shows or hides the speedometer's loading animation from a Boolean value.
 * While loading, it also hides the list and the action button.
 */
package app.boost.ui;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final SpeedometerFragment fragment;

    public LoadingObserver(SpeedometerFragment speedometerFragment) {
        this.fragment = speedometerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null value would throw a NullPointerException when unboxed.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        SpeedometerFragment speedometerFragment = this.fragment;
        speedometerFragment.binding.loadingAnimation.setVisibility(booleanValue ? 0 : 8);
        // Only a true value hides the list and button; a false value does not show them again.
        if (booleanValue) {
            speedometerFragment.binding.listView.setVisibility(8);
            speedometerFragment.binding.actionButton.setVisibility(8);
        }
    }
}
