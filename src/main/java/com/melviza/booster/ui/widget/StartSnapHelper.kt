/*
 * Snaps RecyclerView items to the start edge instead of the center. findSnapView picks the item
 * near the start of a LinearLayoutManager. calculateDistanceToFinalSnap then gives the pixel
 * offset from that item's decorated start to the padded start. findTargetSnapPosition turns
 * horizontal fling velocity into a number of items, capped by how many items of the current snap
 * view's width fit across the layout. Vertical flings get NO_POSITION, so they scroll normally and
 * snap when they stop. The OrientationHelper objects are created on the first call and reused
 * afterwards.
 */
package com.melviza.booster.ui.widget

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.ceil
import kotlin.math.floor

/**
 * 将元素吸附对齐到起始位置，对[androidx.recyclerview.widget.GridLayoutManager]按列数调整对齐的元素
 */
class StartSnapHelper : LinearSnapHelper() {
    private var mHorizontalHelper: OrientationHelper? = null
    private var mVerticalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
    ): IntArray {
        // Index 0 is x and index 1 is y. An axis the layout cannot scroll stays 0.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager))
        }
        if (layoutManager.canScrollVertically()) out[1] =
            distanceToStart(targetView, getVerticalHelper(layoutManager))
        return out
    }

    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        // For example, a decorated start of 120 with 16px of start padding gives 104px to scroll.
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return mVerticalHelper!!
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return mHorizontalHelper!!
    }

    /**
     * Layout managers that are not linear keep LinearSnapHelper's center snapping.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            return if (layoutManager.canScrollHorizontally()) {
                findStartView(layoutManager, getHorizontalHelper(layoutManager))
            } else {
                findStartView(layoutManager, getVerticalHelper(layoutManager))
            }
        }
        return super.findSnapView(layoutManager)
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        // Returning NO_POSITION leaves the fling to the RecyclerView's normal handling.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return RecyclerView.NO_POSITION
        }
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }
        val currentView = findSnapView(layoutManager)
            ?: return RecyclerView.NO_POSITION
        val currentPosition = layoutManager.getPosition(currentView)
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }
        val vectorProvider = layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider
        // Only the sign of x is used. A negative x means the end lies to the left, so the jump is
        // flipped.
        val vectorForEnd: PointF = vectorProvider.computeScrollVectorForPosition(itemCount - 1)
            ?: return RecyclerView.NO_POSITION
        val limitWidth = layoutManager.width
        val maxChildWidth =
            getHorizontalHelper(layoutManager).getDecoratedMeasurement(currentView)
        // For example, a width of 1080 with a 300px item gives 3, so a jump of 7 is clamped to 3.
        // An item wider than the layout gives 0, which is raised to 1.
        var limit = limitWidth / maxChildWidth
        if (limit == 0) limit = 1
        var deltaJump: Int
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = estimateNextPositionDiffForFling(
                layoutManager, getHorizontalHelper(layoutManager), velocityX
            )
            if (deltaJump > limit) {
                deltaJump = limit
            }
            if (deltaJump < -limit) {
                deltaJump = -limit
            }
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump
            }
        } else {
            // Vertical layouts never compute a jump, so the check below always returns NO_POSITION
            // for them.
            deltaJump = 0
        }
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION
        }
        var targetPos = currentPosition + deltaJump
        // The target is clamped to the range 0 to itemCount - 1.
        if (targetPos < 0) {
            targetPos = 0
        }

        if (targetPos >= itemCount) {
            targetPos = itemCount - 1
        }
        return targetPos
    }

    private fun estimateNextPositionDiffForFling(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper,
        velocity: Int
    ): Int {
        // Only horizontal velocity is passed in. The estimated x distance is divided by the
        // average item size and truncated toward zero: floor when positive, ceil when negative.
        // For example, 950 / 300 gives 3, and -950 / 300 gives -3.
        val distances = calculateScrollDistance(velocity, 0)
        val distancePerChild = computeDistancePerChild(layoutManager, helper)
        if (distancePerChild <= 0) {
            return 0
        }
        val distance: Int
        if (distances[0] > 0) {
            distance = floor((distances[0] / distancePerChild).toDouble()).toInt()
        } else {
            distance = ceil((distances[0] / distancePerChild).toDouble()).toInt()
        }
        return distance
    }

    /**
     * Returns the average pixels per adapter position among the attached children. It spans from
     * the smallest decorated start to the largest end of the lowest- and highest-position views.
     * For example, positions 4 to 7 covering 0 to 1200 give 1200 / 4 = 300. It returns 1f when
     * there are no usable children or the span is zero.
     */
    private fun computeDistancePerChild(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): Float {
        var minPosView: View? = null
        var maxPosView: View? = null
        var minPos = Int.MAX_VALUE
        var maxPos = Int.MIN_VALUE
        val cnt = layoutManager.childCount
        if (cnt == 0) {
            return 1f
        }
        for (i in 0 until cnt) {
            val child = layoutManager.getChildAt(i)
            if (child != null) {
                val pos: Int = layoutManager.getPosition(child)
                if (pos == RecyclerView.NO_POSITION) {
                    continue
                }
                if (pos < minPos) {
                    minPos = pos
                    minPosView = child
                }
                if (pos > maxPos) {
                    maxPos = pos
                    maxPosView = child
                }
            }
        }
        if (minPosView == null || maxPosView == null) {
            return 1f
        }
        val start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView))
        val end = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView))
        val distance = end - start
        return if (distance == 0) 1f else 1f * distance / (maxPos - minPos + 1)
    }

    private fun findStartView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager is LinearLayoutManager) {
            var firstChildPos = layoutManager.findFirstVisibleItemPosition()
            val isLastItem = (layoutManager.findLastCompletelyVisibleItemPosition()
                    == layoutManager.itemCount - 1)
            // No snap view once the last adapter item is fully visible, so the list can rest at
            // its end.
            if (firstChildPos == RecyclerView.NO_POSITION || isLastItem) {
                return null
            }
            if (layoutManager is GridLayoutManager) {
                val lm = layoutManager
                // Per the class note, grids shift the checked position by lm.spanCount - 1 to align by
                // column.
                firstChildPos += lm.spanCount - 1
            }
            val child = layoutManager.findViewByPosition(firstChildPos)
            if (child != null) {
                // The child is kept if its decorated end is at least half of its size and positive;
                // otherwise the next position is used.
                if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                    return child
                }
            }
            // Returns the view of the next position. findViewByPosition gives null if that
            // position is not laid out.
            return if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                null
            } else layoutManager.findViewByPosition(firstChildPos + 1)
        }
        return super.findSnapView(layoutManager)
    }
}
