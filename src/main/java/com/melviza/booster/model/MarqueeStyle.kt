/*
 * Maps ordinal indexes to marquee styles: from(1) gives TEXT_BANNER, and out-of-range values such
 * as 5 fall back to MARQUEE.
 */
package com.melviza.booster.model

enum class MarqueeStyle {
	MARQUEE, TEXT_BANNER, PICTURE_BANNER;

	companion object {
		fun from(i: Int): MarqueeStyle {
			return try {
				MarqueeStyle.values()[i]
			} catch (e: Throwable) {
				e.printStackTrace()
				MARQUEE
			}
		}
	}
}
