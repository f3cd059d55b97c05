/*
 * Holds a ViewPagerFixed pager and a Toolbar, both set once by the constructor from its last two
 * arguments; nothing here inflates or finds views.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.melviza.booster.ui.widget.ViewPagerFixed;

public final class LinearViewPagerBinding {
  @NonNull
  public final ViewPagerFixed viewPager;

  @NonNull
  public final Toolbar toolbar;

  public LinearViewPagerBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewPagerFixed viewPager, @NonNull Toolbar toolbar) {
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }
}
