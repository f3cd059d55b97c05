/*
 * Exposes active notices from the database as LiveData of paged lists, loaded twenty items per
 * page.
 */
package app.boost.list

import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.melviza.booster.database.AppDatabase

open class PagedGameViewModel : ViewModel() {

    val pagedGames = AppDatabase.getInstance().noticeDao().getActiveNotices().let {
        LivePagedListBuilder(
            it,
            PagedList.Config.Builder().setPageSize(20).build())
                .build()
    }
}
