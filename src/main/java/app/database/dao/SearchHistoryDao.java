package app.database.dao;

import com.melviza.booster.model.SearchHistory;

import java.util.ArrayList;

public abstract class SearchHistoryDao {
    public abstract void clear();

    /**
     * A raw ArrayList is returned, so the element type is not checked at compile time.
     */
    public abstract ArrayList getAll();

    public abstract void insert(SearchHistory searchHistory);
}
