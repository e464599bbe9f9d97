/*
 * Keeps the city groups from a CityBean and flattens them into one list in which each city carries
 * its group's letter and a flag marking the first city of its group. setModel must run before any
 * other read. The position getters read the flat list that getAllCityList built most recently, so
 * they need at least one getAllCityList call first. getLetterIndex walks the groups in the same
 * order, so its positions match that flat list.
 */
package com.garneno.huyaobang.ui.address.selectcity;

import android.view.View;

import com.garneno.hybbase.bean.City;
import com.garneno.hybbase.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCityModelImpl implements SelectCityContract.Model {
    private CityBean bean;
    private ArrayList<CityBean.DataBean> list;
    private ArrayList<City> allCitylist;

    @Override
    public void setModel(CityBean bean) {
        this.bean = bean;
        // Copies the group references into a new list, so later changes to the bean's own list do
        // not change this order.
        list = new ArrayList<>();
        list.addAll(getCityWithIndexList());
    }

    public void setList(ArrayList<CityBean.DataBean> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }

    @Override
    public CityBean getBean() {
        return bean;
    }

    @Override
    public List<CityBean.DataBean> getCityWithIndexList() {
        return bean.getData();
    }

    @Override
    public ArrayList<City> getAllCityList() {
        // Rebuilt on every call, and each City is changed in place; for example, groups A {x, y}
        // and B {z} give [x (A, shown), y (A, hidden), z (B, shown)].
        allCitylist = new ArrayList<City>();
        for (int i = 0; i < list.size(); i++) {
            CityBean.DataBean dataBean = list.get(i);
            for (int j = 0; j < dataBean.getCityList().size(); j++) {
                City city = dataBean.getCityList().get(j);
                city.setLetter(dataBean.getIndexName());
                city.setLetterShow(j == 0);
                allCitylist.add(city);
            }
        }
        return allCitylist;
    }

    @Override
    public int getLetterIndex(String str) {
        int position = 0;
        // Adds up group sizes until the letter matches; with the groups above, "B" returns 2 and
        // "C" returns -1.
        for (CityBean.DataBean dataBean : list) {
            if (str.equals(dataBean.getIndexName())) {
                return position;
            }
            position += dataBean.getCityList().size();
        }
        return -1;
    }

    @Override
    public String getCityName(int position) {
        // Throws NullPointerException if getAllCityList has never run, because allCitylist is
        // still null.
        return allCitylist.get(position).getCityName();
    }

    @Override
    public String getCityLetter(int position) {
        return allCitylist.get(position).getLetter();
    }

    @Override
    public int getCityLetterVisibility(int position) {
        return allCitylist.get(position).isLetterShow()?View.VISIBLE:View.GONE;
    }
}
