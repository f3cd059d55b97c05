package app.boost.ui2

/**
 * Posted on the event bus when a flexible in-app update has finished downloading and waits to be
 * installed.
 */
class InAppUpdateCompletedTask
