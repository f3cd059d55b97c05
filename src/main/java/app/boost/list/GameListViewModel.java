/*
 * Exposes the game list as LiveData observed from the database's game DAO, fetched once when the
 * view model is constructed.
 */
package app.boost.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;

import java.util.List;

public class GameListViewModel extends ViewModel {
  public final LiveData<List<Game>> games;

  public GameListViewModel() {
    games = AppDatabase.getInstance().gameDao().observeGames();
  }
}
