package app.database.dao;

import android.database.Cursor;

import com.melviza.booster.database.AppDatabase_Impl;
import com.melviza.booster.model.Notice;

import java.util.ArrayList;

/**
 * Builds Notice objects from a notice cursor. Columns are found by name, so their order in the
 * query does not matter.
 */
public final class NoticeCursorMapper extends B0.b_2<Notice> {
    @Override
    public final ArrayList<Notice> d(Cursor cursor) {
        int idIndex = C0.a_2.a(cursor, "id");
        int titleIndex = C0.a_2.a(cursor, "title");
        int summaryIndex = C0.a_2.a(cursor, "summary");
        int timeIndex = C0.a_2.a(cursor, "time");
        int readedIndex = C0.a_2.a(cursor, "readed");
        int urlIndex = C0.a_2.a(cursor, "url");
        int readLifetimeHoursIndex = C0.a_2.a(cursor, "readLifetimeHours");
        int unReadLifetimeHoursIndex = C0.a_2.a(cursor, "unReadLifetimeHours");
        int receivedTimestampIndex = C0.a_2.a(cursor, "receivedTimestamp");
        int expiredIndex = C0.a_2.a(cursor, "expired");
        // The list capacity comes from getCount(). The loop reads from the cursor's current
        // position, so a cursor already moved forward yields fewer notices.
        ArrayList<Notice> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            Notice notice = new Notice();
            // Only the string columns id, title, summary and url get an isNull check.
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
            // time, the lifetime hours, receivedTimestamp and the flags are read with no null
            // check.
            notice.time = cursor.getLong(timeIndex);
            // Any non-zero int becomes true, matching the 1 or 0 written by NoticeInsertAdapter.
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

    public NoticeCursorMapper(AppDatabase_Impl database, z0.j_2 query, String[] tables) {
        super(database, query, tables);
    }
}
