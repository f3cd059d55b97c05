package util;

/**
 * Names of the boost states the partner-app provider reports: 1 while a game is not boosting, 2
 * while it is.
 */
public final class StateNames {
    public static final int NONE = 1;
    public static final int BOOSTING = 2;

    public static String stateName(int state) {
        return state == BOOSTING ? "Boosting" : "None";
    }
}
