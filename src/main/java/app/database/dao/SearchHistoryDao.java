/*
 * Declares three search-history operations: clearing every entry, reading them all into an
 * ArrayList, and inserting one entry.
 */
package app.database.dao;

import com.melviza.booster.model.SearchHistory;

import java.util.ArrayList;

public abstract class SearchHistoryDao {
    public abstract void clear();

    public abstract ArrayList<SearchHistory> getAll();

    public abstract void insert(SearchHistory searchHistory);
}
