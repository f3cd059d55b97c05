/*
 * Carries a game's tags and titles lists, writes them to a Parcel and validates them by filtering
 * out invalid entries. CREATOR rebuilds an instance through the Parcel constructor, which must
 * read tags and then titles, the same order writeToParcel writes them. The title shown for a game
 * comes from shared card state looked up by game id, not from these lists.
 */
package com.melviza.booster.model

import android.os.Parcel
import android.os.Parcelable
import app.boost.ui2.BoostCardStates
import app.system.DataValidator
import validation.Validatable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Objects

open class GameExtra : Validatable, Parcelable {
	@JvmField
	@SerializedName("tags")
	@Expose
	var tags: List<BoostItemExtra>? = null

	@JvmField
	@SerializedName("titles")
	@Expose
	var titles: List<BoostItemExtra>? = null

	constructor() {}
	constructor(`in`: Parcel) {
		tags = `in`.createTypedArrayList(BoostItemExtra.CREATOR)
		titles = `in`.createTypedArrayList(BoostItemExtra.CREATOR)
	}

	fun currentDisplayTitle(game: Game): BoostItemExtra? {
		val cardState = BoostCardStates.cardStates[game.gid]
		// A game with no card state registered gives null.
		cardState ?: return null
		return cardState.currentItem()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeTypedList(tags)
		dest.writeTypedList(titles)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other == null || javaClass != other.javaClass) {
			return false
		}
		other as GameExtra
		return Objects.equals(tags, other.tags) && Objects.equals(titles, other.titles)
	}

	override fun hashCode(): Int {
		return Objects.hash(tags, titles)
	}

	override fun isValid(): Boolean {
		// isValid changes the object: both lists are replaced by their filtered versions, so
		// invalid entries are dropped for good. It returns true if either list keeps at least one
		// item.
		tags = DataValidator.filterValid("Remove invalid tags data:", tags)
		titles = DataValidator.filterValid("Remove invalid titles data:", titles)
		return tags!!.isNotEmpty() || titles!!.isNotEmpty()
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GameExtra> = object : Parcelable.Creator<GameExtra> {
			override fun createFromParcel(`in`: Parcel): GameExtra {
				return GameExtra(`in`)
			}

			override fun newArray(size: Int): Array<GameExtra?> {
				return arrayOfNulls(size)
			}
		}
	}
}
