/*
 * Reports every call as a failure with code "gp query error", putting the received flag, code and
 * message into the description.
 */
package app.subscription2

class GpServiceInvalidCallback(
    private val onResult: (success: Boolean, errorCode: String?, desc: String?) -> Unit
) : (Boolean, String?, String?) -> Unit {
    override fun invoke(successful: Boolean, code: String?, message: String?) =
        onResult(false, "gp query error", "restore user gp service invalid($successful/$code/$message)")
}
