/*
 * Loads the signed-in member's saved delivery addresses and the points of interest around a
 * location, and hands both to the SelectAddressActivity view. startToLoadData fetches the address
 * list and keeps it in addressList, and delItem and editItem look up rows in that cached list by
 * adapter position, so both need a finished load whose order matches what the view shows. A
 * successful delete calls startToLoadData again, which refreshes the cache and the view together.
 * showNearbyAddress runs an asynchronous AMap POI search around a chosen centre and passes the
 * filtered results to the view.
 */
package com.garneno.huyaobang.ui.address.selectaddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garneno.huyaobang.ui.address.newaddress.NewAddressActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SelectAddressPresenter extends SelectAddressContract.Presenter {
    /**
     * Position given to the most recent delItem call; -1 until delItem runs.
     */
    private int indexDelItem = -1;
    /**
     * Last address list returned by the server; null until the first successful load and replaced
     * on each reload.
     */
    private ArrayList<DeliveryAddress.DataBean> addressList;

    SelectAddressPresenter(SelectAddressContract.View view) {
        super(view);
        setModelImpl(new SelectAddressModelImpl());
    }

    @Override
    protected void executeDataToView(int type) {
    }

    @Override
    public void startToLoadData() {
        getPView().showDialog();
        // The member id comes from AccountManager; the dialog opened just above is closed again in
        // each of the three callback branches.
        HttpUtils.getInstance().getApi().getMyAddress("1", AccountManager.getInstance().getMemberId(), null, "1", "999")
                .enqueue(new JztNetCallback<DeliveryAddress>().setJztNetExecute(new JztNetExecute<DeliveryAddress>() {
                    @Override
                    public void onSuccess(Call<DeliveryAddress> call, Response<DeliveryAddress> response, int flag) throws Exception {
                        getPView().delDialog();
                        // The cached list is the same object given to the view, so a row position
                        // from the view indexes straight into it for delItem and editItem.
                        addressList = response.body().getData();
                        getPView().initMyAddress(addressList);
                        // An empty list hides the my-address section; one or more addresses show
                        // it.
                        getPView().showMyAddress(response.body().getData().size() > 0);

                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        // On failure the section is hidden, but addressList keeps whatever the
                        // last successful load stored.
                        getPView().showMyAddress(false);
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<DeliveryAddress> response, int flag, int statusCode) {
                        getPView().showMyAddress(false);
                        getPView().delDialog();
                    }
                }).build());

    }

    @Override
    public void showNearbyAddress(AMapLocation aMapLocation) {
        // An empty keyword and type combined with a search bound make this a nearby search; page
        // size 10 at page 0 asks for the first ten results.
        PoiSearch.Query query = new PoiSearch.Query("", "");
        query.setPageSize(10);
        query.setPageNum(0);

        PoiSearch poiSearch = new PoiSearch(getPView(), query);
        // The centre is chosen in order: the given location, then the account's stored position,
        // then a fixed coordinate; the radius is 1000 metres in every case.
        if (aMapLocation != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 1000));
        } else {
            // If getLatLng returns null, reading latitude throws a NullPointerException, and the
            // catch falls back to the fixed coordinate.
            try {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(AccountManager.getInstance().getLatLng().latitude, AccountManager.getInstance().getLatLng().longitude), 1000));

            } catch (Exception e) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(30.54595, 114.196954), 1000));
            }
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                    // Results whose query does not equal this search's query are dropped.
                    if (poiResult.getQuery().equals(query)) {// 是否是同一条
                        List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        if (poiItems != null && poiItems.size() > 0) {
                            ArrayList<PoiItem> items = new ArrayList<PoiItem>();
                            for (int j = 0; j < poiItems.size(); j++) {
                                PoiItem poiItem = poiItems.get(j);
                                // Keeps only items with a non-blank title and a coordinate; for
                                // example, of ten results, one titled "  " is left out and nine
                                // reach the view.
                                if (!TextUtils.isEmpty(poiItem.getTitle().trim())) {
                                    if (poiItem.getLatLonPoint() != null) {
                                        items.add(poiItem);
                                    }
                                }
                            }
                            // If every item is filtered out, the section is still shown with an
                            // empty list; when the search returns no items at all, the view is not
                            // called and keeps its previous state.
                            getPView().showNearbyAddress(true);
                            getPView().setNearbyAddressAdapter(items);
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public SelectAddressActivity getPView() {
        // Requires the view given to the constructor to be a SelectAddressActivity; any other view
        // makes this cast throw ClassCastException.
        return (SelectAddressActivity) super.getPView();
    }

    @Override
    public void delItem(int position) {
        indexDelItem = position;
        getPView().showDialog();
        // Indexes the cached addressList, so this needs a finished load and a position from the
        // same list.
        HttpUtils.getInstance().getApi().delAddress(addressList.get(position).getUser_addr_id())
                .enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int flag) throws Exception {
                        // The list is reloaded from the server instead of having one row removed
                        // locally; startToLoadData reopens the dialog and closes it in its own
                        // callbacks.
                        startToLoadData();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int flag, int statusCode) {
                        getPView().delDialog();
                    }
                }).build());
    }

    @Override
    public void editItem(int position) {
        // Opens NewAddressActivity in update mode with the chosen address serialized in the
        // extras; request code 111 lets the activity recognise this result when it returns.
        Intent intent = new Intent(getPView(), NewAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_param_address", addressList.get(position));

        intent.putExtra("intent_param_update_address", true);
        intent.putExtras(bundle);
        getPView().startActivityForResult(intent, 111);
    }
}
