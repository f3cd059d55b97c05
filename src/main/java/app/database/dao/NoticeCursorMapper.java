/*
 * Turns rows of the notice query into Notice objects for Room's limit/offset paging.
 * LimitOffsetDataSource runs the query one page at a time and hands each page's cursor to
 * convertRows. convertRows finds every column by name and copies each row into a fresh Notice.
 * NoticePagingSource.create builds instances of this class from its stored query.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.melviza.booster.database.AppDatabase_Impl;
import com.melviza.booster.model.Notice;

import java.util.ArrayList;

public final class NoticeCursorMapper extends LimitOffsetDataSource<Notice> {
    @Override
    protected final ArrayList<Notice> convertRows(Cursor cursor) {
        // Indices are looked up by name once per page, so the SELECT's column order does not
        // matter. getColumnIndexOrThrow throws if a column is absent, so the query must return all
        // ten of these columns, as SELECT * on notice does.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int summaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        int readedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readed");
        int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        int readLifetimeHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readLifetimeHours");
        int unReadLifetimeHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unReadLifetimeHours");
        int receivedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receivedTimestamp");
        int expiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expired");
        // Sized to the cursor's row count, so a full page fills the list without it having to
        // grow.
        ArrayList<Notice> list = new ArrayList<>(cursor.getCount());
        // moveToNext walks on from the cursor's current position; on a cursor positioned before
        // its first row, this reads every row of the page.
        while (cursor.moveToNext()) {
            Notice notice = new Notice();
            // Text columns are checked with isNull first, so a SQL NULL becomes a null field
            // instead of being read through getString.
            if (cursor.isNull(idIndex)) {
                notice.id = null;
            } else {
                notice.id = cursor.getString(idIndex);
            }
            if (cursor.isNull(titleIndex)) {
                notice.title = null;
            } else {
                notice.title = cursor.getString(titleIndex);
            }
            if (cursor.isNull(summaryIndex)) {
                notice.summary = null;
            } else {
                notice.summary = cursor.getString(summaryIndex);
            }
            // Numbers and flags are read without a null check. readed and expired are written as 1
            // or 0 by NoticeInsertAdapter, and any non-zero value reads back as true.
            notice.time = cursor.getLong(timeIndex);
            notice.readed = cursor.getInt(readedIndex) != 0;
            if (cursor.isNull(urlIndex)) {
                notice.url = null;
            } else {
                notice.url = cursor.getString(urlIndex);
            }
            notice.readLifetimeHours = cursor.getInt(readLifetimeHoursIndex);
            notice.unReadLifetimeHours = cursor.getInt(unReadLifetimeHoursIndex);
            notice.receivedTimestamp = cursor.getLong(receivedTimestampIndex);
            notice.expired = cursor.getInt(expiredIndex) != 0;
            list.add(notice);
        }
        return list;
    }

    /**
     * NoticePagingSource passes its stored query and a one-element array naming notice.
     */
    public NoticeCursorMapper(AppDatabase_Impl database, RoomSQLiteQuery query, String[] tables) {
        super(database, query, false, true, tables);
    }
}
