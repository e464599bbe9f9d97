package com.garneno.huyaobang.ui.address.newaddress.b2c;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * The area data asset (area.json): a flat list of provinces, cities and districts, each linked to
 * its parent by pId (provinces have pId "100000").
 */
public class B2CAssetBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements IPickerViewData {
        private String id;
        private String pId;
        private String name;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getPId() {
            return pId;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
