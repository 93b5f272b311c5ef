/*
 * Builds the Room open helper and change tracker for the user and config tables, and hands out one
 * DAO of each kind. On first open the delegate creates both tables plus Room's master table. On
 * every open it stores the database handle and starts change tracking before any registered
 * callback runs. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package com.ixtalix.btgo.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixtalix.btgo.database.dao.ConfigDao;
import com.ixtalix.btgo.database.dao.ConfigDao_Impl;
import com.ixtalix.btgo.database.dao.UserDao;
import com.ixtalix.btgo.database.dao.UserDao_Impl;

import java.util.HashMap;

/**
 * Room database for tables user and config, laid out as the committed DAO code reads and writes
 * them; each DAO is made once, on first use.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so the unlocked null check in userDao sees a DAO that another thread has fully
     * built.
     */
    private volatile UserDao _userDao;
    private volatile ConfigDao _configDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version passed to the delegate is the app's version code; Room compares it with the
        // version stored in the file on each open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(com.ixtalix.btgo.BuildConfig.VERSION_CODE) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column nullability has to agree with what the DAO code reads: NOT NULL columns
                // such as user_free_count map to non-null values, while vip_expire may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` INTEGER NOT NULL, `user_status` INTEGER NOT NULL, `user_name` TEXT, `user_avatar` TEXT, `user_free_count` INTEGER NOT NULL, `user_promote_total_count` INTEGER NOT NULL, `user_promote_exchanged_count` INTEGER NOT NULL, `user_promote_code` TEXT, `vip_expire` INTEGER, `user_create_time` INTEGER NOT NULL, `user_email_mask` TEXT, `user_device_id_mask` TEXT, PRIMARY KEY(`user_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `config` (`name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the identity hash in Room's single master row, which Room reads back on
                // later opens to compare against this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1f0c4f2a1e3d5c7b9a8e6d4c2b0a9f8')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when Room discards data for a destructive migration: both tables are
                // dropped, then each registered callback is told.
                _db.execSQL("DROP TABLE IF EXISTS `user`");
                _db.execSQL("DROP TABLE IF EXISTS `config`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the handle the rest of the database class works with, then starts change
                // tracking on it before callbacks see the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's full-text sync triggers before any migration step changes tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b1f0c4f2a1e3d5c7b9a8e6d4c2b0a9f8", "0c8e7f6a5b4d3c2e1f0a9b8c7d6e5f4a");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // With no shadow tables or views, the tracker watches only the two named tables, so
        // observed queries on user or config are re-run when either changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "config");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since the deletes and the vacuum below block on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so if the second fails the first is rolled back
            // too.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `config`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even when a delete failed: the checkpoint moves write-ahead log
            // pages into the main file, and VACUUM then shrinks it. SQLite refuses VACUUM inside a
            // transaction, hence the check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        // Double-checked locking: the fast path reads the volatile field without locking, and the
        // second check under the lock keeps two threads from each building a UserDao_Impl.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
                return _userDao;
            }
        }
    }

    @Override
    public ConfigDao configDao() {
        // Same pattern as userDao, locking on this database object, so both DAOs share one
        // monitor.
        if (_configDao != null) {
            return _configDao;
        } else {
            synchronized (this) {
                if (_configDao == null) {
                    _configDao = new ConfigDao_Impl(this);
                }
                return _configDao;
            }
        }
    }
}
