/*
 * Gives the footer under the full game list typed access to its views. inflate builds the tree,
 * attaches it to parent only when asked, and hands the root to bind. bind finds each view by id
 * and passes them to the constructor. bind can also be called alone on a footer view made
 * elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.R;

/**
 * Views of the footer under the full game list (footer_all_game): a loading animation, a failed
 * note, and the "can't find your game" title with its add-game action.
 */
public final class FooterAllGameBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppCompatTextView addGame;
    @NonNull
    public final AppCompatTextView failed;
    @NonNull
    public final LottieAnimationView loading;
    @NonNull
    public final AppCompatTextView title;

    /**
     * Stores the views unchanged; the parameters are in alphabetical order, not in the layout's
     * order.
     */
    public FooterAllGameBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView addGame,
            @NonNull AppCompatTextView failed, @NonNull LottieAnimationView loading, @NonNull AppCompatTextView title) {
        this.root = root;
        this.addGame = addGame;
        this.failed = failed;
        this.loading = loading;
        this.title = title;
    }

    @NonNull
    public static FooterAllGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent only supplies layout params here; attaching, when
        // wanted, is done by the addView below.
        View root = inflater.inflate(R.layout.footer_all_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static FooterAllGameBinding bind(@NonNull View root) {
        AppCompatTextView addGame = RequiredViews.find(root, R.id.add_game);
        AppCompatTextView failed = RequiredViews.find(root, R.id.failed);
        LottieAnimationView loading = RequiredViews.find(root, R.id.loading);
        AppCompatTextView title = RequiredViews.find(root, R.id.title);
        // The footer's root must be a LinearLayout, or this cast throws ClassCastException.
        return new FooterAllGameBinding((LinearLayout) root, addGame, failed, loading, title);
    }
}
