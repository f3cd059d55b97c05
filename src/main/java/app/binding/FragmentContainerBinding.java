package app.binding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

/**
 * Exposes the root and the fragment container view, which may be one and the same view.
 */
public final class FragmentContainerBinding {
    @NonNull
    public final FragmentContainerView root;
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public FragmentContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.fragmentContainer = fragmentContainer;
        this.root = rootView;
    }
}
