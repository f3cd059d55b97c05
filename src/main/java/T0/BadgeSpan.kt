package T0

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text white inside a rounded badge in the text colour. The text is measured once
 * (while measureNeeded) into textWidth, textHeight, textBottom and textDescent; centered puts the
 * badge in the middle of the line instead of on the baseline. model is the record the span comes
 * from and label the whole message it belongs to.
 */
class BadgeSpan : ReplacementSpan() {
    var textWidth = 0f
    var textHeight = 0
    var textBottom = 0
    var textDescent = 0
    var centered = false
    var measureNeeded = true
    var model: Any? = null
    var text: String? = null
    var label: String? = null

    private fun measure(paint: Paint) {
        if (!measureNeeded) return
        textWidth = paint.measureText(text.orEmpty())
        val metrics = paint.fontMetricsInt
        textHeight = metrics.descent - metrics.ascent
        textBottom = metrics.bottom
        textDescent = metrics.descent
        measureNeeded = false
    }

    /**
     * The badge adds half its height of padding on each side of the text.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        measure(paint)
        return (textWidth + textHeight).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        measure(paint)
        val padding = textHeight / 2f
        val boxTop = if (centered) (top + bottom - textHeight) / 2f else (y + textDescent - textHeight).toFloat()
        val box = RectF(x, boxTop, x + textWidth + 2 * padding, boxTop + textHeight)
        val color = paint.color
        canvas.drawRoundRect(box, padding, padding, paint)
        paint.color = Color.WHITE
        canvas.drawText(this.text.orEmpty(), x + padding, box.bottom - textDescent, paint)
        paint.color = color
    }
}
