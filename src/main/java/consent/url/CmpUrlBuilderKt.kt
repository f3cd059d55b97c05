/*
 * Assembles the consent-layer delivery URL from a CmpUrlParams: buildUrl writes the fixed host,
 * path and cdid, then picks a group of query parameters by use case, using private StringBuilder
 * extensions that append pieces in call order. appendParam drops null or blank values and
 * appendFlag writes a bare key only when its condition holds; values are inserted as given,
 * without URL encoding.
 */
package consent.url

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal fun buildUrl(params: CmpUrlParams): String {
    val id = requireNotNull(params.id)
    // A null domain throws IllegalArgumentException here, before anything is built.
    val domain = requireNotNull(params.domain)
    val url = StringBuilder()

    url.append(String.format("https://%s/delivery/appcmp_v5.php?cdid=%s", domain, id))

    when (params.useCase) {
        CmpUseCase.Init -> {
            url.appendFullParams(params)
        }
        CmpUseCase.Manage -> {
            url.appendFullParams(params)
        }
        CmpUseCase.SetLaterInit -> {
            url.appendBaseParams(params)
            params.consent?.let { url.appendTimeAndImport(it) }
            // Only this use case adds cmpskipcookies=1.
            url.appendParam("cmpskipcookies","1")
        }
        CmpUseCase.SetLaterManage -> {
            url.appendBaseParams(params)
            params.consent?.let { url.appendTimeAndImport(it) }
        }
        CmpUseCase.AddNewPurpose -> {
            url.appendBaseParams(params)
            params.consent?.let { url.appendTimeAndImport(it) }
            // Purpose ids are joined with underscores, so [a, b] gives cmpsetpurposes=a_b; an
            // empty list yields a blank value that appendParam drops.
            url.appendParam("cmpsetpurposes", params.addPurposes.joinToString("_"))
            // cmpdontfixpurposes is sent only when vendors are not to be updated.
            url.appendFlag("cmpdontfixpurposes", !params.updateVendors)
            url.appendParam("cmpautoaccept", "1")
            url.appendFlag("cmpscreen", true)
        }
        CmpUseCase.AddNewPurposeRevoke -> {
            url.appendBaseParams(params)
            params.consent?.let { url.appendTimeAndImport(it) }
            url.appendParam("cmpsetpurposes", params.addPurposes.joinToString("_"))
            url.appendFlag("cmpdontfixpurposes", !params.updateVendors)
            url.appendFlag("cmpautoreject", true)
            url.appendFlag("cmpscreen", true)
        }
        CmpUseCase.AddNewVendor -> {
            url.appendBaseParams(params)
            params.consent?.let { url.appendTimeAndImport(it) }
            url.appendParam("cmpsetvendors", params.addVendors.joinToString("_"))
            url.appendParam("cmpautoaccept","1")
            url.appendFlag("cmpscreen", true)
        }
        CmpUseCase.AddNewVendorRevoke -> {
            url.appendBaseParams(params)
            params.consent?.let { url.appendTimeAndImport(it) }
            url.appendParam("cmpsetvendors", params.addVendors.joinToString("_"))
            url.appendFlag("cmpautoreject", true)
            url.appendFlag("cmpscreen", true)
        }
        CmpUseCase.DisableTcfAdsManager -> {
            url.appendBaseParams(params)

            // Both flags are checked independently, so if both are true the URL carries both
            // cmpautoaccept and cmpautoreject.
            if(params.acceptAll)
                url.appendParam("cmpautoaccept", "1")
            if(params.rejectAll)
                url.appendParam("cmpautoreject", "1")

            url.appendFlag("cmpscreen", true)
        }
        // A dry load only needs the base parameters.
        CmpUseCase.DRY -> {
            url.appendBaseParams(params)
        }
    }
    return url.toString()
}

private fun StringBuilder.appendFullParams(params: CmpUrlParams) {
    appendBaseParams(params)
    if (params.isTv) {
        appendParam("tvsdk", "1")
    }
    params.designId?.let { appendParam("usedesign", it.toString()) }
    params.consent?.let { appendTimeAndImport(it) }
    appendFlag("cmpscreencustom", params.jumpToSettingsPage)

    // Unlike the other flags, dark mode is always sent, as 1 or 0.
    if (params.darkMode) { append("&cmpdarkmode=1") } else { append("&cmpdarkmode=0") }

    appendFlag("cmpscreen", params.forceOpen)
}

private fun StringBuilder.appendBaseParams(params: CmpUrlParams) {
    params.gaid?.takeIf { it.isNotBlank() }?.let {
        append("&idfa=$it")
    }
    params.language?.takeIf { it.isNotBlank() }?.let {
        append("&cmplang=$it")
    }
    // Spaces become hyphens before the blank check, so My App becomes appname=My-App, and a name
    // made only of spaces is still sent as hyphens.
    params.appName?.replace(" ", "-")?.takeIf { it.isNotBlank() }?.let {
        append("&appname=$it")
    }
    params.packageName?.takeIf { it.isNotBlank() }?.let {
        append("&appid=$it")
    }
    appendParam("cmpsdkv", "2.4.0")
    appendFlag("cmpdebug", params.isDebugMode)
}

private fun StringBuilder.appendTimeAndImport(importString: String) {
    val r = java.util.Random()
    // zt is the day in ddMMyyyy form followed by a random 0 to 9999 without padding, so it is 9 to
    // 12 characters long.
    val currentTime = SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(Calendar.getInstance().time)
    val randomAdd = r.nextInt(10000)
    appendParam("zt", String.format(Locale.ENGLISH, "%s%d", currentTime, randomAdd))
    // Everything appended after this call follows the '#' and so lands in the URL fragment, not
    // the query.
    append("#cmpimport=$importString")
}

private fun StringBuilder.appendParam(key: String, value: String?) {
    // Null, empty or whitespace-only values add nothing.
    value?.takeIf { it.isNotBlank() }?.let {
        append("&$key=$it")
    }
}

private fun StringBuilder.appendFlag(key: String, condition: Boolean) {
    if (condition) {
        append("&$key")
    }
}
