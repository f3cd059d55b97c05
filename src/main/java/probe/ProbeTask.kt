package probe

/**
 * A trace route run, started once the descriptor receiver is up.
 */
interface ProbeTask : Runnable
