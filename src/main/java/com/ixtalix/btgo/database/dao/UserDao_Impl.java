/*
 * Maps the `user` table to User objects through Room, with twelve columns converted in both
 * directions. The constructor builds three reusable write statements: a batch upsert that binds
 * every column, a delete-all, and an update that sets the free count on every row. Reads look up
 * each column by name and build one User per row, turning the nullable `vip_expire` timestamp into
 * a Date through the shared converter. Rows are offered as a whole list, as a paged data source
 * factory, and by id either as LiveData that re-runs on table changes or as a suspending call run
 * by Room's coroutine support. Queries that run once are released after their cursor closes, while
 * the LiveData query stays bound for later refreshes.
 */
package com.ixtalix.btgo.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixtalix.btgo.database.converter.MyConverter;
import com.ixtalix.btgo.database.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Every field is final and set at construction, and the anonymous inner classes below reach the
 * database and converter through the enclosing instance.
 */
public final class UserDao_Impl implements UserDao {

    private final RoomDatabase db;
    private final EntityInsertionAdapter<User> insertionAdapter;
    /**
     * Shared by writes and reads of `vip_expire`: writes turn the Date into a Long before binding,
     * and reads pass the column's Long, or null, back through it to get a Date.
     */
    private final MyConverter myConverter = new MyConverter();
    private final SharedSQLiteStatement clearStatement;
    /**
     * Reused by updateFreeCount; its single parameter is rebound on every call.
     */
    private final SharedSQLiteStatement updateFreeCountStatement;

    public UserDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            public String createQuery() {
                // With OR REPLACE, inserting a User whose key clashes with an existing row
                // replaces that row, so writing the same user twice leaves one row with the later
                // values.
                return "INSERT OR REPLACE INTO `user` (`user_id`,`user_status`,`user_name`,`user_avatar`,`user_free_count`,`user_promote_total_count`,`user_promote_exchanged_count`,`user_promote_code`,`vip_expire`,`user_create_time`,`user_email_mask`,`user_device_id_mask`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, User value) {
                // Positions follow the column list in the INSERT text, from 1 (`user_id`) to 12
                // (`user_device_id_mask`); changing either the list or these indexes alone shifts
                // values into the wrong columns. Primitive getters are bound directly, while the
                // String and Date ones are checked for null first, because bindString and bindLong
                // need a value.
                stmt.bindLong(1, value.getUserId());
                stmt.bindLong(2, value.getUserStatus());
                if (value.getUserName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserName());
                }
                if (value.getUserAvatar() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUserAvatar());
                }
                stmt.bindLong(5, value.getUserFreeCount());
                stmt.bindLong(6, value.getUserPromoteTotalCount());
                stmt.bindLong(7, value.getUserPromoteExchangedCount());
                if (value.getUserPromoteCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUserPromoteCode());
                }
                // The expiry is the only converted column. If the converter yields null, column 9
                // gets NULL, which the read paths turn back into a null Long.
                Long _tmp = UserDao_Impl.this.myConverter.dateToTimestamp(value.getUserVipExpire());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp);
                }
                // The creation time is stored as a plain long with no conversion, unlike
                // `vip_expire`.
                stmt.bindLong(10, value.getUserCreateTime());
                if (value.getUserEmailMask() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUserEmailMask());
                }
                if (value.getUserDeviceIdMask() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUserDeviceIdMask());
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM user";
            }
        };
        this.updateFreeCountStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // There is no WHERE clause, so every row gets the same value. For example,
                // updateFreeCount(5) on a table of three users sets all three to 5.
                return "UPDATE user SET user_free_count= ?";
            }
        };
    }

    @Override
    public void insert(List<User> users) {
        // Throws if called from inside a suspending transaction, where this blocking call could
        // run on the wrong thread.
        this.db.assertNotSuspendingTransaction();
        // The whole list is one transaction. A failure on any row skips setTransactionSuccessful,
        // and endTransaction rolls the batch back.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(users);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so the pool gets it back even if the delete throws.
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
    public void updateFreeCount(int freeCount) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateFreeCountStatement.acquire();
        // The value is bound before the transaction starts. Releasing the statement in finally
        // lets the next call acquire it and rebind a new count.
        stmt.bindLong(1, freeCount);
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateFreeCountStatement.release(stmt);
        }
    }

    @Override
    public DataSource.Factory<Integer, User> findAll() {
        // One unbound query object is shared by every DataSource this factory creates, because the
        // SELECT has no parameters.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
        return new DataSource.Factory<Integer, User>() {
            @Override
            public LimitOffsetDataSource<User> create() {
                // LimitOffsetDataSource reads the query one page at a time with LIMIT and OFFSET
                // and invalidates itself when the `user` table changes, after which the paging
                // library calls create again. The false flag means pages are not read inside a
                // transaction.
                return new LimitOffsetDataSource<User>(db, statement, false, new String[]{"user"}) {
                    @Override
                    protected List<User> convertRows(Cursor _cursor) {
                        int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                        int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
                        int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                        int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
                        int _cursorIndexOfUserFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_free_count");
                        int _cursorIndexOfUserPromoteTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_total_count");
                        int _cursorIndexOfUserPromoteExchangedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_exchanged_count");
                        int _cursorIndexOfUserPromoteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_code");
                        int _cursorIndexOfUserVipExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expire");
                        int _cursorIndexOfUserCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_create_time");
                        int _cursorIndexOfUserEmailMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email_mask");
                        int _cursorIndexOfUserDeviceIdMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_device_id_mask");
                        List<User> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long userId = _cursor.getLong(_cursorIndexOfUserId);
                            int userStatus = _cursor.getInt(_cursorIndexOfUserStatus);
                            String userName = _cursor.getString(_cursorIndexOfUserName);
                            String userAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                            int userFreeCount = _cursor.getInt(_cursorIndexOfUserFreeCount);
                            int userPromoteTotalCount = _cursor.getInt(_cursorIndexOfUserPromoteTotalCount);
                            int userPromoteExchangedCount = _cursor.getInt(_cursorIndexOfUserPromoteExchangedCount);
                            String userPromoteCode = _cursor.getString(_cursorIndexOfUserPromoteCode);
                            // isNull is checked first so that a missing expiry reaches the
                            // converter as null instead of being read as a number.
                            Long _tmp = _cursor.isNull(_cursorIndexOfUserVipExpire) ? null : _cursor.getLong(_cursorIndexOfUserVipExpire);
                            Date userVipExpire = UserDao_Impl.this.myConverter.fromTimestamp(_tmp);
                            long userCreateTime = _cursor.getLong(_cursorIndexOfUserCreateTime);
                            String userEmailMask = _cursor.getString(_cursorIndexOfUserEmailMask);
                            String userDeviceIdMask = _cursor.getString(_cursorIndexOfUserDeviceIdMask);
                            // The arguments must stay in the User constructor's parameter order.
                            // Several share the type int or String, so swapping two would still
                            // compile but would fill the wrong fields.
                            _result.add(new User(userId, userStatus, userName, userAvatar, userFreeCount, userPromoteTotalCount, userPromoteExchangedCount, userPromoteCode, userVipExpire, userCreateTime, userEmailMask, userDeviceIdMask));
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public List<User> listAll() {
        // Runs synchronously on the calling thread and loads every row at once, unlike findAll,
        // which pages through the same query.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
            int _cursorIndexOfUserFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_free_count");
            int _cursorIndexOfUserPromoteTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_total_count");
            int _cursorIndexOfUserPromoteExchangedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_exchanged_count");
            int _cursorIndexOfUserPromoteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_code");
            int _cursorIndexOfUserVipExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expire");
            int _cursorIndexOfUserCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_create_time");
            int _cursorIndexOfUserEmailMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email_mask");
            int _cursorIndexOfUserDeviceIdMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_device_id_mask");
            // The list is sized from the row count. An empty table gives an empty list, never
            // null.
            List<User> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                int _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
                String _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                String _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                int _tmpUserFreeCount = _cursor.getInt(_cursorIndexOfUserFreeCount);
                int _tmpUserPromoteTotalCount = _cursor.getInt(_cursorIndexOfUserPromoteTotalCount);
                int _tmpUserPromoteExchangedCount = _cursor.getInt(_cursorIndexOfUserPromoteExchangedCount);
                String _tmpUserPromoteCode = _cursor.getString(_cursorIndexOfUserPromoteCode);
                Long _tmp;
                // Same null check as the paged path: a NULL `vip_expire` stays null rather than
                // becoming a number.
                if (_cursor.isNull(_cursorIndexOfUserVipExpire)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUserVipExpire);
                }

                Date _tmpUserVipExpire = this.myConverter.fromTimestamp(_tmp);
                long _tmpUserCreateTime = _cursor.getLong(_cursorIndexOfUserCreateTime);
                String _tmpUserEmailMask = _cursor.getString(_cursorIndexOfUserEmailMask);
                String _tmpUserDeviceIdMask = _cursor.getString(_cursorIndexOfUserDeviceIdMask);
                _result.add(new User(_tmpUserId, _tmpUserStatus, _tmpUserName, _tmpUserAvatar, _tmpUserFreeCount, _tmpUserPromoteTotalCount, _tmpUserPromoteExchangedCount, _tmpUserPromoteCode, _tmpUserVipExpire, _tmpUserCreateTime, _tmpUserEmailMask, _tmpUserDeviceIdMask));
            }

            // The list is returned after the finally block has closed the cursor and returned the
            // query to the pool, which also happens if mapping a row throws.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<User> getUserByIdLiveData(long userId) {
        // The id is bound once, so the LiveData returned here always tracks that one user.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE user_id = ?", 1);
        statement.bindLong(1, userId);
        // Room re-runs call after any write to `user`, even writes to other users' rows, and posts
        // the new result to observers; false means no transaction wraps the read.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<User>() {
            @Override
            public User call() throws Exception {
                Cursor _cursor = DBUtil.query(db, statement, false, null);
                try {
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
                    int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
                    int _cursorIndexOfUserFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_free_count");
                    int _cursorIndexOfUserPromoteTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_total_count");
                    int _cursorIndexOfUserPromoteExchangedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_exchanged_count");
                    int _cursorIndexOfUserPromoteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_code");
                    int _cursorIndexOfUserVipExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expire");
                    int _cursorIndexOfUserCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_create_time");
                    int _cursorIndexOfUserEmailMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email_mask");
                    int _cursorIndexOfUserDeviceIdMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_device_id_mask");
                    User _result;
                    // The query has no LIMIT, but only the first row is mapped. An unknown id
                    // gives null, and observers also receive null once the row is deleted.
                    if (_cursor.moveToFirst()) {
                        long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        int _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
                        String _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        String _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                        int _tmpUserFreeCount = _cursor.getInt(_cursorIndexOfUserFreeCount);
                        int _tmpUserPromoteTotalCount = _cursor.getInt(_cursorIndexOfUserPromoteTotalCount);
                        int _tmpUserPromoteExchangedCount = _cursor.getInt(_cursorIndexOfUserPromoteExchangedCount);
                        String _tmpUserPromoteCode = _cursor.getString(_cursorIndexOfUserPromoteCode);
                        Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUserVipExpire)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUserVipExpire);
                        }

                        Date _tmpUserVipExpire = UserDao_Impl.this.myConverter.fromTimestamp(_tmp);
                        long _tmpUserCreateTime = _cursor.getLong(_cursorIndexOfUserCreateTime);
                        String _tmpUserEmailMask = _cursor.getString(_cursorIndexOfUserEmailMask);
                        String _tmpUserDeviceIdMask = _cursor.getString(_cursorIndexOfUserDeviceIdMask);
                        _result = new User(_tmpUserId, _tmpUserStatus, _tmpUserName, _tmpUserAvatar, _tmpUserFreeCount, _tmpUserPromoteTotalCount, _tmpUserPromoteExchangedCount, _tmpUserPromoteCode, _tmpUserVipExpire, _tmpUserCreateTime, _tmpUserEmailMask, _tmpUserDeviceIdMask);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    // The cursor is closed after each run, but the query is kept because the next
                    // refresh executes it again.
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

    @Override
    public Object getUserById(final long userId, Continuation<? super User> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE user_id = ?", 1);
        statement.bindLong(1, userId);
        // Room's coroutine helper runs the callable away from the caller's thread, unless a
        // transaction already holds the database, and resumes the caller with the User or the
        // thrown exception.
        return CoroutinesRoom.execute(this.db, false, new Callable<User>() {
            @Override
            public User call() throws Exception {
                Cursor _cursor = DBUtil.query(UserDao_Impl.this.db, statement, false, null);
                try {
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
                    int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
                    int _cursorIndexOfUserFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_free_count");
                    int _cursorIndexOfUserPromoteTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_total_count");
                    int _cursorIndexOfUserPromoteExchangedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_exchanged_count");
                    int _cursorIndexOfUserPromoteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_code");
                    int _cursorIndexOfUserVipExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expire");
                    int _cursorIndexOfUserCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_create_time");
                    int _cursorIndexOfUserEmailMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email_mask");
                    int _cursorIndexOfUserDeviceIdMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_device_id_mask");
                    User _result;
                    // As in the LiveData variant, only the first row is used, and an id with no
                    // row resumes the caller with null.
                    if (_cursor.moveToFirst()) {
                        long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        int _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
                        String _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        String _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                        int _tmpUserFreeCount = _cursor.getInt(_cursorIndexOfUserFreeCount);
                        int _tmpUserPromoteTotalCount = _cursor.getInt(_cursorIndexOfUserPromoteTotalCount);
                        int _tmpUserPromoteExchangedCount = _cursor.getInt(_cursorIndexOfUserPromoteExchangedCount);
                        String _tmpUserPromoteCode = _cursor.getString(_cursorIndexOfUserPromoteCode);
                        Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUserVipExpire)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUserVipExpire);
                        }

                        Date _tmpUserVipExpire = UserDao_Impl.this.myConverter.fromTimestamp(_tmp);
                        long _tmpUserCreateTime = _cursor.getLong(_cursorIndexOfUserCreateTime);
                        String _tmpUserEmailMask = _cursor.getString(_cursorIndexOfUserEmailMask);
                        String _tmpUserDeviceIdMask = _cursor.getString(_cursorIndexOfUserDeviceIdMask);
                        _result = new User(_tmpUserId, _tmpUserStatus, _tmpUserName, _tmpUserAvatar, _tmpUserFreeCount, _tmpUserPromoteTotalCount, _tmpUserPromoteExchangedCount, _tmpUserPromoteCode, _tmpUserVipExpire, _tmpUserCreateTime, _tmpUserEmailMask, _tmpUserDeviceIdMask);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    _cursor.close();
                    // This query runs exactly once, so it goes back to the pool as soon as the
                    // cursor closes. Running the same callable a second time would use a query
                    // that has already been released.
                    statement.release();
                }
            }
        }, continuation);
    }
}
