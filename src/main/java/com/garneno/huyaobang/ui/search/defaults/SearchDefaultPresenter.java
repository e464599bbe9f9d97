/*
 * Presenter for the default search screen that receives network callbacks itself. Each of the
 * three callback outcomes dismisses the hosting activity's dialog, and success also stores the
 * response body in `SearchDefaultModelImpl`.
 */
package com.garneno.huyaobang.ui.search.defaults;

import com.garneno.hybbase.bean.SearchDefaultModel;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class SearchDefaultPresenter extends SearchDefaultContract.Presenter implements JztNetExecute {
    public SearchDefaultPresenter(SearchDefaultContract.View mView) {
        super(mView);
        setModelImpl(new SearchDefaultModelImpl());
    }

    /**
     * The cast requires the view given to the constructor to be a `SearchDefaultFragment`.
     */
    @Override
    public SearchDefaultFragment getPView() {
        return (SearchDefaultFragment) super.getPView();
    }

    @Override
    public SearchDefaultModelImpl getPModelImpl() {
        return (SearchDefaultModelImpl) super.getPModelImpl();
    }

    public void startToLoad() {

    }

    @Override
    public void onSuccess(Call call, Response response, int code) {
        getPView().getBaseAct().delDialog();
        // The body is cast unchecked, so the call must have been made for a `SearchDefaultModel`
        // response.
        final SearchDefaultModel model = (SearchDefaultModel) response.body();
        getPModelImpl().setModel(model);
    }

    @Override
    public void onFailure(Call call, Throwable t, int code) {
        getPView().getBaseAct().delDialog();
    }

    @Override
    public void onSpecial(Response response, int code, int failure) {
        getPView().getBaseAct().delDialog();
    }
}
