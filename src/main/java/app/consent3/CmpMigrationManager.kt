/*
 * Moves consent data kept in the default SharedPreferences from old key names to new ones whenever
 * the stored version marker differs from "2.4.0". migrate() reads "CMP_PreviousVersion" first. If
 * the marker is absent or different, it removes two deprecated keys and moves six string values to
 * their new keys, all in one editor. It then writes "2.4.0" as the marker through a second editor,
 * so later calls log the SDK version and do nothing else.
 */
package app.consent3

import android.content.Context
import android.util.Log
import cmp.CmpLogConfig
import android.preference.PreferenceManager

 class CmpMigrationManager(val context: Context) {

    fun migrate() {
        if (CmpLogConfig.logLevel <= Log.DEBUG) {
            Log.d(
                "CMP",
                "Cmp SDK Version - 2.4.0"
            )
        }
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // getString returns null when the key is absent, and the condition below treats that the
        // same as an older version.
        val previousCMPVersion = sharedPreferences.getString("CMP_PreviousVersion", null)

        // If the previousCMPVersion is null or not equal to the current version, start the migration process
        if (previousCMPVersion == null || previousCMPVersion != "2.4.0") {
            Log.w("CmpMigrationManager", "Remove deprecated keys")
            val keysToRemove = arrayOf("CMP_IS_PRESENT", "IABConsent_CMPAccepted")
            val editor = sharedPreferences.edit()
            for (key in keysToRemove) {
                editor.remove(key)
            }

            // Migrating consent string
            val oldConsentString = sharedPreferences.getString("CMConsent_ConsentString", null)
            // Each move happens only when the old key holds a value, so absent keys are skipped.
            // getString throws ClassCastException if the key holds a non-String value.
            oldConsentString?.let {
                editor.putString("CMP_ConsentString", it)
                editor.remove("CMConsent_ConsentString")
                Log.v("CmpMigrationManager", "Migrated CMConsent_ConsentString to CMP_ConsentString")
            }

            // Migrating consent ID
            val oldConsentId = sharedPreferences.getString("CMP_CONSENT_ID", null)
            oldConsentId?.let {
                editor.putString("CMP_UserConsent", it)
                editor.remove("CMP_CONSENT_ID")
                Log.v("CmpMigrationManager", "Migrated CMP_CONSENT_ID to CMP_UserConsent")
            }

            // Migrating consent last updated
            val oldConsentLastUpdated = sharedPreferences.getString("IABConsent_CMPRequest", null)
            oldConsentLastUpdated?.let {
                editor.putString("CMP_ConsentLastUpdated", it)
                editor.remove("IABConsent_CMPRequest")
                Log.v("CmpMigrationManager", "Migrated IABConsent_CMPRequest to CMP_ConsentLastUpdated")
            }

            // Migrating metaList
            val oldMetaKeys = sharedPreferences.getString("CMP_METALIST", null)
            oldMetaKeys?.let {
                editor.putString("CMP_MetaKeys", it)
                editor.remove("CMP_METALIST")
                Log.v("CmpMigrationManager", "Migrated CMP_METALIST to CMP_MetaKeys")
            }

            // Migrating CMP_CHECKAPI_LASTUPDATE
            val oldCheckApiLastUpdated = sharedPreferences.getString("CMP_CHECKAPI_LASTUPDATE", null)
            oldCheckApiLastUpdated?.let {
                editor.putString("CMP_ConsentDryCheckLastUpdated", it)
                editor.remove("CMP_CHECKAPI_LASTUPDATE")
                Log.v("CmpMigrationManager", "Migrated CMP_CHECKAPI_LASTUPDATE to CMP_ConsentDryCheckLastUpdated")
            }

            // Migrating CMP_CHECKAPI_RESPONSE
            val oldCheckApiResponse = sharedPreferences.getString("CMP_CHECKAPI_RESPONSE", null)
            oldCheckApiResponse?.let {
                editor.putString("CMP_ConsentDryCheckStatus", it)
                editor.remove("CMP_CHECKAPI_RESPONSE")
                Log.v("CmpMigrationManager", "Migrated CMP_CHECKAPI_RESPONSE to CMP_ConsentDryCheckStatus")
            }

            // apply() commits all removals and moves together. It updates the in-memory
            // preferences at once and writes to disk asynchronously.
            editor.apply()

            // The marker is saved only after the migration edits. If the process stops before
            // that, the next call runs the migration again, which is harmless: removing absent
            // keys does nothing, and each move is skipped once its old key is gone.
            Log.w("CmpMigrationManager", "Migration completed.")

            // Save the current CMP version to SharedPreferences
            sharedPreferences.edit().putString("CMP_PreviousVersion", "2.4.0").apply()
        }
    }
}
