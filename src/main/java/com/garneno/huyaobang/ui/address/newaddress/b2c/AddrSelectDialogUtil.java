/*
 * Provides a three-level province, city and district picker built on OptionsPickerView, plus
 * lookups from a name back to its index. The constructor loads three parallel lists from
 * AddressResUtils: cityItems.get(p) holds the cities of provinceItems.get(p), and
 * areaItems.get(p).get(c) holds the districts of that city. Both the lookups and the selection
 * listener index into the lists by that rule. A caller gets a ready picker from ShowAreaPickerView
 * and receives the three chosen beans through the selectCallback it passes in.
 */
package com.garneno.huyaobang.ui.address.newaddress.b2c;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.AddressResUtils;

import java.util.ArrayList;

public class AddrSelectDialogUtil {
    private ArrayList<B2CAssetBean.DataBean> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<B2CAssetBean.DataBean>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<B2CAssetBean.DataBean>>> areaItems = new ArrayList<>();
    private OptionsPickerView pvAreaOptions;
    private B2CAssetBean data;

    /**
     * Package-private, and it does no error handling of its own, so any exception thrown while
     * loading the lists reaches whoever constructs it.
     */
    AddrSelectDialogUtil() {
        provinceItems = AddressResUtils.getProvinceItems();
        cityItems = AddressResUtils.getCityItems();
        areaItems = AddressResUtils.getAreaItems();
    }

    /**
     * Scans the districts of city cIndex in province pIndex. Because the loop has no break, the
     * last matching name wins. A missing name returns 0, which is the same result as a match at
     * the first entry. Out-of-range indices throw, and a null name throws on equals.
     */
    public int getIndexByAreaName(int pIndex, int cIndex, String name) {
        int dIndex = 0;
        ArrayList<B2CAssetBean.DataBean> dataBeansList = areaItems.get(pIndex).get(cIndex);
        if (dataBeansList != null && dataBeansList.size() > 0) {
            for (int i = 0; i < dataBeansList.size(); i++) {
                String s = dataBeansList.get(i).getName();
                if (name.equals(s)) {
                    dIndex = i;
                }
            }
        }

        return dIndex;
    }

    /**
     * Uses the same scan over the cities of province pIndex. For example, a name found at
     * positions 1 and 3 returns 3, and a name that is not found returns 0.
     */
    public int getIndexByCityName(int pIndex, String name) {
        int cIndex = 0;
        ArrayList<B2CAssetBean.DataBean> dataBeansList = cityItems.get(pIndex);
        if (dataBeansList != null && dataBeansList.size() > 0) {
            for (int i = 0; i < dataBeansList.size(); i++) {
                String s = dataBeansList.get(i).getName();
                if (name.equals(s)) {
                    cIndex = i;
                }
            }
        }

        return cIndex;
    }

    /**
     * Uses the same scan over the provinces; a null or empty list also yields 0.
     */
    public int getIndexByProvinceName(String name) {
        int pIndex = 0;
        if (provinceItems != null && provinceItems.size() > 0) {
            for (int i = 0; i < provinceItems.size(); i++) {
                String s = provinceItems.get(i).getName();
                if (name.equals(s)) {
                    pIndex = i;
                }
            }
        }

        return pIndex;
    }


    /**
     * 显示区域选择 PickerView
     */
    public OptionsPickerView ShowAreaPickerView(Context context, final NewAddressB2CContract.selectCallback callback) {
        // The field is assigned as soon as build returns, before any click can happen, so the
        // cancel and confirm handlers below can safely refer to it.
        pvAreaOptions =
                new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The picker reports three indices into the parallel lists: options2
                        // selects within the cities of province options1, and options3 selects
                        // within that city's districts.
                        callback.selectArea(provinceItems.get(options1), cityItems.get(options1)
                                        .get(options2),
                                areaItems.get(options1).get(options2).get(options3));
                    }
                })
                        .setLayoutRes(R.layout.pickerview_address, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                                final TextView tvConfirm = v.findViewById(R.id.tv_confrim);
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvAreaOptions.dismiss();
                                    }
                                });
                                tvConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // returnData passes the current wheel positions to the
                                        // OnOptionsSelectListener above, which forwards the
                                        // matching beans to the callback.
                                        pvAreaOptions.returnData();
                                    }
                                });
                            }
                        })
                        .setCyclic(false, false, false)
                        .setOutSideCancelable(true)
                        .build();
        // Links the three levels so the city and district wheels follow the selected province and
        // city.
        pvAreaOptions.setPicker(provinceItems, cityItems, areaItems);
        return pvAreaOptions;
    }
}
