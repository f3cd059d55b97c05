/*
 * Binds a tabbed main screen with a BottomNavigationView and a ViewPager2 under a ConstraintLayout
 * root, plus a floating card bound through VipTrailFloatingBinding. bind looks up the three
 * children by id and hands the vip_trail view to VipTrailFloatingBinding.bind before constructing
 * this object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melviza.booster.R;

public final class MainTabsBinding {
    /** 根视图 */
    @NonNull
    public final ConstraintLayout rootLayout;
    /** 底部导航 */
    @NonNull
    public final BottomNavigationView bottomNavigation;
    /** ViewPager2：页面切换容器 */
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final VipTrailFloatingBinding vipTrail;

    public MainTabsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull ViewPager2 pager,
            @NonNull VipTrailFloatingBinding vipTrail
    ) {
        this.rootLayout = rootLayout;
        this.bottomNavigation = bottomNavigation;
        this.pager = pager;
        this.vipTrail = vipTrail;
    }

    /**
     * rootView must be the layout's ConstraintLayout root; a missing child throws, naming its id.
     */
    @NonNull
    public static MainTabsBinding bind(@NonNull View rootView) {
        BottomNavigationView bottomNavigation = RequiredViews.find(rootView, R.id.bottom_navigation);
        ViewPager2 pager = RequiredViews.find(rootView, R.id.pager);
        // vip_trail is fetched as a plain View because VipTrailFloatingBinding.bind takes a View.
        // That method casts it to CardView and looks up vip_trail_floating_text inside it,
        // throwing if that text is absent.
        View vipTrail = RequiredViews.find(rootView, R.id.vip_trail);
        return new MainTabsBinding((ConstraintLayout) rootView, bottomNavigation, pager,
                VipTrailFloatingBinding.bind(vipTrail));
    }
}
