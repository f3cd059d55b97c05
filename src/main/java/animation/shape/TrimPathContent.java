/*
 * Creates the start, end and offset float animations of a trim from its model, registers all three
 * with the layer and listens to each of them. Any change in any of the three is relayed to every
 * listener added through addListener; PathContent adds itself this way. The mode field lets path
 * contents decide whether to merge the trim.
 */
package animation.shape;

import keyframes.BaseKeyframeAnimation;
import keyframes.FloatKeyframeAnimation;

import layers.BaseLayer;

import models.TrimPathModel;

import java.util.ArrayList;
import java.util.List;

/** Forwards value changes of the trim start, end and offset animations to its listeners. */
public final class TrimPathContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener {
  /**
   * Listeners are notified in the order they were added; duplicates are not filtered, so a
   * listener added twice is notified twice.
   */
  public final ArrayList<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

  public final boolean hidden;
  public final TrimPathModel.TrimPathType mode;
  public final FloatKeyframeAnimation start;
  public final FloatKeyframeAnimation end;
  public final FloatKeyframeAnimation offset;

  public TrimPathContent(BaseLayer layer, TrimPathModel trimPath) {
    hidden = trimPath.hidden;
    mode = trimPath.type;
    start = (FloatKeyframeAnimation) trimPath.start.createAnimation();
    end = (FloatKeyframeAnimation) trimPath.end.createAnimation();
    offset = (FloatKeyframeAnimation) trimPath.offset.createAnimation();

    layer.addAnimation(start);
    layer.addAnimation(end);
    layer.addAnimation(offset);

    start.addUpdateListener(this);
    end.addUpdateListener(this);
    offset.addUpdateListener(this);
  }

  @Override
  public void onValueChanged() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public void setContents(List<DrawingContent> contentsBefore, List<DrawingContent> contentsAfter) {
    // Do nothing
  }

  public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    listeners.add(listener);
  }
}
