/*
 * Reports every call as a failure with code "purchases empty", putting the received flag, code and
 * message into the description.
 */
package app.subscription2

class NoPurchaseHistoryCallback(
    private val onResult: (success: Boolean, errorCode: String?, desc: String?) -> Unit
) : (Boolean, String?, String?) -> Unit {
    override fun invoke(successful: Boolean, code: String?, message: String?) =
        onResult(false, "purchases empty", "restore user no purchase history($successful/$code/$message)")
}
