/*
 * Loads the home screen's data for a MainFrgContract.View as a chain of requests. Each request
 * starts the next whether it succeeds, fails or returns a special code: banner, then home layout,
 * then red-packet merchants, then the health list, then disease data. The info-category request is
 * sent right after the health request and does not wait for it. getNearMerchant(true) starts the
 * chain. getRecipeInfo and getMoreHealth run on their own, and queryJoinMerchant(true) refreshes
 * merchants without going further. The shared field rows tracks the load-more health page:
 * getMainPage resets it and getMoreHealth advances it.
 */
package com.garneno.huyaobang.ui.main;

import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.hybbase.bean.BannerBean;
import com.garneno.hybbase.bean.DiseaseBean;
import com.garneno.hybbase.bean.InfoCategoryBean;
import com.garneno.hybbase.bean.MainHealthListBean;
import com.garneno.hybbase.bean.MainHomeShopBean;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.bean.RecipeInfoBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * MainFragment相关
 */
public class MainFragmentPresenter extends MainFrgContract.Presenter {

    public MainFragmentPresenter(MainFrgContract.View view) {
        super(view);
    }

    /**
     * @param flag true 时请求结束后继续加载首页数据
     */
    @Override
    void getNearMerchant(boolean flag) {

        // With flag true, the home chain starts in every outcome, before the body is examined, so
        // a null body or a failed request still loads the home page.
        HttpUtils.getInstance().getApi().getNearMerchant()
                .enqueue(new JztNetCallback<MainShopListBean>()
                        .setJztNetExecute(new JztNetExecute<MainShopListBean>() {
                            @Override
                            public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int code) throws Exception {
                                if (flag) {
                                    getMainPage();
                                }
                                if (response.body() == null) {
                                    return;
                                }

                                List<MainShopListBean.DataBeans.MerchantInfoListBean> merchantInfoList =
                                        response.body().getData().getMerchant_info_list();
                                // Builds a comma-terminated id list. Example: ids 12 and 34 give
                                // "12,34,". An empty list gives "", which is still passed to the
                                // view.
                                StringBuilder stringBuilder = new StringBuilder();
                                if (merchantInfoList.size() > 0) {
                                    for (int i = 0; i < merchantInfoList.size(); i++) {
                                        stringBuilder.append(merchantInfoList.get(i).getMerchant_id())
                                                .append(",");
                                    }
                                }
                                getPView().setMerchantIds(stringBuilder.toString());
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {
                                if (flag) {
                                    getMainPage();
                                }
                            }

                            @Override
                            public void onSpecial(Response<MainShopListBean> response, int errorCode, int code) {
                                if (flag) {
                                    getMainPage();
                                }
                            }
                        }).build());
    }

    /**
     * 查询用户处方/方案状态信息
     */
    @Override
    void getRecipeInfo() {
        // Status 0 leads to setRecipeAnim and any other status to setRecipeDone. A missing body or
        // data, a failure or a special code all call setRecipeGone. Toasts are hidden.
        HttpUtils.getInstance().getApi().getRecipeInfo()
                .enqueue(new JztNetCallback<RecipeInfoBean>()
                        .setJztNetExecute(new JztNetExecute<RecipeInfoBean>() {
                            @Override
                            public void onSuccess(Call<RecipeInfoBean> call, Response<RecipeInfoBean> response, int code) throws Exception {
                                RecipeInfoBean body = response.body();
                                if (body != null && body.getData() != null) {
                                    if (body.getData().getStatus() == 0) {
                                        /*获取处方/保健方案信息*/
                                        getPView().setRecipeAnim(body.getData());
                                    } else {
                                        getPView().setRecipeDone(body.getData());
                                    }
                                } else {
                                    getPView().setRecipeGone();
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {
                                getPView().setRecipeGone();
                            }

                            @Override
                            public void onSpecial(Response<RecipeInfoBean> response, int errorCode, int code) {
                                getPView().setRecipeGone();
                            }
                        }).setHideToast(true).build());
    }

    /**
     * 获取Banner和首页控件
     */
    @Override
    void getMainPage() {
        // Resets rows to 1, so the next getMoreHealth asks for page 2, and sets
        // HYBApplication.shopChange.
        HYBApplication.shopChange = true;
        rows = 1;
        HttpUtils.getInstance().getApi().getBannerList("0")
                .enqueue(new JztNetCallback<BannerBean>()
                        .setJztNetExecute(new JztNetExecute<BannerBean>() {
                            @Override
                            public void onSuccess(Call<BannerBean> call,
                                                  Response<BannerBean> response, int code) throws Exception {
                                // The body is passed even when it is null; getMain runs next in
                                // all three outcomes.
                                getPView().setBannerList(response.body());
                                getMain();
                            }

                            @Override
                            public void onFailure(Call call, Throwable t,
                                                  int code) {
                                getMain();
                            }

                            @Override
                            public void onSpecial(Response<BannerBean> response,
                                                  int errorCode, int code) {
                                getMain();
                            }
                        }).build());
    }

    /*获取首页数据*/
    private void getMain() {
        // hasData(true) is reported in every outcome, so the view is told data exists even when
        // the layout request fails. queryJoinMerchant(false) then continues the chain.
        HttpUtils.getInstance().getApi().getShopHomePage("b2c_home_page")
                .enqueue(new JztNetCallback<MainHomeShopBean>()
                        .setJztNetExecute(new JztNetExecute<MainHomeShopBean>() {
                            @Override
                            public void onSuccess(Call<MainHomeShopBean> call,
                                                  Response<MainHomeShopBean> response, int code) throws Exception {
                                getPView().setHomeData(response.body());
                                getPView().hasData(true);
                                queryJoinMerchant(false);
                            }

                            @Override
                            public void onFailure(Call call, Throwable t,
                                                  int code) {
                                getPView().hasData(true);
                                queryJoinMerchant(false);
                            }

                            @Override
                            public void onSpecial(
                                    Response<MainHomeShopBean> response,
                                    int errorCode, int code) {
                                getPView().hasData(true);
                                queryJoinMerchant(false);
                            }
                        }).build());
    }

    /**
     * 红包商家
     */
    @Override
    public void queryJoinMerchant(final boolean refresh) {
        // With refresh false, every outcome continues to getHealth. With refresh true, only the
        // merchants and the coupon flag are updated. Toasts are hidden.
        HttpUtils.getInstance().getApi().queryJoinMerchant(1, 3)
                .enqueue(new JztNetCallback<MainShopListBean>()
                        .setJztNetExecute(new JztNetExecute<MainShopListBean>() {
                            @Override
                            public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int code) throws Exception {
                                final MainShopListBean bean = response.body();
                                getPView().hasData(true);
                                //设置商家
                                getPView().setMerchant(bean);
                                // Here the body and its data are read without checks. In onSpecial
                                // the flag changes only when both are present, and on failure it
                                // is set to 0.
                                getPView().setBagVisible(bean.getData().getCouponHave());

                                getPView().hasData(true);
                                //模仿串行请求,是否需要获取首页健康信息
                                if (!refresh) {
                                    getHealth();
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {
                                getPView().hasData(true);
                                getPView().setBagVisible(0);

                                //模仿串行请求,是否需要获取首页健康信息
                                if (!refresh) {
                                    getHealth();
                                }
                            }

                            @Override
                            public void onSpecial(Response<MainShopListBean> response, int errorCode, int code) {
                                getPView().hasData(true);
                                final MainShopListBean bean = response.body();
                                if (JavaUtils.isNoNull(bean) && JavaUtils.isNoNull(bean.getData())) {
                                    getPView().setBagVisible(bean.getData().getCouponHave());
                                }
                                //模仿串行请求,是否需要获取首页健康信息
                                if (!refresh) {
                                    getHealth();
                                }
                            }
                        }).setHideToast(true).build());
    }

    /**
     * Page of extra health items last requested. A failed request does not undo the increment, so
     * the next call asks for the page after it.
     */
    private int rows = 1; //健康页码初始为1

    private void getHealth() {
        // Every outcome goes on to getDisease. getInfoCategory below is sent straight after this
        // enqueue, so the two results may arrive in either order.
        HttpUtils.getInstance().getApi().getMainHealth()
                .enqueue(new JztNetCallback<MainHealthListBean>()
                        .setJztNetExecute(new JztNetExecute<MainHealthListBean>() {
                            @Override
                            public void onSuccess(Call<MainHealthListBean> call, Response<MainHealthListBean> response, int code) throws Exception {
                                MainHealthListBean bean = response.body();
                                getPView().setHealth(bean);
                                getPView().hasData(true);
                                getDisease();
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {
                                getPView().hasData(true);
                                getDisease();
                            }

                            @Override
                            public void onSpecial(Response<MainHealthListBean> response, int errorCode, int code) {
                                getPView().hasData(true);
                                getDisease();
                            }
                        }).build());
        getInfoCategory();
    }

    private void getDisease() {
        // Last step of the chain; failures and special codes leave the disease section as it was.
        HttpUtils.getInstance().getApi().getDisease()
                .enqueue(new JztNetCallback<DiseaseBean>()
                        .setJztNetExecute(new JztNetExecute<DiseaseBean>() {
                            @Override
                            public void onSuccess(Call<DiseaseBean> call, Response<DiseaseBean> response, int code) throws Exception {
                                getPView().setDisease(response.body());
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {
                            }

                            @Override
                            public void onSpecial(Response<DiseaseBean> response, int errorCode, int code) {
                            }
                        }).build());
    }

    public void getMoreHealth() {
        // Incremented before the request, so the first call after getMainPage asks for page 2,
        // with 10 as the second argument.
        rows++;
        HttpUtils.getInstance().getApi().getHomeMoreHealth(rows, 10)
                .enqueue(new JztNetCallback<MainHealthListBean>()
                        .setJztNetExecute(new JztNetExecute<MainHealthListBean>() {
                            @Override
                            public void onSuccess(Call<MainHealthListBean> call, Response<MainHealthListBean> response, int code) throws Exception {
                                // Null data leads to setNoMoreHealth, and so does an empty
                                // more_news_list. A non-empty or absent list passes the whole body
                                // to setMoreHealth. Failures and special codes do nothing here.
                                if (response.body().getData() == null) {
                                    /*统一设置为没有更多*/
                                    getPView().setNoMoreHealth();
                                } else if (response.body().getData().getMore_news_list() != null) {
                                    if (response.body().getData().getMore_news_list().size() == 0) {
                                        getPView().setNoMoreHealth();
                                    } else {
                                        getPView().setMoreHealth(response.body());
                                    }
                                } else {
                                    getPView().setMoreHealth(response.body());
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {

                            }

                            @Override
                            public void onSpecial(Response<MainHealthListBean> response, int errorCode, int code) {

                            }
                        }).build());
    }

    private void getInfoCategory() {
        // The body, even a null one, goes to setInfoCategory. Errors are ignored and toasts are
        // hidden.
        HttpUtils.getInstance().getApi().getInfoCategory()
                .enqueue(new JztNetCallback<InfoCategoryBean>()
                        .setJztNetExecute(new JztNetExecute<InfoCategoryBean>() {
                            @Override
                            public void onSuccess(Call<InfoCategoryBean> call, Response<InfoCategoryBean> response, int code) throws Exception {
                                getPView().setInfoCategory(response.body());
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {
                            }

                            @Override
                            public void onSpecial(Response<InfoCategoryBean> response, int errorCode, int code) {
                            }
                        }).setHideToast(true).build());
    }
}
