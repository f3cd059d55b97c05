/*
 * Handles a permission result by picking images, by building a LogFilesLoadedLambda when a result
 * launcher is bound, or by reporting a final error on denial.
 */
package feedback

class PermissionResultHandler(
    private val requestGranted: Boolean, // 第一个 Boolean 参数
    private val dispatcher: FeedbackApiDispatcher,
    private val requestCode: Int,
    private val successCallback: UrlArrayCallback,
    private val errorCallback: ImageResultCallback,
    private val pickCallback: EmptyUrlCallback,
) : (Boolean) -> Unit {
    override fun invoke(permissionResult: Boolean) {
        // 检查权限结果和相关条件
        if (permissionResult) {
            // Because requestGranted is fixed at construction, it chooses the path, and if it is
            // false with no launcher bound, nothing happens.
            if (requestGranted) {
                dispatcher.pickImage(requestCode, successCallback, errorCallback, pickCallback)
            } else if (dispatcher.bindingOption.resultLauncher != null) {
                LogFilesLoadedLambda(
                    pickCallback,
                    dispatcher,
                    successCallback,
                    errorCallback
                )
            }
        } else {
            // 没有权限的操作
            errorCallback.onResult(0, "Permission [READ EXTERNAL STORAGE] failed", 0, true)
        }
    }
}
