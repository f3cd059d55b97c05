/*
 * Holds the views of a switch row: a RelativeLayout root, an item layout, a checkable item, a
 * switch and three text views. All of them are set once by the constructor.
 */
package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.melviza.booster.ui.widget.CheckableRelativeLayout;
import android.view.View;

public final class SwitchRowBinding {
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final SwitchCompat switchView;
    
    @NonNull
    public final RelativeLayout itemLayout;
    
    @NonNull
    public final TextView subtitleText;
    
    @NonNull
    public final TextView valueText;

    @NonNull
    public final CheckableRelativeLayout checkableItem;
    
    /**
     * Arguments are root, switch, title, item layout, checkable item, subtitle, value. rootView
     * and itemLayout share a type, as do the three text views, so position alone decides which
     * field each one fills.
     */
    public SwitchRowBinding(
            @NonNull RelativeLayout rootView,
            @NonNull SwitchCompat switchView,
            @NonNull TextView titleText,
            @NonNull RelativeLayout itemLayout,
            @NonNull CheckableRelativeLayout checkableItem,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.switchView = switchView;
        this.titleText = titleText;
        this.itemLayout = itemLayout;
        this.checkableItem = checkableItem;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    /**
     * Returns the same view as the public rootView field.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
