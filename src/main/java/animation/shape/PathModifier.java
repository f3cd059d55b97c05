package animation.shape;

import models.ShapeData;

/** Content that can modify the shape data of a path. */
public interface PathModifier extends DrawingContent {
  /**
   * Returns the shape data to draw in place of the given curves.
   */
  ShapeData modifyPath(ShapeData curves);
}
