/*
 * Serves as a JavaScript bridge for a WebView: page script calls each @Keep @JavascriptInterface
 * method by name, and the answers describe a device with no SIM, no telephony, no phone number, no
 * accounts and a user who is not the owner. The class has no fields, so calls may come in any
 * order and leave no state behind between them. Every answer is a fixed value except three: the
 * running SDK level, the id from NativeUtils.getDeviceId, and the log entry written when the page
 * reports a new account.
 */
package com.melviza.booster.utils

import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import app.log.Logger2

import com.sybetro.utils.NativeUtils

import org.json.JSONArray

class MinuteMaid {
    @Keep
    @JavascriptInterface
    fun getSimState(): Int {
        return TelephonyManager.SIM_STATE_ABSENT
    }

    @Keep
    @JavascriptInterface
    fun getSimSerial(): String? {
        return null
    }

    /**
     * Reports no telephony, which matches the absent SIM state and the null SIM serial above.
     */
    @Keep
    @JavascriptInterface
    fun hasTelephony(): Boolean {
        return false
    }

    @Keep
    @JavascriptInterface
    fun launchEmergencyDialer() {
    }

    @Keep
    @JavascriptInterface
    fun skipLogin() {
    }

    @Keep
    @JavascriptInterface
    fun isUserOwner(): Boolean {
        return false
    }

    @Keep
    @JavascriptInterface
    fun setBackButtonEnabled(enabled: Boolean) {
        StringBuilder().append("setBackButtonEnabled() called with: z = ").append(enabled)
    }

    @Keep
    @JavascriptInterface
    fun notifyOnTermsOfServiceAccepted() {
    }

    /**
     * A fixed constant handed to the page as a version code; nothing reads the installed package.
     */
    @Keep
    @JavascriptInterface
    fun getPlayServicesVersionCode(): Int = 203_315_028

    @Keep
    @JavascriptInterface
    fun setPrimaryActionEnabled(enabled: Boolean) {
    }

    /**
     * Passes on whatever NativeUtils.getDeviceId returns, null included, as the Android id.
     */
    @Keep
    @JavascriptInterface
    fun getAndroidId(): String? = NativeUtils.getDeviceId()

    @Keep
    @JavascriptInterface
    fun getAuthModuleVersionCode(): Int = 203_315_000

    /**
     * An empty JSONArray serialises to "[]", so the page gets a valid but empty account list.
     */
    @Keep
    @JavascriptInterface
    fun getAccounts(): String = JSONArray().toString()

    @Keep
    @JavascriptInterface
    fun hideKeyboard() {
    }

    @Keep
    @JavascriptInterface
    fun addAccount(str: String) {
        StringBuilder().append("addAccount() called with: str = ").append(str)
    }

    @Keep
    @JavascriptInterface
    fun getDroidGuardResult(str: String) {
        StringBuilder().append("getDroidGuardResult() called with: str = ").append(str)
    }

    @Keep
    @JavascriptInterface
    fun sendFido2SkUiEvent(str: String?) {
        StringBuilder().append("sendFido2SkUiEvent() called with: str = ").append(str)
    }

    /**
     * Null here and false from hasPhoneNumber, so the page sees no number either way.
     */
    @Keep
    @JavascriptInterface
    fun getPhoneNumber(): String? {
        return null
    }

    @Keep
    @JavascriptInterface
    fun hasPhoneNumber(): Boolean {
        return false
    }

    @Keep
    @JavascriptInterface
    fun setAllActionsEnabled(enabled: Boolean) {
    }

    @Keep
    @JavascriptInterface
    fun startFido2SignRequest(str: String) {
        StringBuilder().append("startFido2SignRequest() called with: str = ").append(str)
    }

    @Keep
    @JavascriptInterface
    fun fetchIIDToken(str: String) {
        StringBuilder().append("fetchIIDToken() called with: str = ").append(str)
    }

    @Keep
    @JavascriptInterface
    fun setSecondaryActionLabel(label: String?, type: Int) {
    }

    @Keep
    @JavascriptInterface
    fun attemptLogin(str: String, str2: String) {
        StringBuilder().append("attemptLogin() called with: str = ").append(str).append(", str2 = ").append(str2)
    }

    @Keep
    @JavascriptInterface
    fun closeView() {
    }

    @Keep
    @JavascriptInterface
    fun backupSyncOptIn(str: String) {
        StringBuilder().append("backupSyncOptIn() called with: str = ").append(str)
    }

    /**
     * The running API level, for example 33 on Android 13, rather than a fixed value.
     */
    @Keep
    @JavascriptInterface
    fun getBuildVersionSdk(): Int = Build.VERSION.SDK_INT

    @Keep
    @JavascriptInterface
    fun setPrimaryActionLabel(label: String?, type: Int) {
    }

    @Keep
    @JavascriptInterface
    fun getDeviceDataVersionInfo() {
    }

    @Keep
    @JavascriptInterface
    fun goBack() {
    }

    @Keep
    @JavascriptInterface
    fun cancelFido2SignRequest() {
    }

    @Keep
    @JavascriptInterface
    fun startAfw() {
    }

    @Keep
    @JavascriptInterface
    fun setSecondaryActionEnabled(enabled: Boolean) {
    }

    @Keep
    @JavascriptInterface
    fun setAccountIdentifier(str: String) {
        StringBuilder().append("setAccountIdentifier() called with: str = ").append(str)
    }

    @Keep
    @JavascriptInterface
    fun showKeyboard() {
    }

    @Keep
    @JavascriptInterface
    fun showView() {
    }

    @Keep
    @JavascriptInterface
    fun log(str: String?) {
        StringBuilder().append("log() called with: str = ").append(str)
    }

    /**
     * A serialised JSON object with no keys.
     */
    @Keep
    @JavascriptInterface
    fun getAllowedDomains(): String = "{}"

    @Keep
    @JavascriptInterface
    fun clearOldLoginAttempts() {
    }

    @Keep
    @JavascriptInterface
    fun fetchVerifiedPhoneNumber(str: String?) {
        StringBuilder().append("fetchVerifiedPhoneNumber() called with: str = ").append(str)
    }

    /**
     * Writes an info entry under the WEBVIEW tag when the page reports that an account was
     * created.
     */
    @Keep
    @JavascriptInterface
    fun setNewAccountCreated() {
        Logger2.info("WEBVIEW", "Google account created successfully")
    }
}
