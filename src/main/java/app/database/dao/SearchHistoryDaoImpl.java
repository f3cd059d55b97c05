package app.database.dao;

import android.database.Cursor;

import com.melviza.booster.database.AppDatabase_Impl;
import com.melviza.booster.model.SearchHistory;

import io.sentry.C0_2;
import io.sentry.K_2;
import io.sentry.u1_2;

import java.util.ArrayList;

/**
 * Reads and writes search_history. Each call opens a "db" span only when C0_2.c() returns
 * non-null, and every later span call checks for null.
 */
public final class SearchHistoryDaoImpl extends SearchHistoryDao {
    public final AppDatabase_Impl __db;

    public final BoostSearchInsertAdapter __insertionAdapterOfSearchHistory;

    public final SearchHistoryDeleteStatement __preparedStmtOfClear;

    public SearchHistoryDaoImpl(AppDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistory = new BoostSearchInsertAdapter(__db, 1);
        this.__preparedStmtOfClear = new SearchHistoryDeleteStatement(__db);
    }

    @Override
    public void clear() {
        final K_2 _sentry_tracer = C0_2.c();
        final K_2 _sentry_span = (_sentry_tracer) != null ? _sentry_tracer.u("db", "com.melviza.booster.database.dao.SearchHistoryDao") : null;
        this.__db.b();
        // The statement is taken before the try and passed back to __preparedStmtOfClear in
        // finally, even when the delete throws.
        final F0.e_2 _stmt = __preparedStmtOfClear.a();
        __db.c();
        try {
            _stmt.d();
            __db.l();
            if(_sentry_span != null) {
                _sentry_span.a(u1_2.OK);
            }
        } catch(Exception _ex) {
            if(_sentry_span != null) {
                _sentry_span.a(u1_2.INTERNAL_ERROR);
                _sentry_span.n(_ex);
            }
            throw _ex;
        } finally {
            __db.j();
            if(_sentry_span != null) {
                _sentry_span.i();
            }
            __preparedStmtOfClear.c(_stmt);
        }
    }

    /**
     * Same call order as clear: b, c, write, l, with j in finally on every path.
     */
    @Override
    public void insert(final SearchHistory history) {
        final K_2 _sentry_tracer = C0_2.c();
        final K_2 _sentry_span = (_sentry_tracer) != null ? _sentry_tracer.u("db", "com.melviza.booster.database.dao.SearchHistoryDao") : null;
        this.__db.b();
        __db.c();
        try {
            __insertionAdapterOfSearchHistory.e(history);
            __db.l();
            if(_sentry_span != null) {
                _sentry_span.a(u1_2.OK);
            }
        } catch(Exception _ex) {
            if(_sentry_span != null) {
                _sentry_span.a(u1_2.INTERNAL_ERROR);
                _sentry_span.n(_ex);
            }
            throw _ex;
        } finally {
            __db.j();
            if(_sentry_span != null) {
                _sentry_span.i();
            }
        }
    }

    @Override
    public ArrayList<SearchHistory> getAll() {
        final K_2 _sentry_tracer = C0_2.c();
        final K_2 _sentry_span = (_sentry_tracer) != null ? _sentry_tracer.u("db", "com.melviza.booster.database.dao.SearchHistoryDao") : null;
        // Newest entries come first; an empty table yields an empty list, never null.
        final String _sql = "SELECT * FROM search_history ORDER BY time DESC";
        final z0.j_2 _statement = z0.j_2.i(0, _sql);
        this.__db.b();
        final Cursor _cursor = __db.k(_statement);
        final ArrayList<SearchHistory> _result;
        try {
            try {
                final int _cursorIndexOfTime = C0.a_2.a(_cursor,"time");
                final int _cursorIndexOfKeyword = C0.a_2.a(_cursor,"keyword");
                // Sized to the row count up front, so adding rows never grows the list.
                _result = new ArrayList<SearchHistory>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final SearchHistory _item;
                    final String _tmpKeyword;
                    // A null keyword is passed through as null.
                    if (_cursor.isNull(_cursorIndexOfKeyword)) {
                        _tmpKeyword = null;
                    } else {
                        _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                    }
                    _item = new SearchHistory(_tmpKeyword);
                    final long _tmpTime;
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                    _item.time = _tmpTime;
                    _result.add(_item);
                }
            } catch(Exception _ex) {
                if(_sentry_span != null) {
                    _sentry_span.a(u1_2.INTERNAL_ERROR);
                    _sentry_span.n(_ex);
                }
                throw _ex;
            }
        } catch(Throwable _t) {
            _cursor.close();
            if(_sentry_span != null) {
                _sentry_span.i();
            }
            _statement.m();
            throw _t;
        }
        _cursor.close();
        if(_sentry_span != null) {
            _sentry_span.g(u1_2.OK);
        }
        _statement.m();
        return _result;
    }
}
