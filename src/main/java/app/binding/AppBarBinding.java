/*
 * Groups the views of a screen with an app bar, a list, two frames and a divider, plus a nested
 * RetryViewBinding, into one object. Only the constructor builds it; no inflate or bind method is
 * present here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RetryViewBinding titleBar;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout overlayFrame;

    /**
     * Argument order differs from field order. contentFrame and overlayFrame are both FrameLayout,
     * so swapping them compiles but binds the wrong frames; divider comes last.
     */
    public AppBarBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull RetryViewBinding titleBar,
            @NonNull FrameLayout contentFrame,
            @NonNull RecyclerView listView,
            @NonNull FrameLayout overlayFrame,
            @NonNull View divider
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.contentFrame = contentFrame;
        this.listView = listView;
        this.titleBar = titleBar;
        this.divider = divider;
        this.overlayFrame = overlayFrame;
    }
}
