/*
 * Pairs a nullable label with an applink flag and formats both as text.
 */
package applink;

import org.jetbrains.annotations.NotNull;

public final class AppLinkState {
    public final String label;
    public final boolean applink;

    public AppLinkState(String label, boolean applink) {
        this.label = label;
        this.applink = applink;
    }

    @Override
    @NotNull
    public final String toString() {
        String applink = this.applink ? "Applink":"Unclassified";
        // A null label drops the parentheses. The pair ("home", true) gives Applink(home), and
        // (null, false) gives Unclassified.
        return label != null ? applink + "(" + label + ")" : applink;
    }
}
