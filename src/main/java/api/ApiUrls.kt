package api

import android.os.Build
import app.system.AppContextHolder
import com.melviza.booster.utils.AppUtils
import app.boost.ui2.AppSessionStore
import app.boost.ui2.AppUtils2
import app.boost.ui2.DeviceInfo
import app.boost.ui2.LocaleUtils
import app.net.NameValuePair

object ApiUrls {
    init {
        // 读取调试用的 API 分组 ID（读取结果未被使用）
        AppSessionStore.getPreferences().getString("debug_api_separate_id", "REG_TEST")
    }

    @JvmField
    val instance = ApiRecord()

    /**
     * V4 API 总开关，从 Config.enableV4Api 读取，无配置时默认开启
     */
    @JvmStatic
    fun isV4ApiEnabled(): Boolean {
        // Config is loaded before each read, so a changed flag takes effect on the next call.
        AppSessionStore.loadConfig()
        return AppSessionStore.config?.enableV4Api ?: true
    }

    /**
     * 构建 V4 公共参数，用于拼入已有的参数列表
     */
    @JvmStatic
    fun buildCommonParams(
        includeOperator: Boolean = false,
        includeAbi: Boolean = false,
        includeInstaller: Boolean = false,
        extraParams: ArrayList<NameValuePair>? = null,
    ): List<NameValuePair>? {
        // With v4 off, the extras come back as given, possibly null, and no common fields are
        // added.
        if (!isV4ApiEnabled()) return extraParams
        val list = ArrayList<NameValuePair>()
        list.add(NameValuePair("locale", LocaleUtils.getLanguageCode()))
        if (includeOperator) {
            val op = AppUtils2.getSimOperator().orEmpty()
            // Operator codes are cut to three characters, e.g. "46001" gives "460". Shorter values
            // are added whole, and a null operator is added as "".
            list.add(NameValuePair("operator", if (op.length >= 3) op.substring(0, 3) else op))
        }
        if (includeAbi) {
            list.add(NameValuePair("abi", Build.SUPPORTED_ABIS[0]))
        }
        if (includeInstaller) {
            val pkg = AppUtils.getPackageInstaller(AppContextHolder.get().getPackageName())
            // The installer is added only when a non-empty name is found.
            if (pkg != null && pkg.isNotEmpty()) list.add(NameValuePair("installer", pkg))
        }
        if (extraParams != null) list.addAll(extraParams)
        return list
    }

    /**
     * 获取指定端点的域名
     */
    @JvmStatic
    fun getHost(type: ApiDomain.EndpointScope): String = when (type) {
        // Every other scope, e.g. CORE, uses the mobile host. The SC host carries its own path and
        // query.
        ApiDomain.EndpointScope.LOG -> "log.api.example"
        ApiDomain.EndpointScope.SC  -> "event.sc.example/sa?project=appmobile"
        else                        -> "mobile.api.example"
    }

    /**
     * 根据 URL 是否为 V4 接口返回对应的标识串，V4 的结果解码一次后缓存
     */
    @JvmStatic
    fun getBaseHost(url: String): String = if (url.contains("/v4")) {
        DeviceInfo.cachedV4Key ?: run {
            val score = intArrayOf(/* KEY_OFFSETS_PLACEHOLDER */)
            val arrayList = arrayListOf<Int>(/* KEY_CODES_PLACEHOLDER */)
            // 前几个元素加上偏移后追加到列表末尾
            for (i in score.indices) {
                // For each offset index i, this appends code i plus offset i, so the list grows by
                // one entry per offset before the shift.
                arrayList.add(arrayList[i] + score[i])
            }
            arrayList
                .map { it + 7 } // 向后移动7位
                .map { it.toChar() } // 转回字符
                .joinToString("")
                .also { DeviceInfo.cachedV4Key = it }
        }
    } else {
        DeviceInfo.getDeviceId()
    }

    /**
     * 获取指定端点类型的基础 URL
     */
    @JvmStatic
    fun getBaseUrl(type: ApiDomain.EndpointScope): String =
        "https://${getHost(type)}"

    /**
     * The game search url; read on each use, since the v4 switch can change.
     */
    @JvmStatic
    val gameSearchUrl: String
        get() = getBaseUrl(ApiDomain.EndpointScope.CORE) + getApiVersionPath(isV4ApiEnabled()) + "/game/search3"

    /**
     * 获取 API 版本路径
     */
    @JvmStatic
    fun getApiVersionPath(v4: Boolean): String = if (v4) "/v4" else "/v3"
}
