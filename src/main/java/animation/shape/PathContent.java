/*
 * Builds an android Path from a shape keyframe animation and caches it until something changes.
 * setContents runs first: it collects the preceding trim paths in SIMULTANEOUSLY mode into
 * pathMerger, subscribing to their changes, and hands any other PathModifier contents to the shape
 * animation. getPath returns the cached path while pathValid holds. Otherwise it copies the
 * animation's current path, forces even-odd fill and applies the merger. onValueChanged, fired by
 * the shape animation or any registered trim, clears the cache and asks the drawable to redraw.
 */
package animation.shape;

import android.graphics.Path;

import keyframes.BaseKeyframeAnimation;
import keyframes.ShapeKeyframeAnimation;

import layers.BaseLayer;

import lottie.LottieDrawable;

import models.ShapeGroupModel;
import models.TrimPathModel;

import java.util.ArrayList;
import java.util.List;

public final class PathContent implements ShapeContent, BaseKeyframeAnimation.AnimationListener {
  public final Path path = new Path();

  public final boolean hidden;
  public final LottieDrawable drawable;
  public final ShapeKeyframeAnimation shapeAnimation;
  public final PathMerger pathMerger = new PathMerger();

  /**
   * False means the next getPath call rebuilds the path; cleared by every value change of the
   * shape animation or of a subscribed trim path.
   */
  public boolean pathValid;

  public PathContent(LottieDrawable drawable, BaseLayer layer, ShapeGroupModel shape) {
    this.hidden = shape.hidden;
    this.drawable = drawable;
    this.shapeAnimation = new ShapeKeyframeAnimation((List) shape.animatableShape.keyframes);
    layer.addAnimation(shapeAnimation);
    shapeAnimation.addUpdateListener(this);
  }

  @Override
  public void onValueChanged() {
    // Reached both from the shape animation and from each trim path that was given this listener
    // in setContents.
    pathValid = false;
    drawable.invalidateSelf();
  }

  @Override
  public void setContents(List<DrawingContent> contentsBefore, List<DrawingContent> contentsAfter) {
    List<PathModifier> pathModifiers = null;
    for (int i = 0; i < contentsBefore.size(); i++) {
      DrawingContent content = contentsBefore.get(i);
      // Trims in other modes are not added to the merger; they are collected below only if they
      // also implement PathModifier.
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).mode == TrimPathModel.TrimPathType.SIMULTANEOUSLY) {
        TrimPathContent trimPath = (TrimPathContent) content;
        pathMerger.trimPaths.add(trimPath);
        trimPath.addListener(this);
      } else if (content instanceof PathModifier) {
        if (pathModifiers == null) {
          pathModifiers = new ArrayList<>();
        }
        pathModifiers.add((PathModifier) content);
      }
    }
    // Replaces any earlier list on every call, and stays null when no modifier was found.
    shapeAnimation.pathModifiers = pathModifiers;
  }

  @Override
  public Path getPath() {
    // The cached path is reused until a value change invalidates it.
    if (pathValid) {
      return path;
    }

    path.reset();

    // A hidden shape yields an empty path, and that empty result is cached like any other.
    if (hidden) {
      pathValid = true;
      return path;
    }

    Path path = (Path) shapeAnimation.getValue();
    // With no current value the path stays empty and pathValid stays false, so the next call tries
    // again.
    if (path == null) {
      return this.path;
    }

    this.path.set(path);
    // Set after set(), because copying the source path also copies its fill type.
    this.path.setFillType(Path.FillType.EVEN_ODD);
    pathMerger.apply(this.path);

    pathValid = true;
    return this.path;
  }
}
