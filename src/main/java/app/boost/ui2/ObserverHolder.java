package app.boost.ui2;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

import observer.Listener2;

public final class ObserverHolder {
    /**
     * A HashSet ignores a listener added twice; iteration order is unspecified.
     */
    @NotNull
    public final HashSet<Listener2> observers = new HashSet<>();
}
