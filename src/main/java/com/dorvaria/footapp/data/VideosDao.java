/*
 * Declares Room access to stored videos: getAll observes the whole Video table, insertAll replaces
 * rows with clashing keys, and delete removes by each video's id.
 */
package com.dorvaria.footapp.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorvaria.footapp.model.Video;

import java.util.List;

@Dao
public interface VideosDao {

    @Query("SELECT * FROM Video")
    LiveData<List<Video>> getAll();

    /**
     * A video already stored under the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Video... videos);

    @Delete
    void delete(Video... videos);
}
