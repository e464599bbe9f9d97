/*
 * Keeps a shopping cart in a local Room database while the user is logged out, and sends the same
 * cart actions to server calls once the user is logged in. A lazily built singleton opens the
 * database with three schema migrations and keeps one DAO that every method shares through static
 * fields. Local work runs on new background threads, and results come back through callbacks on
 * those threads. Adding an item or changing its quantity offline first posts the item and the
 * current local cart as JSON to a server limit check. The database is written only when that check
 * reports that the add is allowed.
 */
package com.garneno.huyaobang.ui.cart;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.ui.cart.localCart.LocalCartBean;
import com.garneno.huyaobang.ui.cart.localCart.LocalCartDao;
import com.garneno.huyaobang.ui.cart.localCart.LocalCartDatabase;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.CartNewBean;
import com.garneno.hybbase.bean.CartNum;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LocalCartUtils {
    private static LocalCartDatabase lDb;
    /**
     * Set only inside getInstance, together with lDb. An instance made with the default
     * constructor before getInstance has run has no DAO to use.
     */
    private static LocalCartDao lDao;
    private static LocalCartUtils ins;

    /**
     * The first call creates the instance and opens the database file. Room chains the three
     * migrations, so a file at version 1 is upgraded through versions 2 and 3 in order.
     */
    public static LocalCartUtils getInstance() {
        if (ins == null) {
            ins = new LocalCartUtils();
            lDb = Room.databaseBuilder(ApplicationForModule.appContext, LocalCartDatabase.class, "hyb_database_file.db").addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4).build();
            lDao = lDb.localCartDao();
        }
        return ins;
    }

    /**
     * Rows that already exist get NULL in the new activityId column, because the statement gives
     * no default.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LocalCartBean " + " ADD COLUMN activityId varchar(20)");
        }
    };
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LocalCartBean " + " ADD COLUMN updateTime varchar(20)");
        }
    };
    /**
     * Adds createTime and addTime, which executeAddLocalCartData later fills with millisecond
     * timestamps.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LocalCartBean " + " ADD COLUMN createTime varchar(20)");
            database.execSQL("ALTER TABLE LocalCartBean " + " ADD COLUMN addTime varchar(20)");
            database.execSQL("ALTER TABLE LocalCartBean.activityId " + " RENAME TO activityID");
        }
    };

    /**
     * Runs on its own thread because Room rejects queries on the main thread by default, and the
     * builder here does not allow them. The merchant's items are set to "1" or "0" first, then
     * setDiffrenetMerchantUnChecked runs with the same merchantId. The callback gets an empty
     * string on the worker thread.
     */
    public void setAllSelect(String merchantId, boolean isSelected, GetLocalCartCallback callback) {
        new Thread(() -> {
            lDao.setMerchantItemCheckedAll(merchantId, isSelected ? "1" : "0");
            lDao.setDiffrenetMerchantUnChecked(merchantId);
            callback.success("");
        }).start();
    }

    /**
     * When logged out, the new quantity goes to a server limit check and is saved locally only if
     * the server allows it; cartItemId is not used on this path. When logged in, updateCartNum is
     * called with cartItemId, and itemId is not used.
     */
    public void setNum(String itemId, String merchantItemId, String cartItemId, String itemNum, String merchantId, AddCartCallback callback) {
        if (!AccountManager.getInstance().hasLogin()) {
            new Thread(() -> {
                // getActId reads the database, so this whole branch runs inside a new thread.
                String actid = getActId(merchantItemId);
                HashMap<String, String> newMap = new HashMap<>();
                // A null or empty activity id is sent as "", so the JSON always holds the key.
                newMap.put("activityId", TextUtils.isEmpty(actid) ? "" : actid);
                newMap.put("merchantId", merchantId);
                newMap.put("merchantItemId", merchantItemId);
                newMap.put("itemNum", itemNum);
                newMap.put("itemId", itemId);
                // lDao.getType finds this item's cart type, so only the local rows of that type
                // are sent with the request.
                HttpUtils.getInstance().getApi().localAddLimit(new Gson().toJson(newMap), new Gson().toJson(lDao.getAll(lDao.getType(merchantItemId)))).enqueue(new JztNetCallback<CartAddBean>()
                        .setJztNetExecute(new JztNetExecute<CartAddBean>() {

                            @Override
                            public void onSuccess(Call<CartAddBean> call, Response<CartAddBean> response, int mark) throws Exception {
                                if (response.body().getData().getEnableAddCart()) {
                                    if (!TextUtils.isEmpty(response.body().getData().getTips())) {
                                        ToastUtils.showShort(response.body().getData().getTips());
                                    }
                                    // The database write moves to a fresh thread rather than
                                    // running inside the network callback.
                                    new Thread(() -> executeCartData(merchantItemId, itemNum, callback)).start();
                                } else {
                                    if (!TextUtils.isEmpty(response.body().getData().getTips())) {
                                        ToastUtils.showShort(response.body().getData().getTips());
                                    }
                                    // The server's tip, if there is one, is shown in both
                                    // branches; a refusal ends in localFailed.
                                    callback.localFailed();
                                }
                            }

                            @Override
                            public void onFailure(Call<CartAddBean> call, Throwable t, int mark) {
                                callback.localFailed();
                            }

                            @Override
                            public void onSpecial(Response<CartAddBean> response, int mark, int result) {
                                // The response is null for a failed call, as in addCart.
                                if (response != null && response.body() != null)
                                    ToastUtils.showShort(response.body().getMsg());
                                callback.localFailed();
                            }
                        }).setHideToast(true).build());
            }).start();
        } else {
            HttpUtils.getInstance().getApi().updateCartNum(cartItemId, merchantId, itemNum).enqueue(new JztNetCallback<CartAddBean>()
                    .setJztNetExecute(new JztNetExecute<CartAddBean>() {

                        @Override
                        public void onSuccess(Call<CartAddBean> call, Response<CartAddBean> response, int mark) throws Exception {
                            // If the server refuses, only the tip is shown and neither success nor
                            // failed is called.
                            if (response.body().getData().getEnableAddCart()) {
                                if (!TextUtils.isEmpty(response.body().getData().getTips())) {
                                    ToastUtils.showShort(response.body().getData().getTips());
                                }
                                callback.success(response);
                            } else {
                                if (!TextUtils.isEmpty(response.body().getData().getTips())) {
                                    ToastUtils.showShort(response.body().getData().getTips());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CartAddBean> call, Throwable t, int mark) {
                            callback.failed();
                        }

                        @Override
                        public void onSpecial(Response<CartAddBean> response, int mark, int result) {
                            callback.failed();
                        }
                    }).setHideToast(true).build());
        }
    }

    /**
     * Replaces the stored quantity rather than adding to it: a stored "3" with itemNum "5" becomes
     * "5". The row is written back through insert, and a returned value above zero counts as
     * success.
     */
    final void executeCartData(String merchantItemId, String itemNum, AddCartCallback callback) {
        LocalCartBean localCartBean = lDao.getItem(merchantItemId);
        localCartBean.itemNum = itemNum;
        if (lDao.insert(localCartBean) > 0) {
            callback.localSuccess();
        } else {
            callback.localFailed();
        }
    }

    public void setSelect(String merchantId, String merchantItemId, boolean isSelected, GetLocalCartCallback callback) {
        new Thread(() -> {
            lDao.setItemChecked(merchantItemId, isSelected ? "1" : "0");
            lDao.setDiffrenetMerchantUnChecked(merchantId);
            callback.success("");
        }).start();
    }

    /**
     * Serialises only the rows whose cart type equals type; the overload without type below
     * serialises every row.
     */
    public void getLocalCartJson(GetLocalCartCallback callback, int type) {
        new Thread(() -> {
            List<LocalCartBean> localCartBeans = lDao.getAll(type);
            String str = new Gson().toJson(localCartBeans);
            callback.success(str);
        }).start();
    }

    /**
     * Same query as the JSON version, but the bean list is handed back as it is.
     */
    public void getLocalCartItems(GetLocalCartCallDataback databack, int type) {
        new Thread(() -> {
            List<LocalCartBean> localCartBeans = lDao.getAll(type);
            databack.success(localCartBeans);
        }).start();
    }

    public void getLocalCartJson(GetLocalCartCallback callback) {
        new Thread(() -> {
            List<LocalCartBean> localCartBeans = lDao.getAll();
            String str = new Gson().toJson(localCartBeans);
            callback.success(str);
        }).start();
    }

    /**
     * The first argument reaches setSameMerchantActChange as its second argument, after
     * merchantId.
     */
    public void setActId(String merchant_item_id, String merchantId) {
        changeAct(merchant_item_id, merchantId);
    }

    /**
     * Gates logged-out adds so that only one limit check is in flight. It is cleared when a
     * request starts and set again in each of the three callback branches. A call made while a
     * request is pending returns with no callback at all.
     */
    boolean canAddCartFlag = true;

    /**
     * shopChange is set on both paths. When logged out, the limit check is sent the stored
     * quantity plus one, while the local write later adds the itemNum argument to the stored
     * count. When logged in, only itemId, merchantId and merchantItemId are used.
     */
    public void addCart(String itemId, int itemNum, String merchantId, String merchantItemId, String isSelected, int type, float limit, AddCartCallback aBack) {
        HYBApplication.shopChange = true;
        if (!AccountManager.getInstance().hasLogin()) {
            if (!canAddCartFlag)
                return;
            canAddCartFlag = false;
            new Thread(() -> {
                String num;
                // A missing row (null bean) and an unparsable count both fall to "1". For example,
                // a stored "3" sends "4", and no row sends "1".
                try {
                    num = lDao.getItem(merchantItemId).itemNum;
                    num = "" + (Integer.valueOf(num) + 1);
                } catch (Exception e) {
                    num = "1";
                }
                String actid = getActId(merchantItemId);
                HashMap<String, String> newMap = new HashMap<>();
                newMap.put("activityId", TextUtils.isEmpty(actid) ? "" : actid);
                newMap.put("merchantId", merchantId);
                newMap.put("merchantItemId", merchantItemId);
                newMap.put("itemNum", num);
                newMap.put("itemId", itemId);
                // Unlike setNum, the cart type comes from the caller instead of being looked up.
                HttpUtils.getInstance().getApi().localAddLimit(new Gson().toJson(newMap), new Gson().toJson(lDao.getAll(type))).enqueue(new JztNetCallback<CartAddBean>().setJztNetExecute(new JztNetExecute<CartAddBean>() {
                    @Override
                    public void onSuccess(Call<CartAddBean> call, Response<CartAddBean> response, int mark) throws Exception {
                        if (response.body().getData().getEnableAddCart()) {
                            if (!TextUtils.isEmpty(response.body().getData().getTips())) {
                                ToastUtils.showShort(response.body().getData().getTips());
                            }
                            new Thread(() -> executeAddLocalCartData(itemId, itemNum, merchantId, merchantItemId, isSelected, type, limit, aBack)).start();
                        } else {
                            if (!TextUtils.isEmpty(response.body().getData().getTips())) {
                                ToastUtils.showShort(response.body().getData().getTips());
                            }
                            aBack.localFailed();
                        }
                        // The flag is reset in the network callback, so it can be true again
                        // before the database write thread has finished.
                        canAddCartFlag = true;
                    }

                    @Override
                    public void onFailure(Call<CartAddBean> call, Throwable t, int mark) {
                        aBack.localFailed();
                        canAddCartFlag = true;
                    }

                    @Override
                    public void onSpecial(Response<CartAddBean> response, int mark, int result) {
                        // A failed call arrives here with a null response (or body).
                        if (response != null && response.body() != null)
                            ToastUtils.showShort(response.body().getMsg());
                        aBack.localFailed();
                        canAddCartFlag = true;
                    }
                }).build());

            }).start();
        } else {
            HttpUtils.getInstance().getApi().addCart(itemId, merchantId, merchantItemId, "").enqueue(new JztNetCallback<CartAddBean>().setJztNetExecute(new JztNetExecute<CartAddBean>() {
                @Override
                public void onSuccess(Call<CartAddBean> call, Response<CartAddBean> response, int mark) throws Exception {
                    if (response.body().getData().getEnableAddCart()) {
                        if (!TextUtils.isEmpty(response.body().getData().getTips())) {
                            ToastUtils.showShort(response.body().getData().getTips());
                        }
                        aBack.success(response);
                    } else {
                        if (!TextUtils.isEmpty(response.body().getData().getTips())) {
                            ToastUtils.showShort(response.body().getData().getTips());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CartAddBean> call, Throwable t, int mark) {
                    aBack.failed();
                }

                // Special results are ignored here, so aBack gets no call.
                @Override
                public void onSpecial(Response<CartAddBean> response, int mark, int result) {

                }
            }).build());


        }
    }

    /**
     * A database read; callers must already be off the main thread.
     */
    private String getActId(String merchant_item_id) {
        return lDao.getActId(merchant_item_id);
    }

    /**
     * Checks only the amount being added, not the stored total plus that amount. For example,
     * itemNum 5 with limit 4.5 is refused, and 4 with limit 4 passes.
     */
    final void executeAddLocalCartData(String itemId, int itemNum, String merchantId, String merchantItemId, String isSelected, int type, float limit, AddCartCallback callback) {
        if (itemNum > limit) {
            callback.localFailed();
            ToastUtils.showShort("采购量超出商品库存");
            return;
        }
        // An existing row is matched by merchantId and itemId, not by merchantItemId.
        LocalCartBean localCartBean = lDao.getCartMerchantGoodsCount(merchantId, itemId);
        if (JavaUtils.isNoNull(localCartBean)) {
            // Adds to the stored string count, so "3" plus 2 gives "5". updateTime and addTime are
            // refreshed, and createTime keeps its first value.
            localCartBean.itemNum = String.valueOf(Integer.valueOf(localCartBean.itemNum) + itemNum);
            localCartBean.updateTime = System.currentTimeMillis() + "";
            localCartBean.addTime = System.currentTimeMillis() + "";
            lDao.update(localCartBean);
            callback.localSuccess();
        } else {
            // A new row gets the same millisecond value for updateTime, createTime and addTime,
            // and its cart type is stored as text.
            LocalCartBean localCartbBean = new LocalCartBean();
            localCartbBean.merchantItemId = merchantItemId;
            localCartbBean.isSelected = isSelected;
            localCartbBean.merchantId = merchantId;
            localCartbBean.cartType = String.valueOf(type);
            localCartbBean.itemId = itemId;
            localCartbBean.itemNum = String.valueOf(itemNum);
            localCartbBean.updateTime = System.currentTimeMillis() + "";
            localCartbBean.createTime = localCartbBean.updateTime;
            localCartbBean.addTime = localCartbBean.updateTime;
            lDao.insert(localCartbBean);
            // setDiffrenetMerchantUnChecked runs only when a new row is inserted, not when an
            // existing quantity grows.
            lDao.setDiffrenetMerchantUnChecked(merchantId);
            callback.localSuccess();
        }
    }

    private void changeAct(String act_id, String merchantId) {
        lDao.setSameMerchantActChange(merchantId, act_id);
    }

    /**
     * The server is updated first. On success, the callback receives success(response) at once,
     * and then localSuccess after the local row's activity and time are written on a new thread.
     * On failure, only localFailed is called.
     */
    public void updateLocalGoodsActivity(String actId, String goodsItemId, AddCartCallback cartCallback) {
        HashMap<String, String> newMap = new HashMap<>();
        newMap.put("activityId", actId);
        newMap.put("merchantItemId", goodsItemId);

        HttpUtils.getInstance().getApi().updateLocalCartActivity(new Gson().toJson(newMap)).enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {

                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int mark) throws Exception {
                        cartCallback.success(response);
                        new Thread(() -> {
                            lDao.updateLocalGoodsActivity(goodsItemId, System.currentTimeMillis() + "", actId);
                            cartCallback.localSuccess();
                        }).start();
                    }

                    @Override
                    public void onFailure(Call<EmptyDataModel> call, Throwable t, int mark) {
                        cartCallback.localFailed();
                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int mark, int result) {
                        cartCallback.localFailed();
                    }
                }).setHideToast(true).build());
    }

    /**
     * Each placeholder bean has only merchantItemId set; every other field stays at its default
     * before the list is passed to deleteAll.
     */
    public void delItem(List<String> merchantItemIds, GetLocalCartCallback callback) {
        new Thread(() -> {
            List<LocalCartBean> delCart = new ArrayList<>();
            for (int i = 0; i < merchantItemIds.size(); i++) {
                LocalCartBean localCartBean = new LocalCartBean();
                localCartBean.merchantItemId = merchantItemIds.get(i);
                delCart.add(localCartBean);
            }
            lDao.deleteAll(delCart);
            callback.success("");
        }).start();
    }

    public void updateLocalActivity(List<CartNewBean.DataBean.ModifiedActivity> updateAct, GetLocalCartCallback callback) {
        new Thread(() -> {
            List<LocalCartBean> updateCart = new ArrayList<>();
            // Each modified activity is applied by its merchant item id, one DAO call at a time.
            // The callback runs after all of them are done.
            for (int i = 0; i < updateAct.size(); i++) {
                lDao.setGoodsActivityChange(updateAct.get(i).getMerchantItemId(), updateAct.get(i).getActivityId());
            }
            callback.success("");
        }).start();
    }

    /**
     * Reads every row and deletes them on the same worker thread; there is no callback to say when
     * it has finished.
     */
    public void delAll() {
        new Thread(() -> {
            lDao.deleteAll(lDao.getAll());
        }).start();
    }

    /**
     * When logged out, the count is summed locally. When logged in, the server's itemSum string is
     * used, and any value longer than two characters is shown as "99": "120" becomes "99" and "7"
     * stays "7". Failure and special results give no callback.
     */
    public void getCartNum(String merchantID, GetLocalCartCallback callback) {
        if (!AccountManager.getInstance().hasLogin()) {
            new Thread(() -> executeCartData(merchantID, callback)).start();
        } else {
            HttpUtils.getInstance().getApi().queryCartNum(merchantID).enqueue(new JztNetCallback<CartNum>()
                    .setJztNetExecute(new JztNetExecute<CartNum>() {

                        @Override
                        public void onSuccess(Call<CartNum> call, Response<CartNum> response, int mark) throws Exception {
                            callback.success(
                                    response.body().getData().getItemSum().length() > 2 ? "99" : response.body().getData().getItemSum());
                        }

                        @Override
                        public void onFailure(Call<CartNum> call, Throwable t, int mark) {
                        }

                        @Override
                        public void onSpecial(Response<CartNum> response, int mark, int result) {
                        }
                    }).setHideToast(true).build());
        }
    }

    /**
     * Shares its name with the quantity writer above; the callback type decides which one is
     * called. With a null or empty merchant id, it adds every value from getCartNum. Otherwise it
     * adds itemNum for rows whose merchantId matches. Totals above 99 become "99": 130 gives "99",
     * and 42 gives "42".
     */
    private void executeCartData(String merchantID, GetLocalCartCallback callback) {
        int itemNumSum = 0;
        if (TextUtils.isEmpty(merchantID)) {
            // The DAO result is copied into a new list before the loop reads it.
            List<String> localCartNums = new ArrayList<>(lDao.getCartNum());
            for (int i = 0; i < localCartNums.size(); i++) {
                itemNumSum += Integer.valueOf(localCartNums.get(i));
            }
        } else {
            List<LocalCartBean> cartBeans = lDao.getAll();
            for (int i = 0; i < cartBeans.size(); i++) {
                if (merchantID.equals(cartBeans.get(i).merchantId)) {
                    itemNumSum += Integer.valueOf(cartBeans.get(i).itemNum);
                }
            }
        }
        callback.success(itemNumSum > 99 ? "99" : itemNumSum + "");
    }

    public interface GetLocalCartCallDataback {
        void success(List<LocalCartBean> localCartBeans);
    }

    /**
     * success and failed report server results on the logged-in paths, and localSuccess and
     * localFailed report local database outcomes. updateLocalGoodsActivity calls both success and
     * localSuccess on one successful run.
     */
    public interface AddCartCallback<T> {
        void success(Response<T> response);

        void failed();

        void localSuccess();

        void localFailed();
    }

    /**
     * The string is local cart JSON, an empty string after a local update, or a count as text.
     */
    public interface GetLocalCartCallback {
        void success(String json);
    }
}
