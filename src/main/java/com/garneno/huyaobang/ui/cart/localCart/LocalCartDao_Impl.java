/*
 * Persists the local shopping cart in Room: every cart line is a LocalCartBean row whose ten
 * columns are all written and read as strings. The constructor builds all insert, delete and
 * update adapters and shared UPDATE statements once. The write methods then reuse them inside a
 * transaction on __db that is marked successful only after the statement runs, so an exception
 * thrown before that point rolls the write back. Read methods bind their arguments to a pooled
 * RoomSQLiteQuery, copy cursor rows field by field into new beans, and close the cursor and
 * release the query in finally. Deletes, full updates and single-row lookups all locate a row by
 * merchantItemId.
 */
package com.garneno.huyaobang.ui.cart.localCart;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.List;

/**
 * <p>
 * describe: 本地购物车Dao实现
 */
public class LocalCartDao_Impl implements LocalCartDao {
    /**
     * Database that owns every statement below; each method opens and ends its own transaction or
     * query on it.
     */
    private final RoomDatabase __db;
    /**
     * Writes all ten columns of a bean; used only by insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfLocalCartBean;
    /**
     * Deletes by merchantItemId alone, so only that field of the passed bean matters.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocalCartBean;
    /**
     * Rewrites every column of the row whose merchantItemId equals the bean's.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocalCartBean;
    /**
     * Six reusable UPDATE statements, one per partial-update method; each is acquired before its
     * transaction and released after it ends.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetDiffrenetMerchantUnChecked;
    private final SharedSQLiteStatement __preparedStmtOfSetSameMerchantActChange;
    private final SharedSQLiteStatement __preparedStmtOfSetGoodsActivityChange;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLocalGoodsActivity;
    private final SharedSQLiteStatement __preparedStmtOfSetMerchantItemCheckedAll;
    private final SharedSQLiteStatement __preparedStmtOfSetItemChecked;

    public LocalCartDao_Impl (RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalCartBean = new EntityInsertionAdapter<LocalCartBean>(__db) {
            @Override
            public String createQuery () {
                // OR REPLACE makes a conflicting insert delete the clashing row and store the new
                // one, overwriting all ten columns instead of throwing.
                return "INSERT OR REPLACE INTO `LocalCartBean`(`merchantItemId`,`merchantId`,`itemId`,`itemNum`,`isSelected`,`cartType`,`activityID`,`updateTime`,`createTime`,`addTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind (SupportSQLiteStatement stmt, LocalCartBean value) {
                // Placeholder numbers follow the column order in createQuery, so adding a column
                // means renumbering here. Null fields go through bindNull rather than being passed
                // to bindString.
                if (value.merchantItemId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.merchantItemId);
                }
                if (value.merchantId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.merchantId);
                }
                if (value.itemId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.itemId);
                }
                if (value.itemNum == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.itemNum);
                }
                if (value.isSelected == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.isSelected);
                }
                if (value.cartType == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.cartType);
                }
                if (value.activityID == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.activityID);
                }
                if (value.updateTime == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.updateTime);
                }
                if (value.createTime == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.createTime);
                }
                if (value.addTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.addTime);
                }
            }
        };
        this.__deletionAdapterOfLocalCartBean = new EntityDeletionOrUpdateAdapter<LocalCartBean>(__db) {
            @Override
            public String createQuery () {
                // Only one placeholder, matched against merchantItemId; a bean whose
                // merchantItemId is null binds NULL, and "= NULL" is never true, so nothing is
                // deleted.
                return "DELETE FROM `LocalCartBean` WHERE `merchantItemId` = ?";
            }

            @Override
            public void bind (SupportSQLiteStatement stmt, LocalCartBean value) {
                if (value.merchantItemId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.merchantItemId);
                }
            }
        };
        this.__updateAdapterOfLocalCartBean = new EntityDeletionOrUpdateAdapter<LocalCartBean>(__db) {
            @Override
            public String createQuery () {
                // OR ABORT makes a constraint clash throw, which leaves the caller's transaction
                // unmarked, so it rolls back. The eleventh placeholder is the WHERE key.
                return "UPDATE OR ABORT `LocalCartBean` SET `merchantItemId` = ?,`merchantId` = ?,`itemId` = ?,`itemNum` = ?,`isSelected` = ?,`cartType` = ?,`activityID` = ?,`updateTime` = ?,`createTime` = ?,`addTime` = ? WHERE `merchantItemId` = ?";
            }

            @Override
            public void bind (SupportSQLiteStatement stmt, LocalCartBean value) {
                if (value.merchantItemId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.merchantItemId);
                }
                if (value.merchantId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.merchantId);
                }
                if (value.itemId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.itemId);
                }
                if (value.itemNum == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.itemNum);
                }
                if (value.isSelected == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.isSelected);
                }
                if (value.cartType == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.cartType);
                }
                if (value.activityID == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.activityID);
                }
                if (value.updateTime == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.updateTime);
                }
                if (value.createTime == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.createTime);
                }
                if (value.addTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.addTime);
                }
                // Placeholder 11 takes the same merchantItemId as placeholder 1, so the key column
                // is rewritten to its existing value and the row is found by it.
                if (value.merchantItemId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.merchantItemId);
                }
            }
        };
        this.__preparedStmtOfSetDiffrenetMerchantUnChecked = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery () {
                // The selection flag is stored as the text "0". Rows whose merchantId is NULL are
                // never matched, because NULL != ? yields NULL. For the same reason a null
                // argument updates no rows at all.
                final String _query = "UPDATE  LocalCartBean set isSelected= \"0\"  where merchantId != ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetSameMerchantActChange = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery () {
                // First placeholder is the new activityID and second is the merchantId, which is
                // the reverse of the Java argument order in setSameMerchantActChange.
                final String _query = "UPDATE  LocalCartBean set activityID= ?  where merchantId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetGoodsActivityChange = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery () {
                // Same shape as the merchant-wide update, but limited to the single row with the
                // given merchantItemId.
                final String _query = "UPDATE  LocalCartBean set activityID= ?  where merchantItemId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateLocalGoodsActivity = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery () {
                // Sets activityID and updateTime together for one row; placeholders are actId,
                // updateTime, then merchantItemId.
                final String _query = "UPDATE  LocalCartBean set activityID= ? ,updateTime=? where merchantItemId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetMerchantItemCheckedAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery () {
                // Gives every row of one merchant the same isSelected value, passed as text by the
                // caller.
                final String _query = "UPDATE  LocalCartBean set isSelected= ? where merchantId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetItemChecked = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery () {
                // Changes isSelected for a single row keyed by merchantItemId.
                final String _query = "UPDATE  LocalCartBean set isSelected= ? where merchantItemId = ?";
                return _query;
            }
        };
    }

    /**
     * insertAndReturnId yields the SQLite rowid of the inserted row, boxed into Long; after a
     * REPLACE it is the rowid of the newly stored row.
     */
    @Override
    public Long insert (LocalCartBean webGoodsEntity) {
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfLocalCartBean.insertAndReturnId(webGoodsEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed: 1 when a row with the bean's merchantItemId exists, 0
     * otherwise.
     */
    @Override
    public int delete (LocalCartBean localCartBean) {
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfLocalCartBean.handle(localCartBean);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * handleMultiple runs the delete once per bean and sums the counts. Because all deletes share
     * one transaction, an exception midway undoes the earlier ones. Example: three beans, one not
     * stored, returns 2.
     */
    @Override
    public int deleteAll (List<LocalCartBean> localCartBeans) {
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfLocalCartBean.handleMultiple(localCartBeans);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Varargs form of the list delete, with the same single-transaction summing.
     */
    @Override
    public int deleteAll (LocalCartBean... localCartBeans) {
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfLocalCartBean.handleMultiple(localCartBeans);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns 1 if a row with the bean's merchantItemId was rewritten and 0 if none exists; a
     * missing row is not inserted.
     */
    @Override
    public int update (LocalCartBean localCartBean) {
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfLocalCartBean.handle(localCartBean);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Applies the full-row update to each bean in one transaction and returns the summed row
     * count.
     */
    @Override
    public int updateAll (LocalCartBean... goodsEntity) {
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfLocalCartBean.handleMultiple(goodsEntity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of updateAll; an empty list updates nothing and returns 0.
     */
    @Override
    public int updateAll (List<LocalCartBean> goodsEntities) {
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfLocalCartBean.handleMultiple(goodsEntities);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the count of rows the WHERE clause matched, including rows already "0". Example:
     * rows for merchants A, B, B and argument A gives 2.
     */
    @Override
    public int setDiffrenetMerchantUnChecked (String merchantID) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDiffrenetMerchantUnChecked.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (merchantID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, merchantID);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after endTransaction so the pooled statement is handed back even when
            // execution throws.
            __preparedStmtOfSetDiffrenetMerchantUnChecked.release(_stmt);
        }
    }

    /**
     * Here ids is a merchantId, not a row key. actId fills the SET placeholder first, then ids the
     * WHERE placeholder, matching the SQL order rather than the parameter order.
     */
    @Override
    public int setSameMerchantActChange (String ids, String actId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSameMerchantActChange.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (actId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, actId);
            }
            _argIndex = 2;
            if (ids == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, ids);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetSameMerchantActChange.release(_stmt);
        }
    }

    /**
     * ids is a merchantItemId here, so at most the one row with that key changes; the result is 0
     * or 1.
     */
    @Override
    public int setGoodsActivityChange (String ids, String actId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetGoodsActivityChange.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (actId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, actId);
            }
            _argIndex = 2;
            if (ids == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, ids);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetGoodsActivityChange.release(_stmt);
        }
    }

    /**
     * Bind order is actId, updateTime, ids, following the three placeholders in the SQL; the Java
     * parameters arrive as ids, updateTime, actId.
     */
    @Override
    public int updateLocalGoodsActivity (String ids, String updateTime, String actId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalGoodsActivity.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (actId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, actId);
            }
            _argIndex = 2;
            if (updateTime == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, updateTime);
            }
            _argIndex = 3;
            if (ids == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, ids);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLocalGoodsActivity.release(_stmt);
        }
    }

    /**
     * status fills the SET placeholder and merchantId the WHERE placeholder, so the bind order is
     * reversed from the argument order.
     */
    @Override
    public int setMerchantItemCheckedAll (String merchantId, String status) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetMerchantItemCheckedAll.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (status == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, status);
            }
            _argIndex = 2;
            if (merchantId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, merchantId);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetMerchantItemCheckedAll.release(_stmt);
        }
    }

    /**
     * Binds status first, then cardItemID as the merchantItemId key; returns 0 when no row has
     * that key.
     */
    @Override
    public int setItemChecked (String cardItemID, String status) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetItemChecked.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (status == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, status);
            }
            _argIndex = 2;
            if (cardItemID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, cardItemID);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetItemChecked.release(_stmt);
        }
    }

    /**
     * Runs outside any transaction. getColumnIndexOrThrow resolves each column once before the
     * loop, and an absent column throws IllegalArgumentException. An empty table yields an empty
     * list, never null.
     */
    @Override
    public List<LocalCartBean> getAll () {
        final String _sql = "SELECT * FROM LocalCartBean";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMerchantItemId = _cursor.getColumnIndexOrThrow("merchantItemId");
            final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchantId");
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
            final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
            final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
            final int _cursorIndexOfCartType = _cursor.getColumnIndexOrThrow("cartType");
            final int _cursorIndexOfActivityID = _cursor.getColumnIndexOrThrow("activityID");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("addTime");
            // Pre-sizing to getCount avoids growing the list while rows are copied.
            final List<LocalCartBean> _result = new java.util.ArrayList<LocalCartBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalCartBean _item;
                _item = new LocalCartBean();
                _item.merchantItemId = _cursor.getString(_cursorIndexOfMerchantItemId);
                _item.merchantId = _cursor.getString(_cursorIndexOfMerchantId);
                _item.itemId = _cursor.getString(_cursorIndexOfItemId);
                _item.itemNum = _cursor.getString(_cursorIndexOfItemNum);
                _item.isSelected = _cursor.getString(_cursorIndexOfIsSelected);
                _item.cartType = _cursor.getString(_cursorIndexOfCartType);
                _item.activityID = _cursor.getString(_cursorIndexOfActivityID);
                _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.addTime = _cursor.getString(_cursorIndexOfAddTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * cartType is bound as an integer while inserts store it with bindString, so matching depends
     * on how SQLite compares the column's stored text with the bound number.
     */
    @Override
    public List<LocalCartBean> getAll (int cartType) {
        final String _sql = "SELECT * FROM LocalCartBean where cartType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cartType);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMerchantItemId = _cursor.getColumnIndexOrThrow("merchantItemId");
            final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchantId");
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
            final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
            final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
            final int _cursorIndexOfCartType = _cursor.getColumnIndexOrThrow("cartType");
            final int _cursorIndexOfActivityID = _cursor.getColumnIndexOrThrow("activityID");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("addTime");
            final List<LocalCartBean> _result = new java.util.ArrayList<LocalCartBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalCartBean _item;
                _item = new LocalCartBean();
                _item.merchantItemId = _cursor.getString(_cursorIndexOfMerchantItemId);
                _item.merchantId = _cursor.getString(_cursorIndexOfMerchantId);
                _item.itemId = _cursor.getString(_cursorIndexOfItemId);
                _item.itemNum = _cursor.getString(_cursorIndexOfItemNum);
                _item.isSelected = _cursor.getString(_cursorIndexOfIsSelected);
                // Read back as a String even though the query filtered on an int.
                _item.cartType = _cursor.getString(_cursorIndexOfCartType);
                _item.activityID = _cursor.getString(_cursorIndexOfActivityID);
                _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.addTime = _cursor.getString(_cursorIndexOfAddTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a whole row, not a count: the first row with both merchantId and itemId equal to the
     * arguments, or null when none matches. A null argument binds NULL, which never compares
     * equal, so the result is then null.
     */
    @Override
    public LocalCartBean getCartMerchantGoodsCount (String merchantId, String itemId) {
        final String _sql = "SELECT * FROM LocalCartBean where merchantId=? and itemId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (merchantId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, merchantId);
        }
        _argIndex = 2;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMerchantItemId = _cursor.getColumnIndexOrThrow("merchantItemId");
            final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchantId");
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
            final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
            final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
            final int _cursorIndexOfCartType = _cursor.getColumnIndexOrThrow("cartType");
            final int _cursorIndexOfActivityID = _cursor.getColumnIndexOrThrow("activityID");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("addTime");
            final LocalCartBean _result;
            // moveToFirst takes only the first matching row; any later duplicates are ignored.
            if(_cursor.moveToFirst()) {
                _result = new LocalCartBean();
                _result.merchantItemId = _cursor.getString(_cursorIndexOfMerchantItemId);
                _result.merchantId = _cursor.getString(_cursorIndexOfMerchantId);
                _result.itemId = _cursor.getString(_cursorIndexOfItemId);
                _result.itemNum = _cursor.getString(_cursorIndexOfItemNum);
                _result.isSelected = _cursor.getString(_cursorIndexOfIsSelected);
                _result.cartType = _cursor.getString(_cursorIndexOfCartType);
                _result.activityID = _cursor.getString(_cursorIndexOfActivityID);
                _result.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _result.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                _result.addTime = _cursor.getString(_cursorIndexOfAddTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches the row keyed by merchantItemId or null; the same all-columns mapping as getAll is
     * applied to the first row only.
     */
    @Override
    public LocalCartBean getItem (String merchantItemId) {
        final String _sql = "SELECT * FROM LocalCartBean where merchantItemId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (merchantItemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, merchantItemId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMerchantItemId = _cursor.getColumnIndexOrThrow("merchantItemId");
            final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchantId");
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
            final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
            final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
            final int _cursorIndexOfCartType = _cursor.getColumnIndexOrThrow("cartType");
            final int _cursorIndexOfActivityID = _cursor.getColumnIndexOrThrow("activityID");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("addTime");
            final LocalCartBean _result;
            if(_cursor.moveToFirst()) {
                _result = new LocalCartBean();
                _result.merchantItemId = _cursor.getString(_cursorIndexOfMerchantItemId);
                _result.merchantId = _cursor.getString(_cursorIndexOfMerchantId);
                _result.itemId = _cursor.getString(_cursorIndexOfItemId);
                _result.itemNum = _cursor.getString(_cursorIndexOfItemNum);
                _result.isSelected = _cursor.getString(_cursorIndexOfIsSelected);
                _result.cartType = _cursor.getString(_cursorIndexOfCartType);
                _result.activityID = _cursor.getString(_cursorIndexOfActivityID);
                _result.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _result.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                _result.addTime = _cursor.getString(_cursorIndexOfAddTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the raw itemNum text of every row in table order, one entry per row; any summing or
     * parsing is left to the caller.
     */
    @Override
    public List<String> getCartNum () {
        final String _sql = "SELECT itemNum FROM  LocalCartBean ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new java.util.ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                // Column index 0 is safe because the query selects only itemNum.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads cartType as an int through getInt. When no row matches, the result is 0, so a missing
     * row cannot be told apart from a stored type of 0.
     */
    @Override
    public int getType (String merchantItemId) {
        final String _sql = "SELECT cartType FROM LocalCartBean where merchantItemId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (merchantItemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, merchantItemId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * SQLite matches column names case-insensitively, so activityId here resolves to the
     * activityID column. Null is returned both when no row matches and when the stored value is
     * NULL.
     */
    @Override
    public String getActId (String merchantItemId) {
        final String _sql = "SELECT activityId FROM LocalCartBean where merchantItemId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (merchantItemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, merchantItemId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
