package S0

/**
 * Where a span starts in a built text; moved along when text is put in front of it.
 */
class SpanPosition(var start: Int)
