/*
 * Implements NoticeDao on top of Room and, except in getActiveNotices, wraps each database call in
 * a Sentry child span whenever a span is active. Writes go through the shared statements and the
 * insert adapter held in the fields, each inside a transaction that commits only if no exception
 * escapes. Reads acquire a RoomSQLiteQuery, run it on __db, and then close the cursor and release
 * the query on both success and failure. The lookups return a default of null, false or 0 when no
 * row matches, rather than throwing.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.melviza.booster.database.AppDatabase_Impl;
import com.melviza.booster.model.Notice;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.List;

public final class NoticeDaoImpl extends NoticeDao {
  /**
   * Every query, transaction and helper object in this class goes through this one database.
   */
  public final AppDatabase_Impl __db;

  public final NoticeInsertAdapter __insertionAdapterOfNotice;

  /**
   * deleteAll and updateReadStatus each acquire their statement and release it in finally, so the
   * same compiled statement can serve the next call.
   */
  public final NoticeDeleteStatement __preparedStmtOfDeleteAll;

  public final NoticeUpdateStatement __preparedStmtOfUpdateReadStatus;

  public NoticeDaoImpl(AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotice = new NoticeInsertAdapter(__db);
    this.__preparedStmtOfDeleteAll = new NoticeDeleteStatement(__db);
    this.__preparedStmtOfUpdateReadStatus = new NoticeUpdateStatement(__db);
  }

  @Override
  public final void deleteAll() {
    // A child span is started only when Sentry.getSpan returns a current span, which is why every
    // later span call checks for null.
    final ISpan _othSpan = Sentry.getSpan();
    final ISpan _span = _othSpan != null ? _othSpan.startChild("db", "com.melviza.booster.database.dao.NoticeDao") : null;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // setTransactionSuccessful is reached only if the delete did not throw; endTransaction in
    // finally then commits, and otherwise it rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_span != null) _span.setStatus(SpanStatus.OK);
    } catch (Exception _ex) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(_ex);
      }
      // The exception is rethrown after it is recorded, so callers still see the failure, while
      // finally still ends the transaction, finishes the span and releases the statement.
      throw _ex;
    } finally {
      __db.endTransaction();
      if (_span != null) _span.finish();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public final String getEarliestId() {
    final ISpan _othSpan = Sentry.getSpan();
    final ISpan _span = _othSpan != null ? _othSpan.startChild("db", "com.melviza.booster.database.dao.NoticeDao") : null;
    String _result = null;
    // Sorting by time ascending with LIMIT 1 yields the id of the notice with the smallest time.
    // An empty table gives no row and a NULL id is skipped, and in both cases the method returns
    // null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM notice ORDER BY time ASC LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    // The inner catch marks the span with the error. The outer catch, which also sees Errors,
    // closes the cursor, finishes the span and releases the query before rethrowing. The success
    // path repeats that cleanup after the try and finishes the span with OK.
    try {
      try {
        if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
          _result = _cursor.getString(0);
        }
      } catch (Exception _ex) {
        if (_span != null) {
          _span.setStatus(SpanStatus.INTERNAL_ERROR);
          _span.setThrowable(_ex);
        }
        throw _ex;
      }
    } catch (Throwable _ex) {
      _cursor.close();
      if (_span != null) _span.finish();
      _statement.release();
      throw _ex;
    }
    _cursor.close();
    if (_span != null) _span.finish(SpanStatus.OK);
    _statement.release();
    return _result;
  }

  @Override
  public final boolean isReaded(String id) {
    final ISpan _othSpan = Sentry.getSpan();
    final ISpan _span = _othSpan != null ? _othSpan.startChild("db", "com.melviza.booster.database.dao.NoticeDao") : null;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT readed FROM notice WHERE id = ?", 1);
    // A null id binds NULL, and since id = NULL matches no row in SQL, the method then returns
    // false.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    boolean _result;
    try {
      try {
        _result = false;
        // A missing row keeps the false default; otherwise any non-zero readed value counts as
        // read.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0) != 0;
        }
      } catch (Exception _ex) {
        if (_span != null) {
          _span.setStatus(SpanStatus.INTERNAL_ERROR);
          _span.setThrowable(_ex);
        }
        throw _ex;
      }
    } catch (Throwable _ex) {
      _cursor.close();
      if (_span != null) _span.finish();
      _statement.release();
      throw _ex;
    }
    _cursor.close();
    if (_span != null) _span.finish(SpanStatus.OK);
    _statement.release();
    return _result;
  }

  @Override
  public final long getReceivedTimestamp(String id) {
    final ISpan _othSpan = Sentry.getSpan();
    final ISpan _span = _othSpan != null ? _othSpan.startChild("db", "com.melviza.booster.database.dao.NoticeDao") : null;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT receivedTimestamp from notice WHERE id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    long _result;
    try {
      try {
        // An id with no row yields 0L, the same result as a stored receivedTimestamp of 0.
        _result = _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
      } catch (Exception _ex) {
        if (_span != null) {
          _span.setStatus(SpanStatus.INTERNAL_ERROR);
          _span.setThrowable(_ex);
        }
        throw _ex;
      }
    } catch (Throwable _ex) {
      _cursor.close();
      if (_span != null) _span.finish();
      _statement.release();
      throw _ex;
    }
    _cursor.close();
    if (_span != null) _span.finish(SpanStatus.OK);
    _statement.release();
    return _result;
  }

  @Override
  public final int getUnreadCount() {
    final ISpan _othSpan = Sentry.getSpan();
    final ISpan _span = _othSpan != null ? _othSpan.startChild("db", "com.melviza.booster.database.dao.NoticeDao") : null;
    int _result = 0;
    // Counts notices whose readed and expired are both 0, and COUNT(id) skips rows with a NULL id.
    // For example, three rows with readed 0, 0, 1 and expired 0, 1, 0 give 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM notice WHERE readed = 0 AND expired = 0", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      try {
        // An aggregate without GROUP BY always returns one row, so on an empty table this still
        // succeeds and yields 0.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        }
      } catch (Exception _ex) {
        if (_span != null) {
          _span.setStatus(SpanStatus.INTERNAL_ERROR);
          _span.setThrowable(_ex);
        }
        throw _ex;
      }
    } catch (Throwable _ex) {
      _cursor.close();
      if (_span != null) _span.finish();
      _statement.release();
      throw _ex;
    }
    _cursor.close();
    if (_span != null) _span.finish(SpanStatus.OK);
    _statement.release();
    return _result;
  }

  @Override
  public final NoticePagingSource getActiveNotices() {
    // No span and no query run here: the statement is only acquired and handed to
    // NoticePagingSource. Each data source it creates runs the statement later, page by page,
    // newest time first and skipping expired notices.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notice WHERE expired = 0 ORDER BY time DESC", 0);
    return new NoticePagingSource(this, _statement);
  }

  @Override
  public final void insertAll(final List<Notice> noticeList) {
    final ISpan _othSpan = Sentry.getSpan();
    final ISpan _span = _othSpan != null ? _othSpan.startChild("db", "com.melviza.booster.database.dao.NoticeDao") : null;
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction, so if any insert throws, none of it is kept.
    // Because NoticeInsertAdapter uses OR REPLACE, a notice that conflicts with a stored row on a
    // key replaces it, readed flag included.
    __db.beginTransaction();
    try {
      // The adapter acquires and releases its own statement, so finally has no release call here.
      __insertionAdapterOfNotice.insert(noticeList);
      __db.setTransactionSuccessful();
      if (_span != null) _span.setStatus(SpanStatus.OK);
    } catch (Exception _ex) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(_ex);
      }
      throw _ex;
    } finally {
      __db.endTransaction();
      if (_span != null) _span.finish();
    }
  }

  @Override
  public final void updateReadStatus(long receivedTimestamp, String id) {
    final ISpan _othSpan = Sentry.getSpan();
    final ISpan _span = _othSpan != null ? _othSpan.startChild("db", "com.melviza.booster.database.dao.NoticeDao") : null;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadStatus.acquire();
    // readed is always set to 1 here
    _stmt.bindLong(1, 1);
    // Parameter order follows NoticeUpdateStatement's SQL: 1 is readed, 2 is receivedTimestamp and
    // 3 is the id in the WHERE clause.
    _stmt.bindLong(2, receivedTimestamp);
    // A null id binds NULL, which matches no row, so the update then changes nothing.
    if (id == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, id);
    }
    __db.beginTransaction();
    try {
      // An id that matches no row is not an error: zero rows are affected and the transaction
      // still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_span != null) _span.setStatus(SpanStatus.OK);
    } catch (Exception _ex) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(_ex);
      }
      throw _ex;
    } finally {
      __db.endTransaction();
      if (_span != null) _span.finish();
      __preparedStmtOfUpdateReadStatus.release(_stmt);
    }
  }
}
