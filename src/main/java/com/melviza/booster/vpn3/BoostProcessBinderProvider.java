/*
 * Exchanges binders through ContentProvider.call rather than through data access.
 * BinderClient.fetchProcessManagerBinder sends the local preferences binder to the BinderProvider
 * authority with method "@". call answers that method by wrapping the received binder in a new
 * RemotePreferences and replying with the process manager binder. Every query, insert, update and
 * delete is an inert stub.
 */
package com.melviza.booster.vpn3;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import app.system.AppContextHolder;

import app.log.Logger2;

public final class BoostProcessBinderProvider extends ContentProvider {
    /**
     * Stateless shared client; each fetch builds its own request.
     */
    public static final BinderClient binderClient = new BinderClient();

    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        Logger2.Holder.INSTANCE.log("BOOST", "BoostProcessBinderProvider call " + method, true);
        // Only method "@" is handled; any other name falls to ContentProvider's default call,
        // which returns null.
        if ("@".equals(method)) {
            // Without extras, the existing RemotePreferences.instance is kept, but the process
            // manager binder is still returned.
            if (extras != null) {
                RemotePreferences.Companion holder = RemotePreferences.Companion;
                IBinder pref = extras.getBinder("preferences");
                // Replaces any previous instance on every "@" call that has extras.
                RemotePreferences.instance = new RemotePreferences(pref);
            }
            Bundle bundle = new Bundle();
            bundle.putBinder("process_manager", ProcessManager.Companion.getBinder());
            return bundle;
        } else {
            return super.call(method, arg, extras);
        }
    }

    @Override
    public final boolean onCreate() {
        Logger2.Holder.INSTANCE.log("BOOST", "BoostProcessBinderProvider onCreate", true);
        // Returns true to report the provider loaded; no setup is needed because all work happens
        // in call.
        return true;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // The data methods are stubs: zero rows affected or null results.
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }


    @Override
    public final Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder
    ) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs
    ) {
        return 0;
    }

    public static final class BinderClient {
        public final IBinder fetchProcessManagerBinder() {
            ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
            Uri uri = Uri.parse("content://com.melviza.booster.BinderProvider");
            Bundle bundle = new Bundle();
            PreferencesBinder.Companion companion = PreferencesBinder.Companion;
            // Sent under the "preferences" key, which call reads back on the provider side.
            bundle.putBinder("preferences", PreferencesBinder.instance.getValue());
            Logger2.Holder.INSTANCE.log("BOOST", "BoostProcessBinderProvider startBoostProcess", true);
            try {
                // ContentResolver.call throws IllegalArgumentException for an unknown authority;
                // that case and a null reply both make this return null.
                Bundle reply = contentResolver.call(uri, "@", null, bundle);
                return reply != null ? reply.getBinder("process_manager") : null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
