/*
 * Notices page: it inflates a layout holding a pager and a toolbar, makes the toolbar an
 * up-enabled action bar titled with the notice string, and shows one NoticeMessageFragment through
 * a ViewPager2. The up arrow goes back through GbActivity.onOptionsItemSelected.
 */
package com.melviza.booster.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.melviza.booster.R;

import app.boost.ui.NoticeMessageFragment;

public class MessageActivity extends GbActivity {

    public static final int ZERO_VALUE = 0;

    /**
     * Always a single page; each createFragment call builds a new NoticeMessageFragment, which
     * FragmentStateAdapter then manages for the activity's lifecycle.
     */
    public static final class MessagePagerAdapter extends FragmentStateAdapter {

        @Override
        public final int getItemCount() {
            return 1;
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            return new NoticeMessageFragment();
        }

        public MessagePagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_message, null, false);
        // id names the view reported if a lookup fails; it switches to the toolbar only after the
        // pager has been found.
        int id = R.id.pager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.pager);
        if (pager != null) {
            RelativeLayout root = (RelativeLayout) view;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                setContentView(root);
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setTitle(R.string.notice);
                }
                // Keeps one page on each side of the visible one alive; with a single page there
                // is nothing more to keep.
                pager.setOffscreenPageLimit(1);
                pager.setAdapter(new MessagePagerAdapter(
                        getSupportFragmentManager(), getLifecycle()));
                return;
            }
            id = R.id.toolbar;
        }
        // Reached only when the pager or the toolbar is missing from the inflated layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
