/*
 * Shows a text line that can start with a server tag, drawn as a small outlined box, and can color
 * each case-insensitive match of a search key. setTextWithServerTag builds a SpannableString and
 * runs highlightString over it for the search key. It then puts a ServerTagSpan on the leading
 * space it added, so that single character is drawn as the box with the tag text inside. The span
 * measures the box width once, when it is built, using a 12sp paint. getSize reports that width
 * plus a 4dp gap, so the text that follows starts after the box.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.melviza.booster.R
import app.boost.ui2.FeedbackReporter
import app.system.AppContextHolder

class ServerTagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Replaces the characters it covers with the bordered tag. All sizes are converted from sp and
     * dp with the application's display metrics, not with the passed context.
     */
    class ServerTagSpan(val context: Context, val server: String) : ReplacementSpan() {
        private val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            12.0f,
            AppContextHolder.get().resources.displayMetrics,
        ).toFloat()
        private val paddingHorizontal = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3.0f,
            AppContextHolder.get().resources.displayMetrics,
        ).toFloat()
        private var bgCornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2.0f,
            AppContextHolder.get().resources.displayMetrics,
        ).toFloat()
        private var marginEnd = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4.0f,
            AppContextHolder.get().resources.displayMetrics,
        ).toFloat()
        private var bgStrokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0.5f,
            AppContextHolder.get().resources.displayMetrics,
        ).toFloat()
        private var color = ContextCompat.getColor(context, R.color.text_secondary_light)

        /**
         * Properties are set up in the order they are declared, so this has to stay below textSize
         * and paddingHorizontal. Placed above them, it would measure with 0f values.
         */
        private var bgWidth: Float = calculateBgWidth()

        /**
         * The width is the tight ink bounds of the tag plus 3dp on each side. For example, 40px of
         * bounds at density 2 gives 40 + 6 * 2 = 52px.
         */
        private fun calculateBgWidth(): Float {
            val rect = Rect()
            val paint = Paint()
            paint.textSize = textSize
            paint.getTextBounds(server, 0, server.length, rect)
            return rect.width().toFloat() + paddingHorizontal * 2
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint,
        ) {

            val textPaint = TextPaint()
            textPaint.textSize = textSize
            textPaint.color = color
            textPaint.isAntiAlias = true
            textPaint.textAlign = Paint.Align.CENTER

            val solidBorderInnerPaint = Paint()
            solidBorderInnerPaint.color = color
            solidBorderInnerPaint.style = Paint.Style.STROKE
            solidBorderInnerPaint.strokeWidth = bgStrokeWidth
            solidBorderInnerPaint.isAntiAlias = true

            val metrics = textPaint.fontMetrics
            // Ascent is negative, so this is the full line height. For example, ascent -11 and
            // descent 3 give 14.
            val textbaseline = metrics.descent - metrics.ascent

            // This is the top of the box: y is the baseline, and adding the negative ascent moves
            // up.
            val baseY = y + metrics.ascent

            // The left edge is moved in by half the stroke width, so the outline's left half is
            // not cut off at x.
            val bgRect = RectF(
                x + bgStrokeWidth / 2,
                baseY,
                x + bgWidth,
                baseY + textbaseline,
            )

            // 绘制圆角矩形
            canvas.drawRoundRect(bgRect, bgCornerRadius, bgCornerRadius, solidBorderInnerPaint)

            // 绘制文本
            canvas.drawText(server, x + bgWidth / 2f, baseY - metrics.ascent, textPaint)
        }

        /**
         * The font metrics are left unchanged, so line height comes from the surrounding paint.
         * The float width is truncated to Int.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int {
            return (bgWidth + marginEnd).toInt()
        }
    }

    /**
     * Adds a brand-colored span over each non-overlapping match of s. With "aa" in "aaaa", spans
     * start at 0 and 2.
     */
    private fun highlightString(string: SpannableString, s: String) {
        // Empty or whitespace-only keys are skipped, because an empty pattern would match at every
        // index.
        if (s.trim().isEmpty()) return
        val sLength = s.length
        try {
            // The key is escaped so that characters like "." or "+" match literally.
            val regex = Regex(Regex.escape(s), RegexOption.IGNORE_CASE) // 'i' 标志在Kotlin中通过RegexOption实现

            // 查找所有匹配项
            val matches = regex.findAll(string.toString())
                .map { it.range.first } // 获取起始位置

            // Each span is s.length long, measured from the start of the match.
            matches.forEach { sIndex ->
                string.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.brand_1_normal,
                        ),
                    ),
                    sIndex,
                    sIndex + sLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        } catch (e: Throwable) {
            // If anything fails, it is logged and reported, and any spans already set stay on the
            // string.
            e.printStackTrace()
            FeedbackReporter.report(e)
        }
    }

    /**
     *   @param   [serverTag] 显示在标题开头的服务器名称
     */
    fun setTextWithServerTag(text: String, serverTag: String, searchKey: String? = null) {
        // 第一步，在文本前添加空格
        val hasTag = serverTag.isNotEmpty()
        // The space is only a placeholder for the tag span to replace. Highlighting runs on this
        // spaced string, so match indices already count it.
        val textWithSpace = if (hasTag) " $text" else text
        val span = SpannableString(textWithSpace)
        searchKey?.let {
            highlightString(span, it)
        }
        // 第二步，将文本第一个字符替换为服务器标签
        if (hasTag) {
            // The span covers only index 0, the added space.
            span.setSpan(
                ServerTagSpan(context, serverTag),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        // Assigning the text replaces the previous text and all of its spans.
        this.text = span
    }
}
