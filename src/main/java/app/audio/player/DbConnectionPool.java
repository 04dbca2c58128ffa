/*
 * Serves three roles, chosen by constructor: a pool of at most 20 AudioCodec objects, a holder for
 * a directory, or access to a SQLite open helper. resource keeps whichever object the constructor
 * stored, and each method casts it to the type it needs. Calling pool methods on an instance built
 * with a File or a wrapper therefore throws ClassCastException.
 */
package app.audio.player;

import android.database.sqlite.SQLiteDatabase;

import codec.AudioCodec;

import database.SqliteHelperWrapper;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

public abstract class DbConnectionPool {
    // the object pool, a directory or a database helper, depending on the constructor used
    public Object resource;

    public DbConnectionPool() {
        resource = new ArrayDeque<>(20);
    }

    public AudioCodec acquire() {
        Queue<AudioCodec> pool = (Queue<AudioCodec>) resource;
        AudioCodec object = pool.poll();
        // An empty pool falls back to the subclass's create().
        return object == null ? create() : object;
    }

    public void release(AudioCodec object) {
        Queue<AudioCodec> pool = (Queue<AudioCodec>) resource;
        // Objects beyond 20 are not kept.
        if (pool.size() < 20) {
            pool.offer(object);
        }
    }

    public abstract AudioCodec create();

    public DbConnectionPool(File dir) {
        this.resource = dir;
    }

    public DbConnectionPool(SqliteHelperWrapper wrapper) {
        this.resource = wrapper;
    }

    /**
     * Synchronized on the pool, so open calls from several threads reach the helper one at a time.
     */
    public synchronized SQLiteDatabase readableDatabase() {
        return ((SqliteHelperWrapper) this.resource).openHelper.getReadableDatabase();
    }

    public synchronized SQLiteDatabase writableDatabase() {
        SqliteHelperWrapper wrapper = (SqliteHelperWrapper) this.resource;
        SQLiteDatabase database;
        synchronized (wrapper) {
            database = null;
            try {
                database = wrapper.openHelper.getWritableDatabase();
            } catch (Exception e) {
                // null is returned when the database cannot be opened
            }
        }
        return database;
    }
}
