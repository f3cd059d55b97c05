package U0

/**
 * One piece of text of a highlighted string, with the offsets where it stands in the built text
 * (null until it is placed).
 */
open class BaseRecord(var text: String?) {
    var values: IntArray? = null
}

/**
 * Text shown white in the given size in dip; a size of 0 or less keeps the text size.
 */
class WeightedRecord(val weight: Float, text: String?) : BaseRecord(text)

/**
 * Text marking an ordered item.
 */
class OrderRecord(text: String?) : BaseRecord(text)

/**
 * Text shown as a badge.
 */
class LabelRecord(text: String?) : BaseRecord(text)

/**
 * Text naming a product, shown without an underline.
 */
class ProductRecord(text: String?) : BaseRecord(text)

/**
 * Text carrying a span of its own.
 */
class SpanRecord(text: String?) : BaseRecord(text)
