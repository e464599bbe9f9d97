/*
 * Fetches category data over Retrofit and feeds it to the shared model and the activity.
 * startToLoad fetches the first level and, when it has items, chains loadSecondLevel for category
 * 0, whose success builds the adapters. freshSecondLevel refetches the second level for a tapped
 * first-level index and refreshes the existing right-hand adapter. Each request is tracked in
 * callList so onRelease can cancel those still running.
 */
package com.garneno.huyaobang.ui.category;

import com.garneno.hybbase.bean.CategoryBean;
import com.garneno.hybbase.bean.CategoryItemBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class CategoryPresenter extends CategoryContract.Presenter {


    /**
     * Calls are removed from this list on success or failure; the onSpecial handlers leave theirs
     * in place.
     */
    private List<Call> callList = new ArrayList<>();

    CategoryPresenter(CategoryContract.View pView) {
        super(pView);
        setModelImpl(new CategoryModelImpl());
    }

    @Override
    public void startToLoad() {
        Call<CategoryBean> call = HttpUtils.getInstance().getApi().getFirstLevelCategory("0");
        callList.add(call);
        call.enqueue(new JztNetCallback<CategoryBean>()
                .setJztNetExecute(new JztNetExecute<CategoryBean>() {
                    @Override
                    public void onSuccess(Call<CategoryBean> call, Response<CategoryBean> response, int id) throws Exception {
                        CategoryBean bean = response.body();
                        getPModelImpl().setModel(bean);
                        // On a non-empty first level the dialog stays up until the chained
                        // second-level request ends. Only the empty case closes it here and
                        // reports code 1.
                        if (getPModelImpl().hasData()) {
                            // Index 0 matches the initial selection held by the activity and
                            // FirstAdapter.
                            loadSecondLevel(getPModelImpl().getFirstCategoryList().get(0).getCategory_id());
                        } else {
                            getPView().delDialog();
                            getPView().hasData(false, 1);
                        }
                        callList.remove(call);
                    }

                    @Override
                    public void onFailure(Call<CategoryBean> call, Throwable t, int id) {
                        getPView().delDialog();
                        getPView().hasData(false, 2);
                        callList.remove(call);
                    }

                    @Override
                    public void onSpecial(Response<CategoryBean> response, int id, int code) {
                        getPView().delDialog();
                        getPView().hasData(false, 3);
                    }
                })
                .setHideToast(true)
                .build()
        );
    }

    @Override
    public void loadSecondLevel(String id) {
        Call<CategoryItemBean> call = HttpUtils.getInstance().getApi().getSecondLevelCategory(id);
        callList.add(call);
        call.enqueue(new JztNetCallback<CategoryItemBean>()
                .setJztNetExecute(new JztNetExecute<CategoryItemBean>() {
                    @Override
                    public void onSuccess(Call<CategoryItemBean> call, Response<CategoryItemBean> response, int id) throws Exception {
                        getPView().delDialog();
                        CategoryItemBean bean = response.body();
                        getPModelImpl().setCategoryItemBean(bean);
                        // hasData looks only at the first-level list, so an empty second-level
                        // response still reports success. Code 1 matters only when that check
                        // fails.
                        getPView().hasData(getPModelImpl().hasData(), 1);
                        // Fresh adapters are built each time this succeeds, which is also the path
                        // a retry from the error layout ends on.
                        getPView().initAdapter(getPModelImpl());
                        callList.remove(call);
                    }

                    @Override
                    public void onFailure(Call<CategoryItemBean> call, Throwable t, int id) {
                        getPView().delDialog();
                        getPView().hasData(false, 2);
                        callList.remove(call);
                    }

                    @Override
                    public void onSpecial(Response<CategoryItemBean> response, int id, int result) {
                        getPView().delDialog();
                        getPView().hasData(false, 3);
                    }
                })
                .setHideToast(true)
                .build());
    }

    @Override
    public void freshSecondLevel(int position, SecondAdapter secondAdapter) {
        // This request does not come from startToLoad, so it opens the dialog itself; success,
        // failure and special responses each close it.
        getPView().showDialog();
        // position is a first-level index from FirstClick, and its id selects which second-level
        // list to fetch.
        String id = getPModelImpl().getFirstCategoryList().get(position).getCategory_id();

        Call<CategoryItemBean> call = HttpUtils.getInstance().getApi().getSecondLevelCategory(id);
        callList.add(call);
        call.enqueue(new JztNetCallback<CategoryItemBean>()
                .setJztNetExecute(new JztNetExecute<CategoryItemBean>() {
                    @Override
                    public void onSuccess(Call<CategoryItemBean> call, Response<CategoryItemBean> response, int id) throws Exception {
                        getPView().delDialog();
                        CategoryItemBean bean = response.body();
                        getPModelImpl().setCategoryItemBean(bean);
                        // Replaces the second-level data in the shared model and redraws the right
                        // list. The first-level list and the error layout are left as they were.
                        secondAdapter.refreshData((CategoryModelImpl) getPModelImpl());
                        callList.remove(call);
                    }

                    @Override
                    public void onFailure(Call<CategoryItemBean> call, Throwable t, int id) {
                        getPView().delDialog();
                        // A failure covers the screen with the error layout, whose retry restarts
                        // from the first level rather than repeating this request.
                        getPView().hasData(false, 2);
                        callList.remove(call);
                    }

                    @Override
                    public void onSpecial(Response<CategoryItemBean> response, int id, int result) {
                        getPView().delDialog();
                        getPView().hasData(false, 3);
                    }
                })
                .setHideToast(true)
                .build());
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Only calls already enqueued and not yet canceled are canceled; the list itself is kept
        // as is.
        for (Call call :callList) {
            if (call != null && call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

    @Override
    public CategoryActivity getPView() {
        // Narrows the base view to CategoryActivity, so any other View implementation would fail
        // this cast.
        return ((CategoryActivity) super.getPView());
    }
}
