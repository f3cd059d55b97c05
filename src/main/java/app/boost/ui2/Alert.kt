/*
 * Holds one alert's settings as read from JSON by Gson. Each field is exposed and mapped to a
 * snake_case key. Because every property has an initializer, the class has a no-argument
 * constructor, so the initial values (empty text, vertical direction, a close button, no actions)
 * stay in place for keys the JSON omits. Equality, hashing and the string form all cover the same
 * eight fields.
 */
package app.boost.ui2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Alert {
    @Expose
    @SerializedName("style")
    private var style = ""

    @Expose
    @SerializedName("title")
    private var title = ""

    @Expose
    @SerializedName("message")
    private var message = ""

    @Expose
    @SerializedName("id")
    private var id = ""

    @Expose
    @SerializedName("no_more_reminder")
    private var noMoreReminder = false

    @Expose
    @SerializedName("direction")
    private var direction = "vertical"

    @Expose
    @SerializedName("has_close_button")
    private var hasCloseButton = true

    @Expose
    @SerializedName("actions")
    private var actions: Array<AlertAction> = emptyArray<AlertAction>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes rather than using `is`, so an Alert is never equal to an
        // instance of a subclass.
        if (other?.javaClass != Alert::class.java) return false
        other as Alert

        if (style != other.style) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (id != other.id) return false
        if (noMoreReminder != other.noMoreReminder) return false
        if (direction != other.direction) return false
        if (hasCloseButton != other.hasCloseButton) return false
        // Arrays compare by identity with `!=`, so the actions are compared element by element
        // instead.
        if (!actions.contentEquals(other.actions)) return false

        return true
    }

    /**
     * Combines the same fields in the same order as equals, using the 31 multiplier.
     * contentHashCode keeps equal action arrays hashing alike.
     */
    override fun hashCode(): Int {
        var result = style.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + noMoreReminder.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + hasCloseButton.hashCode()
        result = 31 * result + actions.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Alert(style=$style, title=$title, message=$message, id=$id, noMoreReminder=$noMoreReminder, direction=$direction, hasCloseButton=$hasCloseButton, actions=${actions.contentToString()})"
    }

}
