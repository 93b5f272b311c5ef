/*
 * Stores and reads name/value pairs in the `config` table through Room. The constructor builds two
 * reusable statements, an upsert adapter and a delete-all statement, which the write methods
 * share. Each read takes a pooled query, looks up the name and value columns, builds one Config
 * per row, and then closes its cursor. There are two lookups by name: one runs once on the calling
 * thread, and the other returns LiveData that Room re-runs whenever the `config` table changes.
 */
package com.ixtalix.btgo.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixtalix.btgo.database.model.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set in the constructor, so one instance can be shared by callers of the
 * same database.
 */
public final class ConfigDao_Impl implements ConfigDao {

    private final RoomDatabase db;
    private final EntityInsertionAdapter<Config> insertionAdapter;
    private final SharedSQLiteStatement clearStatement;

    public ConfigDao_Impl(RoomDatabase database) {
        this.db = database;
        // Compiled lazily and reused for every batch. Because of OR REPLACE, a row that clashes
        // with an existing unique key replaces it instead of failing, so inserting two Configs
        // with the same name leaves one row holding the later value.
        this.insertionAdapter = new EntityInsertionAdapter<Config>(database) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `config` (`name`,`value`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Config value) {
                // Parameter positions are 1-based and follow the column list in the INSERT text. A
                // null name or value is bound as SQL NULL, because bindString needs a value.
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM config";
            }
        };
    }

    @Override
    public void insert(List<Config> configs) {
        this.db.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(configs);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and handed back in finally after
        // endTransaction, so it returns to the pool even when the delete throws.
        SupportSQLiteStatement stmt = this.clearStatement.acquire();
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.clearStatement.release(stmt);
        }
    }

    @Override
    public List<Config> list() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *  FROM config ", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Columns are found by name rather than by position, so the loop does not depend on
            // the column order of SELECT *. A missing column throws here.
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            // getCount sizes the list up front. An empty table yields an empty list, never null.
            List<Config> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String name = _cursor.getString(_cursorIndexOfName);
                String value = _cursor.getString(_cursorIndexOfValue);
                _result.add(new Config(name, value));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Config getConfigByKey(String name) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *  FROM config WHERE name=? limit 1", 1);
        // A null name binds NULL. Since `name=NULL` is never true in SQL, that lookup finds no row
        // and the method returns null.
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            Config _result;
            // Only the first row is read. With no match, such as an unknown name, the result is
            // null rather than an exception.
            if (_cursor.moveToFirst()) {
                String _name = _cursor.getString(_cursorIndexOfName);
                String _value = _cursor.getString(_cursorIndexOfValue);
                _result = new Config(_name, _value);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Config> getConfigByKeyLiveData(String name) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT *  FROM config WHERE name=? limit 1", 1);
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        // The array names the tables being watched. Any write to `config` re-runs call and posts
        // the new result, which is null once the row is gone; false means the query is not wrapped
        // in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"config"}, false, new Callable<Config>() {
            @Override
            public Config call() throws Exception {
                Cursor _cursor = DBUtil.query(db, statement, false, null);
                try {
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    Config _result;
                    if (_cursor.moveToFirst()) {
                        String _name = _cursor.getString(_cursorIndexOfName);
                        String _value = _cursor.getString(_cursorIndexOfValue);
                        _result = new Config(_name, _value);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the bound query is needed again on
                    // the next refresh.
                    _cursor.close();
                }
            }

            // The query is reused on every refresh, so it is only released when the callable is collected.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }
}
