/*
 * Room database at schema version 4 whose single table is LocalCartBean, exposing it through the
 * abstract localCartDao accessor.
 */
package com.garneno.huyaobang.ui.cart.localCart;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * <p>
 * describe: 数据库容器,将 localCartDao 和 LocalCartBean 引入
 */

@Database(entities = {LocalCartBean.class}, version = 4, exportSchema = false)
public abstract class LocalCartDatabase extends RoomDatabase {

    public abstract LocalCartDao localCartDao ();
}
