/*
 * Room stores one local cart line per row, keyed by merchantItemId, with every value, including
 * counts and flags, kept as a string.
 */
package com.garneno.huyaobang.ui.cart.localCart;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

@Entity
public class LocalCartBean implements Serializable {
    /**
     * activityID;  活动id
     */

    @PrimaryKey
    @NonNull
    public String merchantItemId;

    @ColumnInfo
    public String addTime;
    @ColumnInfo
    public String createTime;
    @ColumnInfo
    public String isSelected;
    @ColumnInfo
    public String itemId;
    @ColumnInfo
    public String itemNum;
    @ColumnInfo
    public String merchantId;

    @ColumnInfo
    public String updateTime;
    @ColumnInfo
    public String cartType;
    @ColumnInfo
    public String activityID;

}
