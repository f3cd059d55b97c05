package app.database.dao;

import com.melviza.booster.model.Notice;

/**
 * Keyed by Integer. Holds only the DAO and the query built in getActiveNotices.
 */
public final class NoticePagingSource extends r0.h_2.b_2<Integer, Notice> {
    public final NoticeDaoImpl dao;
    public final z0.j_2 query;

    public NoticePagingSource(NoticeDaoImpl dao, z0.j_2 query) {
        this.dao = dao;
        this.query = query;
    }
}
