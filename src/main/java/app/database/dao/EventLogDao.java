/*
 * Declares reading the first event log, inserting one and deleting one by id; EventLogDaoImpl
 * implements these.
 */
package app.database.dao;

import event.EventLog;

import org.jetbrains.annotations.NotNull;

public abstract class EventLogDao {
    public abstract EventLog getFirst();

    public abstract long insert(@NotNull EventLog eventLog);

    public abstract void deleteById(long id);
}
