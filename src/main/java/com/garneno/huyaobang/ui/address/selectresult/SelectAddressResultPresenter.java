/*
 * Runs address searches through LocationUtils and turns the results into a new adapter for the
 * fragment. The query text is kept so the adapter can colour matches. Clearing forgets that text
 * and installs an empty adapter, so a search result that arrives after a clear is dropped by the
 * empty-text check in searchResultSuccess.
 */
package com.garneno.huyaobang.ui.address.selectresult;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.garneno.hybbase.location.LocationUtils;

import java.util.ArrayList;

/**
*
* @Description:    地址解析结果
*
*/
public class SelectAddressResultPresenter extends SelectAddressResultContract.Presenter{
    private SelectAddressResultAdapter mAddressResultListAdapter;
    private String currSearchText;

    SelectAddressResultPresenter(SelectAddressResultContract.View pView) {
        super(pView);
    }

    @Override
    protected void executeDataToView(int position) {

    }

    @Override
    public void startToloadData() {
        getdata();
    }

    @Override
    public void searchAddress(String strData,String strCity) {
        // Stored before the search starts so that the result callback can highlight this text
        // later.
        currSearchText = strData;
        LocationUtils.getInstance().doSearchQuery(getPView().getActivity(), strData,strCity, getPView().mDoSearchQueryListener);
    }

    @Override
    public void searchResultClear() {
        currSearchText = null;
        mAddressResultListAdapter =
                new SelectAddressResultAdapter(getPView().getActivity(), new ArrayList<PoiItem>(), "");
        getPView().setAddressResultAdapter(mAddressResultListAdapter);
    }

    @Override
    public void searchResultSuccess(ArrayList<PoiItem> poiItems) {
        // Results are ignored when no query text is stored, for example when the list was cleared
        // while a search was still running.
        if (!TextUtils.isEmpty(currSearchText)) {
            mAddressResultListAdapter =
                    new SelectAddressResultAdapter(getPView().getActivity(), poiItems, currSearchText);
            getPView().setAddressResultAdapter(mAddressResultListAdapter);
        }
    }

    private void getdata() {
        initLayout();
    }

    @Override
    public SelectAddressResultFragment getPView() {
        return (SelectAddressResultFragment) super.getPView();
    }

    private void initLayout(){

    }
}
