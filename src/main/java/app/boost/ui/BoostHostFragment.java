/*
 * Hosts a SpeedometerFragment in a container and shows a network-failure marquee while
 * connectivity is missing. onCreateView inflates the layout, checks that the required views exist
 * and keeps the marquee in a binding. onViewCreated registers with EventBus, points the marquee
 * click at a help page and places the panel with a replace transaction. Network events and each
 * resume toggle the marquee's visibility, and a resume also refreshes the panel. Time spent
 * resumed is reported through TimedFragment's recordDuration hook.
 */
package app.boost.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;
import com.melviza.booster.model.log.boost.BoostPageLogKt;
import com.melviza.booster.ui.activity.WebViewActivity;
import com.melviza.booster.ui.widget.MarqueeTextView;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.binding.MarqueeBinding;
import events.NetworkStateEvent;
import app.system.NetworkUtils;
import listener.ViewClickListener;

public class BoostHostFragment extends TimedFragment {
    public MarqueeBinding binding;

    /**
     * Kept across recreation: onCreate recovers a restored instance so that onViewCreated does not
     * build a second panel.
     */
    public SpeedometerFragment panelFragment;

    @Override
    public final void recordDuration(long duration) {
        // TimedFragment.onPause calls this with the milliseconds since the last onResume.
        BoostPageLogKt.recordBoostPageDuration(duration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Child fragments already exist only when state is being restored; if several
        // SpeedometerFragments are found, the last one wins.
        if (savedInstanceState != null) {
            List fragments = getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                Iterator it = fragments.iterator();
                while (it.hasNext()) {
                    Fragment fragment = (Fragment) it.next();
                    if (fragment instanceof SpeedometerFragment) {
                        this.panelFragment = (SpeedometerFragment) fragment;
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_boost, viewGroup, false);
        // i tracks the ID currently being checked, so the exception names the first view that is
        // missing.
        int i = R.id.fl_fragment_container;
        // The container and toolbar are only checked for presence; the marquee text view is the
        // only view stored in the binding.
        if (((FrameLayout) ViewBindings.findChildViewById(inflate, R.id.fl_fragment_container)) != null) {
            i = R.id.network_failure;
            MarqueeTextView marqueeTextView = (MarqueeTextView) ViewBindings.findChildViewById(inflate, R.id.network_failure);
            if (marqueeTextView != null) {
                i = R.id.toolbar;
                if (((Toolbar) ViewBindings.findChildViewById(inflate, R.id.toolbar)) != null) {
                    this.binding = new MarqueeBinding((CoordinatorLayout) inflate, marqueeTextView);
                    return (CoordinatorLayout) inflate;
                }
            }
        }
        // Reached when any of the three required views is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the register call in onViewCreated, so events stop reaching a binding whose
        // view is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateChanged(NetworkStateEvent networkEvent) {
        // Events can arrive after the fragment detaches, and the context check keeps the binding
        // from being touched then.
        if (getContext() != null) {
            if (networkEvent.available) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                this.binding.marqueeText.setVisibility(8);
            } else {
                this.binding.marqueeText.setVisibility(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MarqueeBinding marqueeBinding = this.binding;
        // The panel refresh is skipped when there is no binding or no panel. Any exception it
        // throws is printed and swallowed so the resume can continue.
        if (marqueeBinding != null) {
            SpeedometerFragment speedometerFragment = this.panelFragment;
            if (speedometerFragment != null) {
                try {
                    speedometerFragment.refresh();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        if (getContext() != null) {
            // Connectivity is read directly here, so the marquee is correct even if no event
            // arrived while the fragment was paused.
            this.binding.marqueeText.setVisibility(NetworkUtils.isConnectedOrConnecting(getContext()) ? 8 : 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Nothing is registered, wired or attached when the activity is missing or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            EventBus.getDefault().register(this);
            this.binding.marqueeText.setOnClickListener(new ViewClickListener() {

                @Override
                public final void onViewClick(View v) {
                    Fragment fragment = BoostHostFragment.this;
                    if (fragment.getActivity() != null) {
                        // Opens a bundled help page in the in-app web view, titled with the
                        // network-question string.
                        WebViewActivity.launchWithTitle(fragment.getActivity(), fragment.getString(R.string.network_question), "file:///android_asset/buildin/index.html#/buildin/errorlist");
                    }
                }
            });
            if (this.panelFragment == null) {
                // A new panel is created only when onCreate did not recover one.
                this.panelFragment = new SpeedometerFragment();
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                childFragmentManager.getClass();
                // replace() removes whatever the container already holds, so the container ends up
                // with a single panel.
                childFragmentManager.beginTransaction()
                        .replace(R.id.fl_fragment_container, this.panelFragment, null)
                        .commit();
            }
        }
    }
}
