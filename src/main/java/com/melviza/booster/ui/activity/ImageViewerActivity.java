/*
 * Full-screen pager for the image URIs passed in a ViewImages parcel, titled "current/total", with
 * an optional delete action. After the user confirms, a delete moves the current URI from
 * viewImages.images to deletedImages.images, rebinds the adapter and leaves once no images remain.
 * On back, any deletions return to the caller as RESULT_OK with a "deleted" extra. Both lists are
 * saved and restored across recreation, and each page's PhotoView starts loading its URI from a
 * layout listener.
 */
package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melviza.booster.R;
import com.melviza.booster.model.ViewImages;
import com.melviza.booster.ui.widget.ViewPagerFixed;
import com.github.chrisbanes.photoview.PhotoView;

import app.binding.LinearInfoBinding;
import app.binding.LinearViewPagerBinding;
import dialog.ConfirmDialog;
import listener.ViewClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class ImageViewerActivity extends GbActivity
        implements ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener {

    public static final int ZERO_VALUE = 0;

    public LinearViewPagerBinding binding;
    public ViewImages viewImages;
    /**
     * Reads viewImages.images directly, so removing an entry from that list and setting the
     * adapter again changes the pages.
     */
    public ImagePagerAdapter pagerAdapter;
    /**
     * Collects removed URIs; it is created empty on first launch and restored from the bundle
     * after recreation.
     */
    public ViewImages deletedImages;

    @Override
    public final void onBackPressed() {
        // A result is set only when something was deleted; otherwise the caller gets the default
        // canceled result.
        if (!deletedImages.images.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("deleted", deletedImages));
        }
        // GbActivity's version catches NullPointerException and IllegalStateException while
        // finishing.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_image_viewer, null, false);
        // id names the view being checked, so the exception below reports the first view that is
        // missing.
        int id = R.id.pager;
        ViewPagerFixed viewPager = (ViewPagerFixed) ViewBindings.findChildViewById(view, R.id.pager);
        if (viewPager != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new LinearViewPagerBinding(root, viewPager, toolbar);
                setContentView(root);
                binding.toolbar.setNavigationOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        onBackPressed();
                    }
                });
                binding.toolbar.setOnMenuItemClickListener(this);
                // First launch reads the intent extra; recreation reads the saved copy, which
                // already reflects deletions and the page that was current.
                viewImages = savedInstanceState == null
                        ? getIntent().getParcelableExtra("images")
                        : savedInstanceState.getParcelable("images");
                if (savedInstanceState == null) {
                    deletedImages = new ViewImages();
                    deletedImages.images = new ArrayList<>();
                } else {
                    deletedImages = savedInstanceState.getParcelable("deleted");
                }
                // The delete menu exists only when the parcel asks for it, so onMenuItemClick's
                // delete branch cannot run otherwise.
                if (viewImages.showDelete) {
                    binding.toolbar.inflateMenu(R.menu.image_viewer);
                }
                pagerAdapter = new ImagePagerAdapter();
                binding.viewPager.setAdapter(pagerAdapter);
                binding.viewPager.addOnPageChangeListener(this);
                // The page jump has no animation; the explicit onPageSelected call sets the title
                // even when no page change is reported, such as for index 0.
                binding.viewPager.setCurrentItem(viewImages.index, false);
                onPageSelected(viewImages.index);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // Thrown when the inflated layout lacks the pager or the toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem i) {
        if (i.getItemId() == R.id.delete) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            String message = dialog.getContext().getString(R.string.delete_image_confirm);
            LinearInfoBinding dialogBinding = dialog.binding;
            dialogBinding.topDivider.setVisibility(View.VISIBLE);
            dialogBinding.bottomDivider.setVisibility(View.VISIBLE);
            TextView subtitle = dialogBinding.subtitle;
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(message);
            dialogBinding.contentLayout.setGravity(Gravity.LEFT);
            ViewClickListener listener = new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The URI is copied before it is removed, both using the current item; e.g.
                    // pages a, b, c showing b puts b into deletedImages and leaves a, c.
                    deletedImages.images.add(viewImages.images.get(binding.viewPager.getCurrentItem()));
                    viewImages.images.remove(binding.viewPager.getCurrentItem());
                    // getItemPosition is not overridden, so a data-change notice would keep stale
                    // pages; setting the adapter again rebuilds every page from the shortened
                    // list.
                    binding.viewPager.setAdapter(pagerAdapter);
                    // Deleting the last image closes the viewer, and onBackPressed returns the
                    // deletions.
                    if (pagerAdapter.getCount() == 0) {
                        onBackPressed();
                    } else {
                        // The title is rebuilt from the item the pager shows after the reset, with
                        // the reduced count.
                        onPageSelected(binding.viewPager.getCurrentItem());
                    }
                }
            };
            dialog.setPositiveButton(dialog.getContext().getString(R.string.confirm), ContextCompat.getColor(dialog.getContext(), R.color.brand_1_normal), true, listener);
            dialog.show();
            return true;
        }
        // Menu items other than delete are left unhandled.
        return false;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("deleted", deletedImages);
        // The page shown now is restored, as the list may have shrunk since the intent's index.
        viewImages.index = binding.viewPager.getCurrentItem();
        // The saved parcel is what onCreate reads back after recreation.
        outState.putParcelable("images", viewImages);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Example: position 0 of 3 shows "1/3"; digits follow the default locale.
        binding.toolbar.setTitle(String.format(
                Locale.getDefault(), "%d/%d", position + 1, pagerAdapter.getCount()));
    }

    public final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            // Counts the live list, which shrinks with each delete.
            return viewImages.images.size();
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the PhotoView that instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            final PhotoView view = new PhotoView(container.getContext());
            container.addView(view);
            String uri = viewImages.images.get(position);
            ViewTreeObserver vto = view.getViewTreeObserver();
            // Loading is handed to a global layout listener built with the view and URI, so it
            // starts on a later layout pass, not here.
            PhotoLoadOnLayoutListener listener = new PhotoLoadOnLayoutListener(view, uri);
            vto.addOnGlobalLayoutListener(listener);
            return view;
        }
    }
}
