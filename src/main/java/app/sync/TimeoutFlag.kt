package app.sync

/**
 * Set once a waited-for step has finished, so a waiter that wakes up (or times out) can tell.
 * Read and written under the lock the waiter waits on.
 */
class TimeoutFlag {
    @Volatile
    var done = false
}
