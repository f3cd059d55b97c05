package app.binding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

/**
 * Exposes only the fragment container view to callers.
 */
public final class FragmentContainerBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public FragmentContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.fragmentContainer = fragmentContainer;
  }
}
