/*
 * Declares the notice-table operations that NoticeDaoImpl implements: deleting everything,
 * single-value lookups, an unread count, a paging factory, a batch insert and a read-status
 * update.
 */
package app.database.dao;

import com.melviza.booster.model.Notice;

import java.util.List;

public abstract class NoticeDao {
    public abstract void deleteAll();

    public abstract String getEarliestId();

    public abstract boolean isReaded(String id);

    public abstract long getReceivedTimestamp(String id);

    public abstract int getUnreadCount();

    public abstract NoticePagingSource getActiveNotices();

    public abstract void insertAll(List<Notice> noticeList);

    public abstract void updateReadStatus(long receivedTimestamp, String id);
}
