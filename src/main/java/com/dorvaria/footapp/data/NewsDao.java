package com.dorvaria.footapp.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorvaria.footapp.model.News;

import java.util.List;

@Dao
public interface NewsDao {

    /**
     * The LiveData re-runs this query whenever the News table changes. No ORDER BY is given, so
     * rows come in SQLite's order.
     */
    @Query("SELECT * FROM News")
    LiveData<List<News>> getAll();

    /**
     * A news item already stored under the same url is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(News... news);

    /**
     * Rows are matched by url only; the other fields of the passed items play no part.
     */
    @Delete
    void delete(News... news);
}
