// Stands in for the SDK's database helper holder that was merged into app.audio.player.DbConnectionPool.
package database;

import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelperWrapper {
    public SQLiteOpenHelper openHelper;
}
