/*
 * Home list entry whose item type, TEXT or IMG, is fixed at construction and reported through
 * MultiItemEntity.
 */
package com.garneno.huyaobang.ui.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeItem implements MultiItemEntity {
    public static final int TEXT = 1;
    public final static int IMG = 2;

    private int itemType;

    public HomeItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
