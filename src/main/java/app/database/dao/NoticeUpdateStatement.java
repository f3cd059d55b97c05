package app.database.dao;

public final class NoticeUpdateStatement extends z0.n_2 {
    @Override
    public final String b() {
        // Placeholders are 1 readed, 2 receivedTimestamp and 3 id, matching the bind order in
        // updateReadStatus.
        return "UPDATE notice SET readed = ?, receivedTimestamp = ? WHERE id = ?";
    }

    public NoticeUpdateStatement(z0.h_2 database) {
        super(database);
    }
}
