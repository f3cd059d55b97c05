/*
 * Starts loading games on the view model the first time the message queue goes idle.
 */
package app.boost.list;

import android.os.MessageQueue;

public final class IdleQueueHandler implements MessageQueue.IdleHandler {
  public final BoostListViewModel viewModel;

  public IdleQueueHandler(BoostListViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public boolean queueIdle() {
    viewModel.loadGames();
    // Returning false removes this handler from the queue, so loading starts only once.
    return false;
  }
}
