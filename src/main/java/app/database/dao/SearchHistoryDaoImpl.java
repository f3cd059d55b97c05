/*
 * Maps the search_history table to SearchHistory objects. clear runs a shared statement and insert
 * goes through an insertion adapter, each in its own transaction that commits only once
 * setTransactionSuccessful has run. getAll reads every row into a list. Statements and pooled
 * queries are acquired per call and given back on every exit path, so the next call can reuse
 * them.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.melviza.booster.database.AppDatabase_Impl;
import com.melviza.booster.model.SearchHistory;

import io.sentry.Sentry;
import io.sentry.ISpan;
import io.sentry.SpanStatus;

import java.util.ArrayList;

/**
 * Reads and writes search_history. Each call opens a "db" span only when Sentry.getSpan() returns
 * non-null, and every later span call checks for null.
 */
public final class SearchHistoryDaoImpl extends SearchHistoryDao {
    /**
     * Room-generated database; every method first asserts it is not inside a suspending
     * transaction.
     */
    public final AppDatabase_Impl __db;

    public final BoostSearchInsertAdapter __insertionAdapterOfSearchHistory;

    /**
     * Shared statement used by clear; it is acquired and released around each execution.
     */
    public final SearchHistoryDeleteStatement __preparedStmtOfClear;

    public SearchHistoryDaoImpl(AppDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistory = new BoostSearchInsertAdapter(__db, 1);
        this.__preparedStmtOfClear = new SearchHistoryDeleteStatement(__db);
    }

    /**
     * Executes the shared clear statement. It is acquired before the transaction begins and
     * released in finally, after endTransaction, on success or failure.
     */
    @Override
    public void clear() {
        final ISpan _sentry_tracer = Sentry.getSpan();
        final ISpan _sentry_span = (_sentry_tracer) != null ? _sentry_tracer.startChild("db", "com.melviza.booster.database.dao.SearchHistoryDao") : null;
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this call, endTransaction in finally would roll the delete back.
            __db.setTransactionSuccessful();
            if(_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.OK);
            }
        } catch(Exception _ex) {
            if(_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_span.setThrowable(_ex);
            }
            throw _ex;
        } finally {
            __db.endTransaction();
            if(_sentry_span != null) {
                _sentry_span.finish();
            }
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * A throwing adapter insert skips setTransactionSuccessful, so endTransaction rolls the
     * transaction back and the exception reaches the caller.
     */
    @Override
    public void insert(final SearchHistory history) {
        final ISpan _sentry_tracer = Sentry.getSpan();
        final ISpan _sentry_span = (_sentry_tracer) != null ? _sentry_tracer.startChild("db", "com.melviza.booster.database.dao.SearchHistoryDao") : null;
        this.__db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchHistory.insert(history);
            __db.setTransactionSuccessful();
            if(_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.OK);
            }
        } catch(Exception _ex) {
            if(_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_span.setThrowable(_ex);
            }
            throw _ex;
        } finally {
            __db.endTransaction();
            if(_sentry_span != null) {
                _sentry_span.finish();
            }
        }
    }

    /**
     * Returns every row, newest first (time descending); an empty table gives an empty list, not
     * null.
     */
    @Override
    public ArrayList<SearchHistory> getAll() {
        final ISpan _sentry_tracer = Sentry.getSpan();
        final ISpan _sentry_span = (_sentry_tracer) != null ? _sentry_tracer.startChild("db", "com.melviza.booster.database.dao.SearchHistoryDao") : null;
        final String _sql = "SELECT * FROM search_history ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        final ArrayList<SearchHistory> _result;
        try {
            try {
                final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor,"time");
                final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor,"keyword");
                // Sized to the cursor's row count so that adding rows never grows the list.
                _result = new ArrayList<SearchHistory>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final SearchHistory _item;
                    final String _tmpKeyword;
                    if (_cursor.isNull(_cursorIndexOfKeyword)) {
                        _tmpKeyword = null;
                    } else {
                        _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                    }
                    // The keyword goes through the constructor and may be null; time is assigned
                    // afterwards as a long.
                    _item = new SearchHistory(_tmpKeyword);
                    final long _tmpTime;
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                    _item.time = _tmpTime;
                    _result.add(_item);
                }
            } catch(Exception _ex) {
                if(_sentry_span != null) {
                    _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _sentry_span.setThrowable(_ex);
                }
                throw _ex;
            }
        } catch(Throwable _t) {
            _cursor.close();
            if(_sentry_span != null) {
                _sentry_span.finish();
            }
            _statement.release();
            throw _t;
        }
        // Success path: the same cleanup, with the span finished as OK; _result is returned only
        // after the query is released.
        _cursor.close();
        if(_sentry_span != null) {
            _sentry_span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }
}
