/*
 * Loads and edits the shopping cart shown by CartsNewFragment. startToLoadCarts chooses the source
 * by login state. A logged-in account reads the server cart. A guest's items are read from
 * LocalCartUtils and sent with the device location to the local-cart endpoint, and the reply both
 * updates the view and prunes or adjusts the stored items. The other public methods each send one
 * request (select, delete, merchant coupons, activity change, coupon claim) and report the outcome
 * to the view, usually opening a loading dialog first and dismissing it from the callbacks. The
 * fields activityID, merchantId and tempMerchantId carry a call's arguments into its asynchronous
 * callback, so a second call made before the first reply arrives overwrites the values the first
 * callback will report.
 */
package com.garneno.huyaobang.ui.cart;

import android.util.Log;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.garneno.huyaobang.ui.cart.localCart.LocalCartBean;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.CartBean;
import com.garneno.hybbase.bean.CartExecuteBean;
import com.garneno.hybbase.bean.CartNewBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class CartsPresenter extends CartsContract.Presenter {

    private String currentPromotion = "";
    /**
     * Set by startToLocalChangeAct and changeAct and read back through CartsPresenter.this when
     * their replies arrive. They are package-private, so other classes in this package can also
     * read or change them between the request and the reply.
     */
    String activityID = "";
    String merchantId = "";
    /**
     * Merchant of the latest getCoupon call, handed to couponGetSuccess when that call succeeds.
     */
    private String tempMerchantId = "";

    CartsPresenter(CartsContract.View view) {
        super(view);
    }

    @Override
    public CartsNewFragment getPView() {
        return (CartsNewFragment) super.getPView();
    }

    @Override
    public void startToLoadCarts(boolean showLoading, int src, String currentPromotion) {
        this.currentPromotion = currentPromotion;
        if (showLoading) {
            getPView().getBaseAct().showDialog(true);
        }
        if (AccountManager.getInstance().hasLogin()) {
            serviceCart(src);
        } else {
            localCart(src);
        }
    }

    @Override
    public void startToLocalChangeAct(boolean showLoading, int src, String currentPromotion, String activityId, String merchantId) {
        this.activityID = activityId;
        this.merchantId = merchantId;
        this.currentPromotion = currentPromotion;
        // The request is built inside the LocalCartUtils callback, so it is sent only after the
        // stored items have been read and carries that current list.
        LocalCartUtils.getInstance().getLocalCartItems(items ->
                HttpUtils.getInstance().getApi().getLocalCart(createQueryLocalCartParams(items))
                .enqueue(new JztNetCallback<CartNewBean>()
                        .setJztNetExecute(new JztNetExecute<CartNewBean>() {
                            @Override
                            public void onSuccess(Call<CartNewBean> call, Response<CartNewBean> response, int flag) throws Exception {
                                // Items the server reports as disabled are removed from local
                                // storage, with their Long ids turned into strings first, so [12,
                                // 40] becomes ["12", "40"]. The badge refresh runs only once
                                // delItem calls back, so the count reflects the deletion.
                                if (response.body() != null && response.body().getData() != null && response.body().getData().getDisableItemList() != null && response.body().getData().getDisableItemList().size() > 0) {
                                    List<Long> disableList = response.body().getData().getDisableItemList();
                                    List<String> itemIds = new ArrayList<>();
                                    for (Long id : disableList) {
                                        itemIds.add(String.valueOf(id));
                                    }
                                    LocalCartUtils.getInstance().delItem(itemIds, c -> {
                                        // The fragment may sit in an activity other than
                                        // MainActivity; only MainActivity has setCartNum, so other
                                        // hosts skip the badge update.
                                        if (getPView().getActivity() instanceof MainActivity) {
                                            ((MainActivity) Objects.requireNonNull(getPView().getActivity())).setCartNum();
                                        }
                                    });
                                }
                                // Discount and data are pushed before the emptiness check, so the
                                // view is refreshed even when the merchant list is empty. Only a
                                // non-empty list reaches changeLocalAct with the stored ids.
                                getPView().setDiscount(response.body().getData().getPromotionPrice());
                                getPView().initUIShowData(response.body());
                                getPView().getBaseAct().delDialog();
                                if (!JavaUtils.isHasCollectionData(response.body().getData().getMerchantList())) {
                                    getPView().hasData(false, 16);
                                } else {
                                    getPView().setDefaultViewGone();
                                    getPView().changeLocalAct(CartsPresenter.this.activityID, CartsPresenter.this.merchantId);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int flag) {
                                getPView().getBaseAct().delDialog();
                                getPView().hasData(false, 2);
                                getPView().changeLocalAct();
                            }

                            @Override
                            public void onSpecial(Response<CartNewBean> response, int flag, int special) {
                                getPView().getBaseAct().delDialog();
                                getPView().hasData(false, 1);
                                getPView().changeLocalAct();
                            }
                        })
                        .setHideToast(true)
                        .build()), src);
    }

    /**
     * Location comes from the first available source: the stored LatLng with the stored adcode,
     * then the AMap location with its own adcode, and otherwise empty coordinates with adcode "0".
     * Coordinates become strings by concatenation, so a latitude of 31.23 is sent as "31.23". The
     * items travel as one Gson JSON array string under "itemList", and a new map is built on every
     * call.
     */
    private HashMap<String, Object> createQueryLocalCartParams(List<LocalCartBean> localCartItems) {
        HashMap<String, Object> params = new HashMap<>();
        String lat = "";
        String lng = "";
        String adcode = "";
        if (AccountManager.getInstance().getLatLng() != null) {
            lat = "" + AccountManager.getInstance().getLatLng().latitude;
            lng = "" + AccountManager.getInstance().getLatLng().longitude;
            adcode = AccountManager.getInstance().getAdcode();
        } else if (AccountManager.getInstance().getAMapLocation() != null) {
            lat = "" + AccountManager.getInstance().getAMapLocation().getLatitude();
            lng = "" + AccountManager.getInstance().getAMapLocation().getLongitude();
            adcode = AccountManager.getInstance().getAMapLocation().getAdCode();
        } else {
            adcode = "0";
        }
        params.put("lag", lat);
        params.put("lng", lng);
        params.put("adcode", adcode);
        params.put("platform", "2");
        params.put("itemList", new Gson().toJson(localCartItems));
        return params;
    }

    //本地购物车逻辑
    private void localCart(int src) {
        // Guest-cart load. After pruning disabled items as startToLocalChangeAct does, any
        // modified activities in the reply are written back through updateLocalActivity, whose
        // result is only logged. Unlike startToLocalChangeAct, an empty merchant list returns
        // before setDiscount and initUIShowData. A reply without a body or data is shown as
        // hasData(false, 16) and not read further.
        LocalCartUtils.getInstance().getLocalCartItems(items -> HttpUtils.getInstance().getApi().getLocalCart(createQueryLocalCartParams(items))
                .enqueue(new JztNetCallback<CartNewBean>()
                        .setJztNetExecute(new JztNetExecute<CartNewBean>() {
                            @Override
                            public void onSuccess(Call<CartNewBean> call, Response<CartNewBean> response, int flag) throws Exception {
                                if (response.body() != null && response.body().getData() != null) {
                                    if (JavaUtils.isHasCollectionData(response.body().getData().getDisableItemList())) {
                                        List<Long> disableList = response.body().getData().getDisableItemList();
                                        List<String> itemIds = new ArrayList<>();
                                        for (Long id : disableList) {
                                            itemIds.add(String.valueOf(id));
                                        }
                                        LocalCartUtils.getInstance().delItem(itemIds, c -> {
                                            if (getPView().getActivity() instanceof MainActivity) {
                                                ((MainActivity) Objects.requireNonNull(getPView().getActivity())).setCartNum();
                                            }
                                        });
                                    }
                                    if (JavaUtils.isHasCollectionData(response.body().getData().getModifiedActivity())) {
                                        // Runs only when isHasCollectionData reports entries in
                                        // modifiedActivity; otherwise the stored activities are
                                        // left as they are.
                                        LocalCartUtils.getInstance().updateLocalActivity(response.body().getData().getModifiedActivity(), result -> Log.d("Local Cart", "update local activity success"));
                                    }
                                    if (!JavaUtils.isHasCollectionData(response.body().getData().getMerchantList())) {
                                        getPView().hasData(false, 16);
                                        getPView().getBaseAct().delDialog();
                                        // Returning here skips filling the view. The dialog was
                                        // already dismissed on the line above, so the closing
                                        // delDialog after the if block is not reached.
                                        return;
                                    }
                                    // The data flag is set before the discount and list are
                                    // filled, and setDefaultViewGone then hides the default view.
                                    getPView().hasData(true, 16);
                                    getPView().setDiscount(response.body().getData().getPromotionPrice());
                                    getPView().initUIShowData(response.body());
                                    getPView().setDefaultViewGone();
                                } else {
                                    getPView().hasData(false, 16);
                                }
                                getPView().getBaseAct().delDialog();
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int flag) {
                                getPView().getBaseAct().delDialog();
                                getPView().hasData(false, 2);
                            }

                            @Override
                            public void onSpecial(Response<CartNewBean> response, int flag, int special) {
                                getPView().getBaseAct().delDialog();
                                getPView().hasData(false, 1);
                            }
                        })
                        .setHideToast(true)
                        .build()), src);
    }

    /**
     * Logged-in cart load, sent with the fixed arguments "1" and "10000". Unlike localCart, the
     * view is filled before the emptiness check. On failure or a special reply, initData receives
     * null before hasData(false, 2) or hasData(false, 1).
     */
    private void serviceCart(int src) {
            HttpUtils.getInstance().getApi().getV2Cart("1", "10000").enqueue(
                    new JztNetCallback<CartNewBean>()
                            .setJztNetExecute(new JztNetExecute<CartNewBean>() {
                                @Override
                                public void onSuccess(Call<CartNewBean> call, Response<CartNewBean> response, int flag) throws Exception {
                                    getPView().setDiscount(response.body().getData().getPromotionPrice());
                                    getPView().initUIShowData(response.body());
                                    getPView().getBaseAct().delDialog();
                                    if (!JavaUtils.isHasCollectionData(response.body().getData().getMerchantList())) {
                                        getPView().hasData(false, 16);
                                        return;
                                    }
                                    getPView().hasData(true, 16);
                                    getPView().setDefaultViewGone();
                                }

                                @Override
                                public void onFailure(Call call, Throwable t, int flag) {
                                    getPView().initData(null);
                                    getPView().getBaseAct().delDialog();
                                    getPView().hasData(false, 2);
                                }

                                @Override
                                public void onSpecial(Response<CartNewBean> response, int flag, int special) {
                                    getPView().initData(null);
                                    getPView().getBaseAct().delDialog();
                                    getPView().hasData(false, 1);
                                }
                            })
                            .setHideToast(true)
                            .build());
    }

    private void restMockCartData(int src) {
        HttpUtils.getInstance().getMockApi().getMockCart("1", "10000", src + "", "").enqueue(
                new JztNetCallback<CartNewBean>()
                        .setJztNetExecute(new JztNetExecute<CartNewBean>() {
                            @Override
                            public void onSuccess(Call<CartNewBean> call, Response<CartNewBean> response, int flag) throws Exception {
                                getPView().setDiscount(response.body().getData().getPromotionPrice());
                                getPView().initUIShowData(response.body());
                                getPView().getBaseAct().delDialog();
                                if (!JavaUtils.isHasCollectionData(response.body().getData().getMerchantList())) {
                                    getPView().hasData(false, 16);
                                    return;
                                }
                                getPView().hasData(true, 16);
                                getPView().setDefaultViewGone();
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int flag) {
                                getPView().initData(null);
                                getPView().getBaseAct().delDialog();
                                getPView().hasData(false, 2);
                            }

                            @Override
                            public void onSpecial(Response<CartNewBean> response, int flag, int special) {
                                getPView().initData(null);
                                getPView().getBaseAct().delDialog();
                                getPView().hasData(false, 1);
                            }
                        })
                        .setHideToast(true)
                        .build());
    }

    @Override
    public void selectedMemberCart(String cartIds, String isSelected, int cartType) {
        // cartType is sent as its decimal string. isSelected must be non-null because equals is
        // called on it.
        getPView().getBaseAct().showDialog();
        HttpUtils.getInstance().getApi()
                .cartItemSelect(cartIds, cartType + "", isSelected)
                .enqueue(new JztNetCallback<EmptyDataModel>()
                        .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int flag) throws Exception {
                                getPView().getBaseAct().delDialog();
                                // The view receives the opposite of the flag that was sent:
                                // isSelected "1" gives false, and any other string, such as "0",
                                // gives true.
                                getPView().notifyUpdateByIsSelected(cartIds, !isSelected.equals("1"));
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int flag) {
                                getPView().getBaseAct().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int flag, int special) {
                                getPView().getBaseAct().delDialog();
                            }
                        }).build());
    }

    @Override
    public void deleteMemberCart(List<String> itemIds, List<String> shopIds, int type) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < itemIds.size(); i++) {
            if (itemIds.get(i) != null) {
                sb.append(itemIds.get(i) + ",");
            }
        }
        HttpUtils.getInstance().getApi().delCartItem(sb.toString()).enqueue(
                new JztNetCallback<EmptyDataModel>()
                        .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int flag) throws Exception {
                                getPView().getBaseAct().delDialog();
                                if (AccountManager.getInstance().hasLogin()) {
                                    // The view is refreshed with the original id list, nulls
                                    // included, not with the joined string that was sent.
                                    getPView().refreshCartList(itemIds);
                                } else {
                                    getPView().refreshCartList(itemIds);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int flag) {
                                getPView().getBaseAct().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int flag, int special) {
                                getPView().getBaseAct().delDialog();
                            }
                        }).build());
    }

    @Override
    public void loadCoupons(String merchantInfoId) {
        // Only the success path updates the view; failure and special responses only dismiss
        // the loading dialog.
        getPView().getBaseAct().showDialog();
        HttpUtils.getInstance().getApi().getMerchantInfo(merchantInfoId).enqueue(
                new JztNetCallback<MerchantBean>()
                        .setJztNetExecute(new JztNetExecute<MerchantBean>() {
                            @Override
                            public void onSuccess(Call<MerchantBean> call, Response<MerchantBean> response, int flag) throws Exception {
                                // The whole MerchantBean body is passed to the view as received.
                                getPView().setCoupon(response.body());
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int flag) {
                                getPView().getBaseAct().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<MerchantBean> response, int flag, int special) {
                                getPView().getBaseAct().delDialog();
                            }
                        }).build());
    }

    @Override
    public void changeAct(String activityId, String merchantId) {
        this.activityID = activityId;
        this.merchantId = merchantId;
        getPView().getBaseAct().showDialog();
        HttpUtils.getInstance().getApi().getServiceActChange(activityId, merchantId).enqueue(
                new JztNetCallback<EmptyDataModel>()
                        .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int flag) throws Exception {
                                getPView().setChangeAct(CartsPresenter.this.activityID, CartsPresenter.this.merchantId);
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int flag) {
                                getPView().setChangeAct();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int flag, int special) {
                                getPView().setChangeAct();
                            }
                        }).build());
    }

    @Override
    public void getCoupon(String couponId, String merchantId) {
        this.tempMerchantId = merchantId;
        getPView().getBaseAct().showDialog();
        HttpUtils.getInstance().getApi().getCoupon(couponId, merchantId).enqueue(
                new JztNetCallback<EmptyDataModel>()
                        .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int flag) throws Exception {
                                getPView().couponGetSuccess(CartsPresenter.this.tempMerchantId);
                                getPView().getBaseAct().delDialog();
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int flag) {
                                getPView().getBaseAct().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int flag, int special) {
                                getPView().getBaseAct().delDialog();
                            }
                        }).build());
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    private ArrayList<CartExecuteBean> getExecuteCart(CartBean cartBean) {
        return new ArrayList<>();
    }

    @Override
    public void deleteMemberCart(String itemIds, String shopIds, int type) {
    }

}
