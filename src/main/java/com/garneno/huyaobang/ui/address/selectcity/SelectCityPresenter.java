/*
 * Fetches the city list, builds the adapter when it arrives, and scrolls the list to a letter
 * group on request. The presenter is its own network callback: startToLoadData tags the request
 * with flag 1, and onSuccess acts only on that flag. On success it stores the CityBean in the
 * model and creates a SelectCityAdapter, which builds its own model from the same bean. Failures
 * and special statuses are ignored, so the adapter stays null and letter scrolling does nothing.
 */
package com.garneno.huyaobang.ui.address.selectcity;

import android.support.v7.widget.LinearLayoutManager;

import com.garneno.hybbase.bean.CityBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class SelectCityPresenter extends SelectCityContract.Presenter implements JztNetExecute {
    /**
     * Null until the first successful load.
     */
    private SelectCityAdapter selectCityAdapter;

    SelectCityPresenter(SelectCityContract.View view) {
        super(view);
        setModelImpl(new SelectCityModelImpl());
    }

    @Override
    protected void executeDataToView(int type) {
    }

    @Override
    public void startToLoadData() {
        HttpUtils.getInstance().getApi().getCityList()
                .enqueue(new JztNetCallback<CityBean>()
                        .setJztNetExecute(this).setFlag(1)
                        .build());
    }

    @Override
    public void scrollByLetter(LinearLayoutManager layoutManager, String letter) {
        // the city list may not be loaded yet
        if (selectCityAdapter == null) {
            return;
        }
        int position = selectCityAdapter.getLetterPosition(letter);
        // A letter with no group returns -1 and leaves the list where it is.
        if (position >= 0) {
            // Puts the group's first city at the top with no offset; for example, letter "B" at
            // position 2 brings row 2 to the top.
            layoutManager.scrollToPositionWithOffset(position, 0);
            layoutManager.setStackFromEnd(true);
        }
    }

    @Override
    public SelectCityFragment getPView() {
        return (SelectCityFragment) super.getPView();
    }

    private void initLayout() {
        // Uses the activity as the context so the adapter's tap handler can cast it to the hosting
        // activity.
        selectCityAdapter = new SelectCityAdapter(getPView().getActivity(), getPModelImpl().getBean());
        getPView().setSelectCityAdapter(selectCityAdapter);
    }

    @Override
    public void onSuccess(Call call, Response response, int flag) {
        // Flag 1 matches the flag set in startToLoadData.
        if (flag == 1) {
            getPModelImpl().setModel((CityBean) response.body());
            initLayout();
            getPView().showDefaultLayout(-1, false);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {

    }

    @Override
    public void onSpecial(Response response, int flag, int statusCode) {

    }
}
