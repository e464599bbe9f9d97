/*
 * Hosts the address search result list inside SelectAddressActivity. initView finds the
 * RecyclerView and builds a search listener whose success callback passes the POIs to the
 * presenter. The presenter reads that listener when it starts a search, so initView has to run
 * before any searchAddress call. searchAddress and searchResultClear delegate to the presenter,
 * which sends a new adapter back through setAddressResultAdapter. onDestroyView releases the
 * presenter and sets it to null.
 */
package com.garneno.huyaobang.ui.address.selectresult;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.address.selectaddress.SelectAddressActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.location.LocationUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
*
* @Description:    搜索地址结果 fragment
*
*/
public class SelectAddressResultFragment extends BaseFragment<SelectAddressActivity> implements SelectAddressResultContract.View {
    private RecyclerView rc_address_search_result_list;
    private SelectAddressResultContract.Presenter iPresenter;
    /**
     * Public so the presenter can pass it to LocationUtils when it starts a search; it stays null
     * until initView runs.
     */
    public LocationUtils.DoSearchQueryListener mDoSearchQueryListener;


    public static SelectAddressResultFragment newInstance() {
        SelectAddressResultFragment fragment = new SelectAddressResultFragment();
        return fragment;
    }

    @Override
    protected void initPresenter() {
        iPresenter = new SelectAddressResultPresenter(this);
        iPresenter.startToloadData();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_select_address_search_result;
    }

    @Override
    protected void initListener() {
        rc_address_search_result_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a one-unit line in the base line colour between rows, inset by 26 on both sides.
        rc_address_search_result_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(getResources().getColor(R.color.base_color_line))
                    .size(1)
                    .margin(26, 26)
                    .build()
        );
    }

    @Override
    protected void initView(View view) {
        rc_address_search_result_list = (RecyclerView) view.findViewById(R.id.rc_address_search_result_list);
        mDoSearchQueryListener = new LocationUtils.DoSearchQueryListener() {
            @Override
            public void DoSearchSuccess(LatLng targetLocation, ArrayList<PoiItem> poiItems) {
                // Only success is handled. On failure the list keeps whatever adapter it had
                // before.
                iPresenter.searchResultSuccess(poiItems);
            }

            @Override
            public void DoSearchFailure() {

            }

            @Override
            public void DoSearchBefore() {

            }

            @Override
            public void DoSearched() {

            }
        };
    }

    @Override
    public Context getViewSelf() {
        return this.getContext();
    }

    /**
     * Afterwards iPresenter is null, so any calls that reach the presenter must first check it.
     */
    public void onRelease() {
        iPresenter.onRelease();
        iPresenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onRelease();
    }

    @Override
    public void showDefaultLayout(int pos, boolean result) {

    }

    @Override
    public SelectAddressActivity getBaseAct() {
        return (SelectAddressActivity)getActivity();
    }

    @Override
    public void setAddressResultAdapter(SelectAddressResultAdapter adapter) {
        rc_address_search_result_list.setAdapter(adapter);
    }

    @Override
    public void searchAddress(String strData, String strCity) {
        showDefaultLayout(-1, false);
        iPresenter.searchAddress(strData,strCity);
    }

    @Override
    public void searchResultClear() {
        // Guards against calls arriving after onDestroyView has released the presenter.
        if(iPresenter==null) return;
        iPresenter.searchResultClear();
        showDefaultLayout(-1, false);
    }


}
