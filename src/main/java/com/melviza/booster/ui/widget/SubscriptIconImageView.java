/*
 * Provides a RelativeLayout composite that shows an app icon with two overlays: a bottom indicator
 * that switches between a boosting drawable and an installed drawable, and a corner badge loaded
 * from a URL. The constructor inflates the layout and binds three ShapeableImageViews, and every
 * setter then works through that binding. The badge loads asynchronously, and cornerUrl holds the
 * most recently requested URL, so late results for older URLs are dropped.
 */
package com.melviza.booster.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import c4.a_2;

import com.melviza.booster.R;
import com.google.android.material.imageview.ShapeableImageView;

import image.PlaceholderUtils;

import util.ImageLoader;

import databinding.SubscriptIconBinding;

public class SubscriptIconImageView extends RelativeLayout {
    private SubscriptIconBinding binding;
    private String cornerUrl;

    public SubscriptIconImageView(Context context) {
        this(context, null);
    }

    public SubscriptIconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The views are looked up in the order boosting, corner, icon. id is left at the first lookup
     * that returns null, so the exception names that view; for example, a missing corner view
     * gives a message naming R.id.corner.
     */
    public SubscriptIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_subscript_icon, this);
        int id = R.id.boosting;
        ShapeableImageView boosting = (ShapeableImageView) a_2.a(this, id);
        if (boosting != null) {
            id = R.id.corner;
            ShapeableImageView corner = (ShapeableImageView) a_2.a(this, id);
            if (corner != null) {
                id = R.id.icon;
                ShapeableImageView icon = (ShapeableImageView) a_2.a(this, id);
                if (icon != null) {
                    binding = new SubscriptIconBinding(this, boosting, corner, icon);
                    return;
                }
            }
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * setBoosting and setInstalled share the same view, so the later call replaces the other's
     * drawable. Passing true shows it, and false hides it in both methods.
     */
    public void setBoosting(boolean invisible) {
        if (invisible) {
            binding.boosting.setImageResource(R.drawable.corner_boosting_bg);
            binding.boosting.setVisibility(VISIBLE);
        } else {
            binding.boosting.setVisibility(GONE);
        }
    }

    public void setInstalled(boolean invisible) {
        if (invisible) {
            binding.boosting.setImageResource(R.drawable.corner_installed_bg);
            binding.boosting.setVisibility(VISIBLE);
        } else {
            binding.boosting.setVisibility(GONE);
        }
    }

    public void hideRightBottomIndicator() {
        binding.boosting.setVisibility(GONE);
    }

    public void display(int res) {
        binding.icon.setImageResource(res);
    }

    public void display(String icon) {
        ImageLoader.showInto(
                PlaceholderUtils.placeholder(getContext(), 2131165426, 2131165424, icon),
                binding.icon);
    }

    public void setImageAlpha(int alpha) {
        binding.icon.setImageAlpha(alpha);
    }


    public void setCornerBadge(@Nullable String url) {
        // cornerUrl is updated before any load starts. A null URL hides the badge at once and also
        // makes any pending load discard its bitmap, because url.equals(null) is false.
        cornerUrl = url;
        if (url == null) {
            binding.corner.setVisibility(GONE);
        } else {
            Context context = getContext();
            ImageLoader.LoadListener listener = new ImageLoader.LoadListener() {
                @Override
                public void onLoadingComplete(Bitmap loaded) {
                    // A load that finishes after a newer setCornerBadge call belongs to an old URL
                    // and must not overwrite the current badge.
                    if (!url.equals(cornerUrl)) {
                        return;
                    }
                    int width = loaded.getWidth();
                    int height = loaded.getHeight();

                    int densityDpi = getResources().getDisplayMetrics().densityDpi;
                    // The bitmap size is scaled from a 480 dpi baseline to the screen density. For
                    // example, a 60x30 bitmap at 320 dpi becomes 60*320/480 = 40 by 30*320/480 =
                    // 20 pixels. Multiplying before dividing keeps the integer result from losing
                    // precision early.
                    width = width * densityDpi / 480;
                    height = height * densityDpi / 480;

                    binding.corner.getLayoutParams().width = width;
                    binding.corner.getLayoutParams().height = height;

                    binding.corner.setImageBitmap(loaded);

                    binding.corner.setVisibility(VISIBLE);
                }
            };

            ImageLoader.load(context, url, listener, 0, 0, 120);
        }
    }
}
