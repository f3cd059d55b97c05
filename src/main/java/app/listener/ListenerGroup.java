/*
 * Declares the Listener2 interface nested inside ListenerGroup; it has no methods.
 */
package app.listener;

public class ListenerGroup {
    public interface Listener2 {
    }
}
