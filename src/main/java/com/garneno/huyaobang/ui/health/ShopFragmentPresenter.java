/*
 * Loads the health home page and then further pages for a fragment view. getMainPage fetches the
 * first screen and hands it to setAdapterData, while getMorePage fetches later pages and passes
 * them to setMoreInformation, wrapped in the same bean type the first screen uses. Both methods
 * share the page counter: every outcome of getMainPage sets it back to 2, and only a non-empty
 * extra page moves it on. A refuseCall flag lets only one more-page request run at a time.
 */
package com.garneno.huyaobang.ui.health;

import com.garneno.hybbase.bean.MainHealthBean;
import com.garneno.hybbase.bean.MainHealthMoreBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Response;

class ShopFragmentPresenter extends ShopFrgContract.Presenter {
    /**
     * Next page to ask the more endpoint for; it starts at 2 because the first screen comes from
     * the home page call.
     */
    private int page = 2;
    private boolean refuseCall;//是否拒绝新请求(目前用于加载更多)

    ShopFragmentPresenter(ShopFrgContract.View view) {
        super(view);
    }

    @Override
    public HealthFragment getPView() {
        // The view is cast to HealthFragment so the callbacks can reach setMoreInformation, which
        // ShopFrgContract.View does not declare.
        return (HealthFragment) super.getPView();
    }

    @Override
    void getMainPage() {
        HttpUtils.getInstance().getApi()
                .getHealthHomePage()
                .enqueue(new JztNetCallback<MainHealthBean>()
                        .setJztNetExecute(new JztNetExecute<MainHealthBean>() {

                            @Override
                            public void onSuccess(retrofit2.Call<MainHealthBean> call, Response<MainHealthBean> response, int code) throws Exception {
                                getPView().setAdapterData(response.body());
                                getPView().hasData(true);
                                getPView().getBaseAct().delDialog();
                                // All three outcomes reset page to 2, so after a reload the next
                                // more-request starts again from the second page.
                                page = 2;
                            }

                            @Override
                            public void onFailure(retrofit2.Call<MainHealthBean> call, Throwable throwable, int code) {
                                getPView().hasData(false);
                                getPView().getBaseAct().delDialog();
                                page = 2;
                            }

                            @Override
                            public void onSpecial(Response<MainHealthBean> response, int code, int i1) {
                                getPView().hasData(false);
                                getPView().getBaseAct().delDialog();
                                page = 2;
                            }
                        })
                        .build());
    }

    @Override
    void getMorePage() {
        // While a more-request is pending, further calls return at once; each of its callbacks
        // clears the flag, so a request that never calls back keeps loading more blocked.
        if (refuseCall) {
            return;
        }
        refuseCall = true;
        HttpUtils.getInstance()
                .getApi()
                .getHealthHomeMore("" + page, "6")
                .enqueue(new JztNetCallback<MainHealthMoreBean>()
                        .setJztNetExecute(new JztNetExecute<MainHealthMoreBean>() {

                            @Override
                            public void onSuccess(retrofit2.Call<MainHealthMoreBean> call, Response<MainHealthMoreBean> response, int code) throws Exception {
                                refuseCall = false;
                                // The returned list is set as the floor list of a new
                                // MainHealthBean, so the view receives extra pages in the same
                                // structure as the home page.
                                MainHealthBean bean = new MainHealthBean();
                                MainHealthBean.DataBean bean1 = new MainHealthBean.DataBean();

                                bean1.setFloor_list(response.body().getData().getList());
                                bean.setData(bean1);
                                getPView().setMoreInformation(bean);
                                // page advances only when items came back, so an empty page is
                                // asked for again next time; for example, page 3 with no items
                                // leaves page at 3.
                                if (response.body().getData().getList().size() != 0) {
                                    page++;
                                }
                            }

                            @Override
                            public void onFailure(retrofit2.Call<MainHealthMoreBean> call, Throwable throwable, int code) {
                                refuseCall = false;
                            }

                            @Override
                            public void onSpecial(Response<MainHealthMoreBean> response, int code, int i1) {
                                refuseCall = false;
                            }
                        })
                        .build());
    }
}
