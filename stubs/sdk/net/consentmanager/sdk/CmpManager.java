/*
 * Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves.
 * Keeps the user's consent choices on the device and answers from them. The consent layer is a
 * page served by the CMP provider, which is not reachable here: opening it fails the way it
 * does offline, through the error and not-opened callbacks, and no choice is recorded.
 */
package net.consentmanager.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.consentmanager.sdk.common.CmpError;
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback;
import net.consentmanager.sdk.common.callbacks.OnCheckIsConsentRequired;
import net.consentmanager.sdk.common.callbacks.OnCloseCallback;
import net.consentmanager.sdk.common.callbacks.OnErrorCallback;
import net.consentmanager.sdk.common.callbacks.OnNotOpenedCallback;
import net.consentmanager.sdk.common.callbacks.OnOpenCallback;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;

public final class CmpManager {
    private static final String PREFS = "cmp_standin";
    private static final String KEY_ENABLED_VENDORS = "enabled_vendors";
    private static final String KEY_DISABLED_VENDORS = "disabled_vendors";
    private static final String KEY_ENABLED_PURPOSES = "enabled_purposes";
    private static final String KEY_DISABLED_PURPOSES = "disabled_purposes";
    private static final String KEY_CONSENT_GIVEN = "consent_given";

    private static CmpManager instance;

    private final SharedPreferences prefs;
    private OnOpenCallback openCallback;
    private OnCloseCallback closeCallback;
    private OnNotOpenedCallback notOpenedCallback;
    private OnErrorCallback errorCallback;
    private OnButtonClickedCallback buttonClickedCallback;

    private CmpManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The one manager; created on first use with the shared CmpConfig. */
    public static synchronized CmpManager getInstance(Context context) {
        if (instance == null) {
            instance = new CmpManager(context);
        }
        return instance;
    }

    /** Reads the shared config and returns the one manager. */
    public static synchronized CmpManager createInstance(Context context, CmpConfig config) {
        return getInstance(context);
    }

    public CmpManager setCallbacks(OnOpenCallback open, OnCloseCallback close, OnNotOpenedCallback notOpened,
                                   OnErrorCallback error, OnButtonClickedCallback buttonClicked) {
        openCallback = open;
        closeCallback = close;
        notOpenedCallback = notOpened;
        errorCallback = error;
        buttonClickedCallback = buttonClicked;
        return this;
    }

    /** Consent is required while the user has made no choice on this device. */
    public void check(OnCheckIsConsentRequired callback, boolean isCached) {
        callback.isConsentRequired(!prefs.getBoolean(KEY_CONSENT_GIVEN, false));
    }

    /**
     * The layer page can't be loaded without the provider's server: the error callback gets a
     * network error and the not-opened callback runs.
     */
    public void openConsentLayer(Context context) {
        String server = CmpConfig.domain.isEmpty() ? "the consent server" : CmpConfig.domain;
        if (errorCallback != null) {
            errorCallback.onErrorOccurred(CmpError.NetworkError.INSTANCE, "consent layer could not be loaded from " + server);
        }
        if (notOpenedCallback != null) {
            notOpenedCallback.onConsentLayerNotOpened();
        }
    }

    public List<String> getEnabledVendorList() {
        return read(KEY_ENABLED_VENDORS);
    }

    public List<String> getDisabledVendors() {
        return read(KEY_DISABLED_VENDORS);
    }

    public List<String> getEnabledPurposeList() {
        return read(KEY_ENABLED_PURPOSES);
    }

    public List<String> getDisabledPurposes() {
        return read(KEY_DISABLED_PURPOSES);
    }

    public boolean hasVendorConsent(String vendorId) {
        return getEnabledVendorList().contains(vendorId);
    }

    private List<String> read(String key) {
        String value = prefs.getString(key, "");
        return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
