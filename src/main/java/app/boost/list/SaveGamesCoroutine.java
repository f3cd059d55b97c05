/*
 * Coroutine body that saves a fetched boost list. It pushes the list into the game record store,
 * the in-memory cache and the database, then stamps the fetch time in the config row for the
 * current app version. Whether or not saving succeeded, it reads the stored game count and
 * launches SaveResultCoroutine on the main dispatcher with the outcome. create copies the captured
 * response and view model into a fresh instance bound to the given scope, and invoke builds one
 * and runs it at once.
 */
package app.boost.list;

import app.boost.ui2.FeedbackReporter;
import app.database.dao.GameDao;
import app.log.Logger2;

import cache.GameCache;

import games.GameRecordStore;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.GameConfig;
import com.melviza.booster.model.response.BoostListResponse;
import com.melviza.booster.utils.AppUtils;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;



import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;



import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "com.melviza.booster.database.viewmodel.BoostListViewModel$fetchBoostList$1$onSuccess$1",
        f = "BoostListViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class SaveGamesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  // Set by create; invokeSuspend casts it to CoroutineScope to launch the follow-up.
  public Object scope;
  public final BoostListResponse response;
  public final BoostListViewModel viewModel;

  public SaveGamesCoroutine(BoostListResponse response, BoostListViewModel viewModel, Continuation<? super SaveGamesCoroutine> continuation) {
    super(2, (Continuation) continuation);
    this.response = response;
    this.viewModel = viewModel;
  }

  @Override
  @NotNull
  public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
    SaveGamesCoroutine coroutine = new SaveGamesCoroutine(response, viewModel, (Continuation) continuation);
    coroutine.scope = obj;
    return (Continuation<Unit>) ((Continuation) coroutine);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((SaveGamesCoroutine) (Continuation) create((CoroutineScope) obj, (Continuation) obj2))
            .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  @NotNull
  public final Object invokeSuspend(@NotNull Object obj) {
    // Rethrows if the coroutine was resumed with a failure.
    kotlin.ResultKt.throwOnFailure(obj);
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    GameCache gameCache = GameCache.getInstance();
    List list = response.list;
    boolean saved;
    // Any exception in any step gives saved = false; steps that already ran, such as the cache
    // update, are not undone here.
    try {
      Logger2.info("GAME_LIST", "Update and save all games (" + list.size() + ")");
      // The answer carries no install state: the games take it from what is installed here.
      GameRecordStore.getInstance().updateGames(list);
      gameCache.setGames(list);
      AppDatabase.getInstance().gameDao().replaceBoostGames(list);
      GameDao gameDao = AppDatabase.getInstance().gameDao();
      long currentTimeMillis = System.currentTimeMillis();
      // The config row is keyed by the app version code; a fresh one is created when none exists.
      GameConfig config = gameDao.getConfig(AppUtils.getVersionCode());
      if (config == null) {
        config = new GameConfig();
      }
      // Stored as the decimal string of epoch milliseconds, e.g. 1700000000000 becomes
      // "1700000000000".
      config.localBoostListFetchTime = String.valueOf(currentTimeMillis);
      gameDao.insertConfig(config);
      saved = true;
    } catch (Exception e) {
      e.printStackTrace();
      FeedbackReporter.report(e);
      saved = false;
    }

    // Read outside the try, so the count is taken after a failed save too, and an exception here
    // is not caught.
    int gameCount = AppDatabase.getInstance().gameDao().countGames();
    CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
    // Launched on the main dispatcher because the follow-up calls setValue on LiveData, which must
    // happen on the main thread.
    BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SaveResultCoroutine(saved, viewModel, response, gameCount, null));
    return Unit.INSTANCE;
  }
}
