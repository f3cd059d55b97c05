/*
 * Places children left to right, or right to left under RTL, and wraps to a new line when the next
 * child would not fit inside the horizontal padding. onMeasure decides which children go on which
 * line and stores them in viewLines. onLayout positions exactly those children, and dispatchDraw
 * reads the same lines to draw the optional divider in each gap. Children that would start a line
 * beyond maxLines get zero-size bounds. Attributes set the spacing between items and between
 * lines, the divider and the line limit.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.max
import com.melviza.booster.R

/**
 * Lays out children in lines, starting a new line when the available width runs out.
 * Text views whose text is wider than the available width are skipped.
 * Supports both left-to-right and right-to-left layout directions.
 */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Index of the last child onMeasure accepted before stopping; onLayout collapses every child
     * after it.
     */
    private var lastMeasuredChild = 0
    private var divider: Drawable? = null
    private var maxLines = Int.MAX_VALUE
    private var horizontalSpace = 0
    private var verticalSpace = 0
    /**
     * Children grouped by line; onMeasure rebuilds it on each pass, and onLayout and drawDivider
     * read it.
     */
    private var viewLines: MutableList<MutableList<View>> = ArrayList()
    private var curLineViews: MutableList<View> = ArrayList()

    init {
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyleAttr, 0)
            // Indices follow the attribute order of R.styleable.FlowLayout; without a maxLines
            // attribute the number of lines is unlimited.
            maxLines = attributes.getInteger(2, Int.MAX_VALUE)
            if (maxLines < 1) throw RuntimeException("maxLines should be at least 1")
            horizontalSpace = attributes.getDimensionPixelSize(1, 0)
            verticalSpace = attributes.getDimensionPixelSize(3, 0)
            divider = attributes.getDrawable(0)
            attributes.recycle()
        }
    }

    private val isRTL: Boolean
        get() = layoutDirection == LAYOUT_DIRECTION_RTL

    /**
     * Only MarginLayoutParams are accepted because both measure and layout cast every child's
     * params to that type.
     */
    public override fun checkLayoutParams(P: LayoutParams?): Boolean = P is MarginLayoutParams

    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (this.divider != null) {
            drawDivider(canvas)
        }
    }

    fun drawDivider(canvas: Canvas) {
        // dispatchDraw calls this only when divider is set; the !! throws if the method is called
        // from elsewhere without one.
        val divider = this.divider!!
        val dividerWidth = divider.intrinsicWidth
        val dividerHeight = divider.intrinsicHeight

        for (line in viewLines) {
            for (i in 0..<line.size - 1) {
                val previous = line[i]
                val view = line[i + 1]
                var x: Int
                // The divider is centered vertically on the earlier view and horizontally in the
                // gap: with a right edge of 100, a next left of 120 and a 10 px divider, x = (100
                // + 120 - 10) / 2 = 105, so it spans 105..115.
                val y = (previous.top + previous.bottom - dividerHeight) / 2

                if (isRTL) {
                    x = ((view.right + previous.left - dividerWidth) / 2)
                } else {
                    x = ((previous.right + view.left - dividerWidth) / 2)
                }

                divider.setBounds(x, y, x + dividerWidth, y + dividerHeight)
                divider.draw(canvas)
            }
        }
    }

    public override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    public override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Starts one verticalSpace above the padding because each line adds verticalSpace, so the
        // first line lands exactly at paddingTop.
        var top = paddingTop - verticalSpace
        for (line in viewLines) {
            // Starting x of the current line
            var left = if (isRTL) (r - l) + horizontalSpace - paddingRight else paddingLeft - horizontalSpace
            // Get the max height for the current line
            var maxHeight = 0
            for (view in line) {
                val width = view.measuredWidth
                val height = view.measuredHeight
                val param = view.layoutParams as MarginLayoutParams

                val startLeft: Int
                val startTop = top + verticalSpace + param.topMargin

                // Example, LTR with paddingLeft 8, horizontalSpace 4, no margins and width 50: the
                // cursor starts at 4, the first child spans 8..58, the cursor moves to 58, and the
                // next child starts at 62. In RTL the cursor starts at the inner right edge and
                // moves left.
                if (isRTL) {
                    startLeft = left - horizontalSpace - param.rightMargin - width
                    left -= horizontalSpace + param.leftMargin + param.rightMargin + width
                } else {
                    startLeft = left + horizontalSpace + param.leftMargin
                    left += horizontalSpace + param.leftMargin + param.rightMargin + width
                }
                val endLeft = startLeft + width
                val endTop = startTop + height
                view.layout(startLeft, startTop, endLeft, endTop)
                // The line height is the tallest child including its vertical margins; the next
                // line starts this far plus verticalSpace lower.
                maxHeight = max((height + param.topMargin + param.bottomMargin).toDouble(), maxHeight.toDouble()).toInt()
            }
            top += verticalSpace + maxHeight
        }

        // Children past the last accepted one would sit beyond maxLines, so they get empty bounds
        // and do not show.
        for (i in lastMeasuredChild + 1..<childCount) {
            getChildAt(i).layout(0, 0, 0, 0)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewLines.clear()
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // accumWidth is the horizontal padding; a line may use maxWidth minus this.
        var accumHeight = paddingTop + paddingBottom
        val accumWidth = paddingLeft + paddingRight
        var lineWidth = 0
        var lineHeight = 0
        // top and left start at minus the spacing, so the first child's added spacing brings it to
        // offset zero.
        var top = -verticalSpace
        var left = -horizontalSpace
        var lineCount = 1
        curLineViews.clear()
        val count = childCount
        for (i in 0..<count) {
            lastMeasuredChild = i
            val view = getChildAt(i)
            if (view.visibility == GONE) {
                continue
            }

            // The height already used grows with each line placed so far.
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, top + verticalSpace)
            val param = view.layoutParams as MarginLayoutParams
            val childWidth = view.measuredWidth + param.leftMargin + param.rightMargin
            val childHeight = view.measuredHeight + param.topMargin + param.bottomMargin
            // A text view whose single-line text is wider than the available room is skipped and
            // joins no line, so onLayout does not position it.
            if (view is TextView) {
                val textWidth = view.paint.measureText(view.getText().toString())
                if (widthMode != MeasureSpec.UNSPECIFIED && textWidth > maxWidth - accumWidth) {
                    continue
                }
            }

            // A child wraps only when the line already holds a view and the width is bounded, so a
            // child wider than the room still gets a line of its own; in UNSPECIFIED mode all
            // children stay on one line.
            if (curLineViews.isNotEmpty() && widthMode != MeasureSpec.UNSPECIFIED && left + horizontalSpace + childWidth > maxWidth - accumWidth) {
                lineCount++
                if (lineCount > maxLines) {
                    // The child that would have opened the extra line is excluded, so onLayout
                    // collapses it along with every later child.
                    lastMeasuredChild -= 1
                    break
                }

                top += verticalSpace + lineHeight
                lineWidth = max(lineWidth, left)
                left = childWidth
                lineHeight = childHeight
                viewLines.add(curLineViews)
                curLineViews = ArrayList()
                curLineViews.add(view)
            } else {
                left += horizontalSpace + childWidth
                lineHeight = max(lineHeight, childHeight)
                curLineViews.add(view)
            }
        }

        // The loop closes a line only when a later child wraps, so the last line is closed here;
        // with no visible children one empty line is still added.
        lineWidth = max(lineWidth, left)
        accumHeight += lineHeight + verticalSpace + top
        viewLines.add(curLineViews)
        // Only EXACTLY uses the given size; AT_MOST and UNSPECIFIED report the content size
        // without clamping it to maxWidth or maxHeight.
        val width = if (widthMode == MeasureSpec.EXACTLY) maxWidth else lineWidth + accumWidth
        val height = if (heightMode == MeasureSpec.EXACTLY) maxHeight else accumHeight

        setMeasuredDimension(width, height)
    }
}
