/*
 * Response wrapper whose dialog field carries the guide read from the JSON key "dialog", with
 * equality delegated to that guide.
 */
package app.net2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.melviza.booster.model.response.GbNetworkResponse

class PurchaseCancelGuideResponse : GbNetworkResponse() {

    @Expose
    @SerializedName("dialog")
    var dialog = PurchaseCancelGuide()
        private set

    /**
     * The id, image URL and button URL must all be non-empty; a response without a dialog key
     * keeps the empty default guide and fails here.
     */
    override fun isValid(): Boolean {
        return dialog.id.isNotEmpty() && dialog.imgUrl.isNotEmpty() && dialog.buttonUrl.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseCancelGuideResponse) return false

        if (dialog != other.dialog) return false

        return true
    }

    override fun hashCode(): Int {
        return dialog.hashCode()
    }

    override fun toString(): String {
        return "PurchaseCancelGuideResponse(dialog=$dialog)"
    }
}
