/*
 * Parses a JSON region list into three parallel nested lists for a cascading province, city and
 * area picker. initAddressResUtils parses on a new thread and then builds the lists; until that
 * finishes, the getters return whatever lists were there before, empty at first. Entries are
 * linked by parent id: top-level entries have pId 100000, and each lower level is found by
 * scanning the whole flat list for children of the level above. For province index i and city
 * index j, cityItems.get(i).get(j) is that city and areaItems.get(i).get(j) is its list of areas.
 */
package com.garneno.huyaobang.util;

import com.google.gson.Gson;
import com.garneno.huyaobang.ui.address.newaddress.b2c.B2CAssetBean;

import java.util.ArrayList;

public class AddressResUtils {
    /**
     * Parsed result, written by the worker thread; it stays null until parsing finishes.
     */
    private static B2CAssetBean data;
    /**
     * volatile lets other threads see the new list references that formatAreaData assigns.
     */
    private static volatile ArrayList<B2CAssetBean.DataBean> provinceItems = new ArrayList<>();
    private static volatile ArrayList<ArrayList<B2CAssetBean.DataBean>> cityItems = new ArrayList<>();
    private static volatile ArrayList<ArrayList<ArrayList<B2CAssetBean.DataBean>>> areaItems = new ArrayList<>();


    /**
     * Returns at once. Parsing and formatting happen on a new thread, so the lists may still be
     * empty when this returns, and each call starts another thread.
     */
    public static void initAddressResUtils(String res) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If parsing yields null, getList returns an empty list and formatting produces no
                // provinces.
                data = new Gson().fromJson(res, B2CAssetBean.class);
                formatAreaData();
            }
        }).start();
    }

    public static ArrayList<B2CAssetBean.DataBean> getProvinceItems() {
        return provinceItems;
    }

    public static ArrayList<ArrayList<B2CAssetBean.DataBean>> getCityItems() {
        return cityItems;
    }

    public static ArrayList<ArrayList<ArrayList<B2CAssetBean.DataBean>>> getAreaItems() {
        return areaItems;
    }


    /**
     * Builds new lists in locals and then assigns the static fields, so a reader never sees a list
     * while it is being filled.
     */
    public static void formatAreaData() {
        ArrayList<B2CAssetBean.DataBean> provinces = getChildList(null);
        // Starts from copies of the existing rows, so each call appends its rows after those
        // already present; provinces, by contrast, are rebuilt fresh.
        ArrayList<ArrayList<B2CAssetBean.DataBean>> cities = new ArrayList<>(cityItems);
        ArrayList<ArrayList<ArrayList<B2CAssetBean.DataBean>>> areas = new ArrayList<>(areaItems);
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<B2CAssetBean.DataBean> items = new ArrayList<>();
            ArrayList<ArrayList<B2CAssetBean.DataBean>> si = new ArrayList<>();
            // Example: a province with id 110000 whose cities have pId 110000 gets one items entry
            // and one area list per city, in source order.
            for (int j = 0; j < getChildList(provinces.get(i)).size(); j++) {
                items.add(getChildList(provinces.get(i)).get(j));
                ArrayList<B2CAssetBean.DataBean> xs = new ArrayList<>();
                if (getChildList(provinces.get(i)).get(j) == null) {
                    xs.add(new B2CAssetBean.DataBean());
                } else {
                    for (int k = 0; k < getChildList(getChildList(provinces.get(i)).get(j)).size(); k++) {
                        xs.add(getChildList(getChildList(provinces.get(i)).get(j)).get(k));
                    }
                }
                si.add(xs);
            }
            cities.add(items);
            areas.add(si);
        }
        cityItems = cities;
        areaItems = areas;
        provinceItems = provinces;
    }

    /**
     * A null bean selects the top-level entries; otherwise it returns the entries whose pId equals
     * the bean's id, in source order. Every entry must have a non-null pId, or equals throws.
     */
    private static ArrayList<B2CAssetBean.DataBean> getChildList(B2CAssetBean.DataBean bean) {
        ArrayList<B2CAssetBean.DataBean> items = new ArrayList<>();
        if (bean == null) {
            for (B2CAssetBean.DataBean entity : getList()) {
                if (entity.getPId().equals("100000")) {
                    items.add(entity);
                }
            }
        } else {
            for (B2CAssetBean.DataBean entity : getList()) {
                if (entity.getPId().equals(bean.getId())) {
                    items.add(entity);
                }
            }
        }
        return items;
    }

    /**
     * Never returns null: an empty list is returned when nothing has been parsed.
     */
    public static ArrayList<B2CAssetBean.DataBean> getList() {
        if (data != null && data.getData() != null) {
            return data.getData();
        } else {
            return new ArrayList<>();
        }
    }
}
