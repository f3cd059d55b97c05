/*
 * Main-thread follow-up to the save. On success it clears the loading and empty flags, and
 * publishes an empty game list if either the response list was empty or the database held no games
 * after the save. On failure it logs and calls onLoadFinished on the view model. create ignores
 * the scope argument and only copies the captured values.
 */
package app.boost.list;

import app.log.Logger2;

import com.melviza.booster.model.response.BoostListResponse;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;


import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;


import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Runs after the games were saved to the local database and updates the view model's state, or reports the failure.
 */
@DebugMetadata(c = "com.melviza.booster.database.viewmodel.BoostListViewModel$fetchBoostList$1$onSuccess$1$1", f = "BoostListViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final boolean success;
  public final BoostListViewModel viewModel;
  public final BoostListResponse response;
  // The database game count taken after the save attempt.
  public final int gameCount;

  public SaveResultCoroutine(boolean success, BoostListViewModel viewModel, BoostListResponse response, int gameCount, Continuation<? super SaveResultCoroutine> continuation) {
    super(2, (Continuation) continuation);
    this.success = success;
    this.viewModel = viewModel;
    this.response = response;
    this.gameCount = gameCount;
  }

  @Override
  @NotNull
  public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
    return (Continuation<Unit>) ((Continuation) new SaveResultCoroutine(success, viewModel, response, gameCount, (Continuation) continuation));
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((SaveResultCoroutine) (Continuation) create((CoroutineScope) obj, (Continuation) obj2))
            .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  @NotNull
  public final Object invokeSuspend(@NotNull Object obj) {
    kotlin.ResultKt.throwOnFailure(obj);
    if (success) {
      Logger2.info("BOOT", "Save the game and directory successfully");
      viewModel.getLoadingState().setValue(Boolean.FALSE);
      viewModel.getEmptyState().setValue(Boolean.FALSE);
      // For example, a response of 5 games with a count of 0 still publishes an empty list; when
      // both are non-zero the games value is not changed here.
      if (response.list.isEmpty() || gameCount == 0) {
        viewModel.getGames().setValue(new ArrayList<>());
      }
    } else {
      Logger2.error("BOOT", "Save the game and the directory failed");
      viewModel.onLoadFinished(viewModel);
    }
    return Unit.INSTANCE;
  }
}
