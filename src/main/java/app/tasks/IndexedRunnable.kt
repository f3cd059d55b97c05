package app.tasks

import app.boost.ui2.MainlandRestriction

/**
 * A job posted to the main thread once the state it waits for is known, picked by index.
 * 1: the mainland check has finished, so the task held for its result
 * (MainlandRestriction.pendingTask) runs now, once.
 */
class IndexedRunnable(val index: Int) : Runnable {
    override fun run() {
        if (index == 1) {
            val task = MainlandRestriction.pendingTask
            MainlandRestriction.pendingTask = null
            task?.run()
        }
    }
}
