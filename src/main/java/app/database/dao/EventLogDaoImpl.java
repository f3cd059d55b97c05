package app.database.dao;

import android.database.Cursor;

import com.melviza.booster.database.AppDatabase_Impl;

import event.EventLog;
import network.NetworkType;

import io.sentry.C0_2;
import io.sentry.K_2;
import io.sentry.u1_2;

/**
 * Reads, writes and deletes rows of the event table. Each call is traced as a "db" span only when
 * C0_2.c() returns non-null.
 */
@SuppressWarnings("all")
public final class EventLogDaoImpl extends EventLogDao {

    public final AppDatabase_Impl database;
    public final EventLogInsertAdapter insertAdapter;
    /**
     * GameUpdateQuery type 0 is the "DELETE from event WHERE id = ?" statement used by deleteById.
     */
    public final GameUpdateQuery deleteQuery;

    public EventLogDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EventLogInsertAdapter(this,database);
        this.deleteQuery = new GameUpdateQuery(database,0);
    }

    @Override
    public EventLog getFirst() {
        final K_2 span = C0_2.c();
        final K_2 child = span != null ? span.u("db", "com.melviza.booster.database.dao.EventLogDao") : null;
        // There is no ORDER BY, so which row comes back is left to SQLite. An empty table gives
        // null.
        final String sql = "SELECT * from event limit 1";
        final z0.j_2 statement = z0.j_2.i(0, sql);
        this.database.b();
        final Cursor query = this.database.k(statement);
        EventLog eventLog;
        try {
            try {
                final int columnIndex = C0.a_2.a(query, "url");
                final int columnIndex2 = C0.a_2.a(query, "json");
                final int columnIndex3 = C0.a_2.a(query, "networkType");
                final int columnIndex4 = C0.a_2.a(query, "id");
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
                    // networkType has no isNull check here; toNetworkType maps null to null and
                    // throws on an unknown name.
                    final NetworkType networkType2 = toNetworkType(query.getString(columnIndex3));
                    eventLog = new EventLog(string, string2, networkType2);
                    // The id is set after construction because the constructor takes none.
                    eventLog.id = query.getLong(columnIndex4);
                } else {
                    eventLog = null;
                }
            } catch (Exception lastTriedCandidate) {
                if (child != null) {
                    child.a(u1_2.INTERNAL_ERROR);
                    child.n(lastTriedCandidate);
                }
                throw lastTriedCandidate;
            }
        } catch (Throwable t) {
            query.close();
            if (child != null) {
                child.i();
            }
            statement.m();
            throw t;
        }
        query.close();
        if (child != null) {
            child.g(u1_2.OK);
        }
        statement.m();
        return eventLog;
    }

    @Override
    public long insert(EventLog eventLog) {
        final K_2 span = C0_2.c();
        final K_2 child = span != null ? span.u("db", "com.melviza.booster.database.dao.EventLogDao") : null;
        this.database.b();
        this.database.c();
        try {
            long rowId;
            try {
                // The statement is passed back to insertAdapter.c on both success and failure,
                // before the outer handler sees any exception.
                final F0.e_2 acquire = this.insertAdapter.a();
                try {
                    this.insertAdapter.d(acquire, eventLog);
                    // The returned value is what acquire.c() yields after binding.
                    rowId = acquire.c();
                    this.insertAdapter.c(acquire);
                } catch (Throwable t) {
                    this.insertAdapter.c(acquire);
                    throw t;
                }
                this.database.l();
                if (child != null) {
                    child.a(u1_2.OK);
                }
            } catch (Exception lastTriedCandidate) {
                if (child != null) {
                    child.a(u1_2.INTERNAL_ERROR);
                    child.n(lastTriedCandidate);
                }
                throw lastTriedCandidate;
            }
            return rowId;
        } finally {
            this.database.j();
            if (child != null) {
                child.i();
            }
        }
    }

    @Override
    public void deleteById(long id) {
        final K_2 span = C0_2.c();
        final K_2 child = span != null ? span.u("db", "com.melviza.booster.database.dao.EventLogDao") : null;
        this.database.b();
        final F0.e_2 acquire = this.deleteQuery.a();
        // The id is bound before database.c(). The statement is passed back in finally even if the
        // delete throws.
        acquire.B(1, id);
        this.database.c();
        try {
            acquire.d();
            this.database.l();
            if (child != null) {
                child.a(u1_2.OK);
            }
        } catch (Exception lastTriedCandidate) {
            if (child != null) {
                child.a(u1_2.INTERNAL_ERROR);
                child.n(lastTriedCandidate);
            }
            throw lastTriedCandidate;
        } finally {
            this.database.j();
            if (child != null) {
                child.i();
            }
            this.deleteQuery.c(acquire);
        }
    }

    /**
     * Inverse of the name mapping in EventLogInsertAdapter: null gives null and an unknown name
     * throws IllegalArgumentException, so both lists must change together.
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
