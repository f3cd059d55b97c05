/*
 * Static helpers that obtain the running Application by reflection on ActivityThread and then read
 * package info and manifest meta-data, plus two helpers that turn MD5 digests into 32-character
 * hex strings. Every lookup helper that depends on PackageManager catches NameNotFoundException,
 * prints its trace and returns null. getContext instead wraps any reflective failure in an
 * IllegalStateException, which the lookup helpers do not catch.
 */
package com.sybetro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Keep
public class Utils {
    @SuppressLint("PrivateApi")
    @Keep
    public static Context getContext()
    {
        // currentApplication is static, so it is invoked with a null receiver. Any failure in the
        // reflection chain, including a missing class or method, becomes one
        // IllegalStateException.
        try {
            final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            final Method method = activityThreadClass.getMethod("currentApplication");
            return (Context) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new IllegalStateException("Get context from activity thread failed", e);
        }
    }

    @Keep
    private static PackageInfo getPackageInfo(int flags)
    {
        // Looks up this app's own package with the given flags.
        try {
            Context context = getContext();
            String packageName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The package info of an installed package; null, after printing the trace, when it is not
     * installed.
     */
    @Keep
    @Nullable
    public static PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            return getContext().getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The package info of the Play Store app; null when it is not installed.
     */
    @Keep
    @Nullable
    public static PackageInfo getVendingPackageInfo() {
        return getPackageInfo("com.android.vending", 0);
    }

    /**
     * A string meta-data value of the application's manifest entry; null when it is not set.
     */
    @Keep
    @Nullable
    public static String getMetaValue(String key) {
        try {
            Context context = getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null both when the application has no meta-data bundle and when the key is
            // missing from it.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Keep
    @Nullable
    public static String md5(byte[] src) {
        // On a missing MD5 provider this logs and returns null instead of throwing.
        MessageDigest smd;
        try {
            smd = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e("Divider2", "Exception while getting digest: " + e.getMessage());
            return null;
        }

        smd.update(src);
        byte[] digest = smd.digest();
        // The signum of 1 keeps the 128-bit value positive, but toString(16) drops leading zeros.
        // "%32s" left-pads with spaces, and the loop turns those spaces into '0'. For example, a
        // digest starting with byte 0x00 gives 30 digits, which become 32 with two leading zeros.
        BigInteger bigInt = new BigInteger(1, digest);
        StringBuilder sb = new StringBuilder(String.format("%32s", (bigInt.toString(16))));
        for (int i = 0; i < sb.length();i++) {
            if (sb.charAt(i) == ' ') {
                sb.setCharAt(i, '0');
            }
        }

        // The byte-array variant returns uppercase hex, unlike the String variant, which keeps
        // lowercase.
        return sb.toString().toUpperCase();

    }

    @Nullable
    public static String md5(String str) {

        MessageDigest smd;
        try {
            smd = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        // getBytes() uses the platform default charset, so non-ASCII input hashes the way that
        // charset encodes it.
        smd.update(str.getBytes());
        byte[] d = smd.digest();
        BigInteger bi = new BigInteger(1, d);
        StringBuilder sb = new StringBuilder(String.format("%32s", (bi.toString(16))));
        for (int i = 0; i < sb.length();i++) {
            if (sb.charAt(i) == ' ') {
                sb.setCharAt(i, '0');
            }
        }

        return sb.toString();

    }


}
