/*
 * Fixed set of 23 event names, built once into a HashSet for lookups by name.
 */
package app.boost.ui2;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.ArraysKt;

final public class SubscriptionEvents {
    /**
     * Lookups are exact and case-sensitive, so "app_open" is not a member while "APP_OPEN" is.
     */
    @NotNull
    public final static HashSet<String> subscriptionEventNames = ArraysKt.toHashSet(new String[]{"REWARD_ALERT_CLICK", "SUBS_ALERT_SHOW", "SUBS_ALERT_DURATION", "SUBS_ALERT_CLOSE", "SUBS_ALERT_SUCCESS", "SUBS_RESTORE_SUCCESS", "SUBS_RESTORE_FAILED", "SUBS_ALERT_FAILED", "ME_SUBS_CLICK", "SUBS_ACCESS_FAILED", "SUBS_ALERT_CLICK", "SUBS_DEVICELIMIT_SHOW", "APP_OPEN", "SUBS_TRIALPAGE_SHOW", "SUBS_TRIALPAGE_CLICK", "SUBS_TRIALPAGE_CLOSE", "SUBS_SUBPAGE_SHOW", "SUBS_SUBPAGE_CLICK", "SUBS_SUBPAGE_CLOSE", "SUBS_VIPPAGE_SHOW", "SUBS_ASPOPUP_SHOW", "SUBS_ASPOPUP_CLICK", "SUBS_ASPOPUP_CLOSE"});
}
