package com.dorvaria.footapp.data;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;

/**
 * Runs a single News or Video insert or delete off the main thread; the operation code picks
 * which.
 */
public class DatabaseAsyncOperations extends AsyncTask<Object, Void, Void>{

    private AppDatabase db;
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
            case 0:
                // The varargs array type depends on how execute was called, so News objects passed
                // as Object... fail both checks and nothing is written.
                if(objects instanceof  News[]){
                    db.newsDao().insertAll((News[])objects );
                }
                if(objects instanceof  Video[]){
                    db.videosDao().insertAll((Video[])objects );
                }
                break;
            case 1:
                if(objects instanceof  News[]){
                    db.newsDao().delete((News[])objects );
                }
                if(objects instanceof  Video[]){
                    db.videosDao().delete((Video[])objects );
                }
                break;
            // Unknown operation codes do nothing.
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
