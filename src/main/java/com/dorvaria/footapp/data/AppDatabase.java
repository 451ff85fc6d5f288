package com.dorvaria.footapp.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;

/**
 * Favourite news and videos; Room builds AppDatabase_Impl from this.
 */
@Database(entities = {News.class, Video.class}, version = 7, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Version 7 must be raised whenever a News or Video column changes. exportSchema is false, so
    // no schema file is written.
    public abstract NewsDao newsDao();

    public abstract VideosDao videosDao();
}
