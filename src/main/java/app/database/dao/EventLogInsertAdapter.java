/*
 * Binds an EventLog to Room's insert statement for the event table: nullable strings become NULL,
 * the network type becomes its name and the id passes through nullif.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melviza.booster.database.AppDatabase_Impl;

import event.EventLog;

/**
 * SQL 语句的预编译型数据
 */
@SuppressWarnings("all")
public final class EventLogInsertAdapter extends EntityInsertionAdapter {

    public final EventLogDaoImpl eventLogDao;

    public EventLogInsertAdapter(EventLogDaoImpl eventLogDao, AppDatabase_Impl database) {
        super(database);
        this.eventLogDao = eventLogDao;
    }

    @Override
    public final String createQuery() {
        // INSERT OR REPLACE replaces a row that conflicts on a unique key. nullif(?, 0) stores
        // NULL instead of an id of 0, so an EventLog that has not been saved yet never writes id
        // 0.
        return "INSERT OR REPLACE INTO `event`" + " (`url`,`json`,`networkType`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obj) {
        final EventLog value = (EventLog) obj;
        if (value.url == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.url);
        }
        if (value.json == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.json);
        }
        if (value.networkType == null) {
            stmt.bindNull(3);
        } else {
            // The network type is stored under its constant name
            final String _tmp;
            // The cases rely on ordinals 0 to 4 matching DEFAULT, MOBILE, WIFI, WIFI2 and NOT_VPN;
            // the names must equal those that toNetworkType parses back.
            switch (value.networkType.ordinal()) {
                case 0:
                    _tmp = "DEFAULT";
                    break;
                case 1:
                    _tmp = "MOBILE";
                    break;
                case 2:
                    _tmp = "WIFI";
                    break;
                case 3:
                    _tmp = "WIFI2";
                    break;
                case 4:
                    _tmp = "NOT_VPN";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                            + value.networkType);
            }
            stmt.bindString(3, _tmp);
        }
        // Bound as a plain long; the SQL turns 0 into NULL.
        stmt.bindLong(4, value.id);
    }
}
