package app.boost.ui2;

import java.util.ArrayList;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

import app.listener.ListenerGroup.Listener2;

public final class ObserverHolder {
    /**
     * A HashSet ignores a listener added twice; iteration order is unspecified.
     */
    @NotNull
    public final HashSet<Listener2> observers = new HashSet<>();

    /**
     * Work queued for the owner's next resume, run there once in order.
     */
    @NotNull
    public final ArrayList<Runnable> tasks = new ArrayList<>();
}
