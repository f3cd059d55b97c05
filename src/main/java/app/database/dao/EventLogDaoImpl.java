/*
 * Maps the event table to EventLog objects with Room's cursor and statement helpers. getFirst
 * reads one row and turns the networkType text back into an enum through toNetworkType. insert
 * binds through EventLogInsertAdapter's INSERT OR REPLACE and returns the new row id. deleteById
 * runs the shared statement of a GameUpdateQuery built with type 0, whose SQL deletes from event
 * by id. Writes commit only after setTransactionSuccessful; otherwise endTransaction in finally
 * rolls them back. Cursors, pooled queries and shared statements are given back on both the
 * success and the failure path.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.melviza.booster.database.AppDatabase_Impl;

import event.EventLog;
import app.network.NetworkType;

import io.sentry.Sentry;
import io.sentry.ISpan;
import io.sentry.SpanStatus;

/**
 * Reads, writes and deletes rows of the event table. Each call is traced as a "db" span only when
 * Sentry.getSpan() returns non-null.
 */
@SuppressWarnings("all")
public final class EventLogDaoImpl extends EventLogDao {

    /**
     * Room-generated database; each method asserts it is not inside a suspending transaction
     * before using it.
     */
    public final AppDatabase_Impl database;
    public final EventLogInsertAdapter insertAdapter;
    /**
     * Built with type 0, so its SQL is DELETE from event WHERE id = ?; the statement is shared, so
     * each use acquires and then releases it.
     */
    public final GameUpdateQuery deleteQuery;

    public EventLogDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EventLogInsertAdapter(this,database);
        this.deleteQuery = new GameUpdateQuery(database,0);
    }

    /**
     * Returns the first row SQLite yields, or null when the table is empty; with no ORDER BY, the
     * query does not fix which row comes first.
     */
    @Override
    public EventLog getFirst() {
        final ISpan span = Sentry.getSpan();
        final ISpan child = span != null ? span.startChild("db", "com.melviza.booster.database.dao.EventLogDao") : null;
        final String sql = "SELECT * from event limit 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = this.database.query(statement);
        EventLog eventLog;
        try {
            try {
                // Each lookup throws IllegalArgumentException if the column is missing, and the
                // catch below records that on the span before rethrowing.
                final int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
                final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "json");
                final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "networkType");
                final int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "id");
                if (query.moveToFirst()) {
                    final String string;
                    if (query.isNull(columnIndex)) {
                        string = null;
                    } else {
                        string = query.getString(columnIndex);
                    }
                    final String string2;
                    if (query.isNull(columnIndex2)) {
                        string2 = null;
                    } else {
                        string2 = query.getString(columnIndex2);
                    }
                    // A null from getString gives a null type. Text other than the five known
                    // names makes toNetworkType throw, so one bad row fails the whole call.
                    final NetworkType networkType2 = toNetworkType(query.getString(columnIndex3));
                    eventLog = new EventLog(string, string2, networkType2);
                    // The id is not a constructor argument, so it is assigned after construction.
                    eventLog.id = query.getLong(columnIndex4);
                } else {
                    eventLog = null;
                }
            } catch (Exception lastTriedCandidate) {
                if (child != null) {
                    child.setStatus(SpanStatus.INTERNAL_ERROR);
                    child.setThrowable(lastTriedCandidate);
                }
                throw lastTriedCandidate;
            }
        } catch (Throwable t) {
            query.close();
            if (child != null) {
                child.finish();
            }
            statement.release();
            throw t;
        }
        // The success path repeats the same cleanup but finishes the span as OK; the released
        // query must not be used again.
        query.close();
        if (child != null) {
            child.finish(SpanStatus.OK);
        }
        statement.release();
        return eventLog;
    }

    /**
     * Binds and executes inside its own transaction; the shared statement is released on both the
     * returning and the throwing path, before the transaction ends.
     */
    @Override
    public long insert(EventLog eventLog) {
        final ISpan span = Sentry.getSpan();
        final ISpan child = span != null ? span.startChild("db", "com.melviza.booster.database.dao.EventLogDao") : null;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId;
            try {
                final SupportSQLiteStatement acquire = this.insertAdapter.acquire();
                try {
                    this.insertAdapter.bind(acquire, eventLog);
                    // The returned value is what acquire.executeInsert() yields after binding.
                    rowId = acquire.executeInsert();
                    this.insertAdapter.release(acquire);
                } catch (Throwable t) {
                    this.insertAdapter.release(acquire);
                    throw t;
                }
                // endTransaction commits only after this call; an exception before it leaves the
                // transaction to roll back in finally.
                this.database.setTransactionSuccessful();
                if (child != null) {
                    child.setStatus(SpanStatus.OK);
                }
            } catch (Exception lastTriedCandidate) {
                if (child != null) {
                    child.setStatus(SpanStatus.INTERNAL_ERROR);
                    child.setThrowable(lastTriedCandidate);
                }
                throw lastTriedCandidate;
            }
            return rowId;
        } finally {
            this.database.endTransaction();
            if (child != null) {
                child.finish();
            }
        }
    }

    /**
     * Deleting an id that has no row is not an error; executeUpdateDelete just affects zero rows.
     */
    @Override
    public void deleteById(long id) {
        final ISpan span = Sentry.getSpan();
        final ISpan child = span != null ? span.startChild("db", "com.melviza.booster.database.dao.EventLogDao") : null;
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.deleteQuery.acquire();
        // The id is bound before database.beginTransaction(). The statement is passed back in finally even if the
        // delete throws.
        acquire.bindLong(1, id);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (child != null) {
                child.setStatus(SpanStatus.OK);
            }
        } catch (Exception lastTriedCandidate) {
            if (child != null) {
                child.setStatus(SpanStatus.INTERNAL_ERROR);
                child.setThrowable(lastTriedCandidate);
            }
            throw lastTriedCandidate;
        } finally {
            this.database.endTransaction();
            if (child != null) {
                child.finish();
            }
            this.deleteQuery.release(acquire);
        }
    }

    /**
     * Inverse of the name mapping in EventLogInsertAdapter.bind: null maps to null and each of the
     * five stored names maps to its constant. Any other text, including a differently cased name
     * such as "wifi", throws IllegalArgumentException.
     */
    public static NetworkType toNetworkType(String networkType) {
        if (networkType == null) {
            return null;
        }
        switch (networkType) {
            case "DEFAULT":
                return NetworkType.DEFAULT;
            case "WIFI":
                return NetworkType.WIFI;
            case "MOBILE":
                return NetworkType.MOBILE;
            case "WIFI2":
                return NetworkType.WIFI2;
            case "NOT_VPN":
                return NetworkType.NOT_VPN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + networkType);
        }
    }

}
