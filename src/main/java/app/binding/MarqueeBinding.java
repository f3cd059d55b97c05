/*
 * Wraps one MarqueeTextView. The CoordinatorLayout root given to the constructor is not stored.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.melviza.booster.ui.widget.MarqueeTextView;

public final class MarqueeBinding
{
    @NonNull
    public final MarqueeTextView marqueeText;

    public MarqueeBinding(@NonNull CoordinatorLayout rootView, @NonNull MarqueeTextView marqueeText)
    {
        this.marqueeText = marqueeText;
    }
}
