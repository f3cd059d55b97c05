package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.view.View;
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
    /**
     * vipTrail is a nested VipTrailFloatingBinding. Its CardView and text come from that binding,
     * whose bind throws if the text view is missing.
     */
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
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static MainTabsBinding bind(@NonNull View root) {
        BottomNavigationView bottomNavigation = RequiredViews.find(root, R.id.bottom_navigation);
        ViewPager2 pager = RequiredViews.find(root, R.id.pager);
        VipTrailFloatingBinding vipTrail = VipTrailFloatingBinding.bind(RequiredViews.find(root, R.id.vip_trail));
        return new MainTabsBinding((ConstraintLayout) root, bottomNavigation, pager, vipTrail);
    }
}
