/*
 * Holds ten views and one nested RetryViewBinding: an action button, banner and marquee
 * containers, a flash sale banner, a floating item view, a loading animation, a top banner image,
 * a marquee title, a marquee banner and a list. It has no lookup method and exposes no root, so
 * callers build it through the constructor only.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.ui.widget.FlashSaleBanner;
import com.melviza.booster.ui.widget.FloatItemView;
import com.melviza.booster.ui.widget.MarqueeTextBannerStyleView;
import com.melviza.booster.ui.widget.MarqueeTextView;

public final class HomeBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout bannerContainer;
    @NonNull
    public final FlashSaleBanner flashSaleBanner;
    @NonNull
    public final FloatItemView movieShowcaseFloatView;
    /**
     * menuDivider is a nested RetryViewBinding object rather than a view.
     */
    @NonNull
    public final RetryViewBinding menuDivider;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final ImageView topBanner;


    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final MarqueeTextView titleText;
    @NonNull
    public final LinearLayout marqueeContainer;
    @NonNull
    public final MarqueeTextBannerStyleView marqueeTextBanner;


    /**
     * rootLayout is accepted but not kept. linearLayout becomes bannerContainer and floatItem
     * becomes movieShowcaseFloatView. linearLayout and marqueeContainer are both LinearLayout, so
     * swapping them compiles but binds the wrong containers.
     */
    public HomeBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull LinearLayout linearLayout,
            @NonNull FloatItemView floatItem,
            @NonNull RetryViewBinding menuDivider,
            @NonNull FlashSaleBanner flashSaleBanner,
            @NonNull LottieAnimationView loadingAnimation,
            @NonNull ImageView topBanner,
            @NonNull LinearLayout marqueeContainer,
            @NonNull MarqueeTextView titleText,
            @NonNull MarqueeTextBannerStyleView marqueeTextBanner,
            @NonNull RecyclerView listView
    ) {
        this.actionButton = actionButton;
        this.bannerContainer = linearLayout;
        this.movieShowcaseFloatView = floatItem;
        this.menuDivider = menuDivider;
        this.flashSaleBanner = flashSaleBanner;
        this.loadingAnimation = loadingAnimation;
        this.topBanner = topBanner;
        this.marqueeContainer = marqueeContainer;
        this.titleText = titleText;
        this.marqueeTextBanner = marqueeTextBanner;
        this.listView = listView;
    }
}
