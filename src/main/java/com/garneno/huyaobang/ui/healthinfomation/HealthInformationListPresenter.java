/*
 * Loads one category's information list in requests of ten items and feeds the result to
 * HealthInfoListFragment. Page 1 replaces the list and later pages are appended. currentPage is
 * raised before each next-page request and lowered again when the request fails or returns no
 * items, so the next call asks for the same page again. sucPage records the page current when
 * items last arrived, and an append is skipped when the answering page equals it.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import com.garneno.hybbase.bean.InfoListItemBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class HealthInformationListPresenter extends HealthInformationListContract.Presenter {

    private String categoryId;
    /**
     * Set when a page after the first comes back empty, so that hasData still reports true and the
     * list already shown stays in place.
     */
    private boolean ignore;

    private int currentPage = 1;
    private int sucPage = 0;

    public HealthInformationListPresenter(HealthInformationListContract.View view,String categoryId) {
        super(view);
        this.categoryId = categoryId;
    }

    @Override
    public HealthInfoListFragment getPView() {
        return (HealthInfoListFragment) super.getPView();
    }

    public void getInformationList(final int page) {
        // Page number and page size are sent as strings, and the size is fixed at "10".
        HttpUtils.getInstance().getApi().getListInside(page+"",categoryId,"10").enqueue(new JztNetCallback<InfoListItemBean>().setJztNetExecute(new JztNetExecute<InfoListItemBean>() {
            @Override
            public void onSuccess(Call<InfoListItemBean> call, Response<InfoListItemBean> response, int flag) throws Exception {
                boolean containData = response.body().getData().getList().size() > 0 ? true : false;
                ignore = false;
                if (page == 1) {
                    getPView().setInformationList(response.body());
                } else {
                    if (sucPage != page) {
                        getPView().appendToView(response.body());
                    }
                }
                if (containData) {
                    sucPage = currentPage;
                }
                // An empty page 1 leaves ignore false and lowers currentPage to 0, so hasData
                // reports false and a following loadNextPage requests page 1 again.
                if (!containData) {
                    if (currentPage != 1) {
                        ignore = true;
                    }
                    currentPage--;
                }
                // The result is true when this page had items or when an empty page came after
                // page 1; the code is 55 in both outcomes.
                getPView().hasData(ignore || containData ? true : false, 55);
            }

            @Override
            public void onFailure(Call<InfoListItemBean> call, Throwable t, int flag) {
                getPView().hasData(false,2);
                // Undoes the raise made by loadNextPage so that a retry requests the same page.
                currentPage--;
            }

            @Override
            public void onSpecial(Response<InfoListItemBean> response, int flag, int code) {
                getPView().hasData(false,1);
                currentPage--;
            }
        }).build());

    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void loadFirstPage() {
       // Resets currentPage and sucPage.
       currentPage = 1;
       sucPage = 0;
       getInformationList(1);
    }

    @Override
    public void loadNextPage() {
        getInformationList(++currentPage);
    }
}
