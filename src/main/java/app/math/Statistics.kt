package app.math

import app.qr.TypedFactory

/**
 * Population standard deviation of the values, as TypedFactory computes it.
 */
fun DoubleArray.standardDeviation(): Double = TypedFactory.standardDeviation(this)
