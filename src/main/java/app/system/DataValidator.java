package app.system;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.log.Logger2;
import common.DebugDump;
import validation.Validatable;

/**
 * Checks for server and stored data: empty strings and lists, and Validatable items. The filter
 * methods return a new ArrayList holding the valid items in their order and log each dropped one.
 */
public final class DataValidator {

    private DataValidator() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Object obj) {
        if (obj instanceof CharSequence) return isNotEmpty((CharSequence) obj);
        if (obj instanceof Collection) return isNotEmpty((Collection<?>) obj);
        return obj != null;
    }

    public static boolean isValid(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isValidString(CharSequence text) {
        return isNotEmpty(text);
    }

    /**
     * True only when every string is non-null and non-empty; no strings at all gives true.
     */
    public static boolean allStringsNotEmpty(CharSequence... texts) {
        if (texts == null) return false;
        for (CharSequence text : texts) {
            if (TextUtils.isEmpty(text)) return false;
        }
        return true;
    }

    /**
     * A null list fails; an empty list passes; any null or empty entry fails.
     */
    public static boolean allNotEmpty(Collection<? extends CharSequence> texts) {
        if (texts == null) return false;
        for (CharSequence text : texts) {
            if (TextUtils.isEmpty(text)) return false;
        }
        return true;
    }

    public static boolean isValidItem(Validatable item) {
        return item != null && item.isValid();
    }

    public static boolean isValidGame(Validatable game) {
        return isValidItem(game);
    }

    /**
     * A null list fails; an empty list passes; any null or invalid item fails.
     */
    public static boolean allValid(Collection<? extends Validatable> items) {
        if (items == null) return false;
        for (Validatable item : items) {
            if (!isValidItem(item)) return false;
        }
        return true;
    }

    /**
     * A null list gives an empty list. Each dropped item is logged after the given message.
     */
    public static <T extends Validatable> List<T> filterValid(String message, List<T> items) {
        ArrayList<T> valid = new ArrayList<>();
        if (items == null) return valid;
        for (T item : items) {
            if (isValidItem(item)) {
                valid.add(item);
            } else if (message != null) {
                Logger2.info("DATA", message + new DebugDump().dump(item));
            }
        }
        return valid;
    }

    public static <T extends Validatable> List<T> removeInvalid(String message, List<T> items) {
        return filterValid(message, items);
    }

    public static <T extends Validatable> List<T> removeInvalid(List<T> items) {
        return filterValid(null, items);
    }
}
