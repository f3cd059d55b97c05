package app.database.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.melviza.booster.model.Notice;

/**
 * Keyed by Integer. Holds only the DAO and the query built in getActiveNotices.
 */
public final class NoticePagingSource extends DataSource.Factory<Integer, Notice> {
    public final NoticeDaoImpl dao;
    public final RoomSQLiteQuery query;

    public NoticePagingSource(NoticeDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Each data source pages through the query again and is invalidated when the notice table
     * changes.
     */
    @Override
    public final LimitOffsetDataSource<Notice> create() {
        return new NoticeCursorMapper(dao.__db, query, new String[] {"notice"});
    }
}
