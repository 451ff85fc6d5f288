/*
 * Runs one insert or delete of News or Video rows on a background thread through AsyncTask. The
 * constructor constant picks the operation, the rows come from execute, and the type of the first
 * row picks the DAO. Completion is logged in onPostExecute.
 */
package com.dorvaria.footapp.data;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;

import java.util.Arrays;

public class DatabaseAsyncOperations extends AsyncTask<Object, Void, Void>{

    private AppDatabase db;
    /**
     * Holds DATABASE_ASYNC_OPERATIONS_INSERT or DATABASE_ASYNC_OPERATIONS_DELETE; any other value
     * makes the task do nothing.
     */
    private int operation;
    public static final int DATABASE_ASYNC_OPERATIONS_INSERT = 0;
    public static final int DATABASE_ASYNC_OPERATIONS_DELETE = 1;

    public DatabaseAsyncOperations(AppDatabase db, int operation){
        this.db = db;
        this.operation = operation;
    }

    @Override
    protected Void doInBackground(Object... objects) {
        switch (operation){
            case DATABASE_ASYNC_OPERATIONS_INSERT:
                // execute(Object...) hands the items over in an Object[], so the items themselves
                // are checked and copied into an array of their type.
                if(objects.length > 0 && objects[0] instanceof  News){
                    // Once the first item is a News, every item must be one: copying into News[]
                    // throws ArrayStoreException on a mixed array. A call with no items touches
                    // nothing.
                    db.newsDao().insertAll(Arrays.copyOf(objects, objects.length, News[].class));
                }
                if(objects.length > 0 && objects[0] instanceof  Video){
                    db.videosDao().insertAll(Arrays.copyOf(objects, objects.length, Video[].class));
                }
                break;
            case DATABASE_ASYNC_OPERATIONS_DELETE:
                if(objects.length > 0 && objects[0] instanceof  News){
                    db.newsDao().delete(Arrays.copyOf(objects, objects.length, News[].class));
                }
                if(objects.length > 0 && objects[0] instanceof  Video){
                    db.videosDao().delete(Arrays.copyOf(objects, objects.length, Video[].class));
                }
                break;
            // Unknown operations leave the switch and return without touching the database.
            default:
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.i("DatabaseOperations", "operation done");
    }
}
