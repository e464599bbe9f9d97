/*
 * Handles scan results: a link opens the in-app web page, and any other code is looked up as a
 * barcode in the product search, where the number of matches decides the next screen. setCallback
 * installs the handlers, and hasGoods sends the request behind a progress dialog. Its callbacks
 * either navigate and finish, or show a message and reset the scanner for another try.
 */
package com.garneno.huyaobang.ui.scan;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.ToastUtils;
import com.garneno.scannermodule.scanner.scancode.ScannerActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 扫一扫代理页
 */
@Route(path = "/huyaobang/scanner")
public class ProxyScannerActivity extends ScannerActivity implements SurfaceHolder.Callback {

    /**
     * Set to true when the scan arrives through barcode and to false through specialCode; both
     * then run the same lookup.
     */
    private boolean isInput = false;

    @Override
    protected void setCallback() {
        // Assigns the inherited scanCallback field; a link leaves the screen, and both code kinds
        // go to hasGoods.
        scanCallback = new ScanCallback() {
            @Override
            public void openLink(String link) {
                //如果是链接 直接打开链接页
                ARouter.getInstance()
                        .build("/huyaobang/web")
                        .withString("INTENT_PARAM_WEB_URL", link)
                        .navigation();
                // Closes the scanner once the web page has been opened.
                finish();
            }

            @Override
            public void specialCode(String strCodeContent) {
                isInput = false;
                hasGoods(strCodeContent);
            }

            @Override
            public void barcode(String strCodeContent) {
                isInput = true;
                hasGoods(strCodeContent);
            }
        };
    }

    /**
     * 是否有此商品
     *
     * @param content 条码
     */
    private void hasGoods(final String content) {
        // The progress dialog shown here is dismissed by delDialog as the first step of each of
        // the three result callbacks, so every outcome closes it.
        super.showDialog();
        // Only the barcode and paging carry values, asking for the first page of up to ten
        // results; every other filter is sent as an empty string.
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", "");
        map.put("barcode", content);
        map.put("brandNames", "");
        map.put("categoryName", "");
        map.put("categoryId", "");
        map.put("merchantIds", "");
        map.put("priceSort", "");
        map.put("currentPage", "1");
        map.put("buyCountSort", "");
        map.put("pageSize", "10");
        Call<SearchList> mCall = HttpUtils.getInstance().getApi().getSearchList(
                map);
        mCall.enqueue(new JztNetCallback<SearchList>().setJztNetExecute(new JztNetExecute<SearchList>() {
            @Override
            public void onSuccess(Call<SearchList> call, Response<SearchList> response, int i) throws Exception {
                SearchList searchList = response.body();
                delDialog();
                // A missing body, data or item list counts as not found, the same as the empty
                // list below. It shows a toast and resets the scanner, and the return skips finish
                // so the user stays on this screen.
                if (searchList == null || searchList.getData() == null || searchList.getData().getItems() == null) {
                    ToastUtils.showShort("暂未收录此商品");
                    resetScanner();
                    return;
                } else if (searchList.getData().getItems().size() == 0) {
                    ToastUtils.showShort("暂未收录此商品");
                    resetScanner();
                    return;
                } else if (searchList.getData().getItems().size() == 1) {
                    String merchant_item_id = searchList.getData().getItems().get(0).getMerchant_item_id();
                    ARouter.getInstance()
                            .build("/huyaobang/goods/goodsDetail")
                            .withString("merchantItemId",merchant_item_id)
                            .navigation();
                } else {
                    //跳转到搜索结果页
                    Bundle bundle = new Bundle();
                    // With two or more matches, the whole SearchList goes to the results page
                    // along with the barcode, the merchant and scan flags and category "1"; the
                    // first item's name fills the keyword.
                    bundle.putSerializable("intent_param_scan_result", searchList);
                    bundle.putBoolean("intent_param_from_scan", true);
                    bundle.putBoolean("intent_param_from_merchant", true);
                    bundle.putString("barcode", content);
                    bundle.putString("merchantCategoryId", "1");
                    bundle.putString("keyword", searchList.getData().getItems().get(0).getItem_c_name());
                    ARouter.getInstance().build("/huyaobang/searchResults").with(bundle).navigation();
                }
                // Reached only after a detail or results page was opened, so the scanner closes
                // only when it has navigated away.
                finish();
            }

            @Override
            public void onFailure(Call<SearchList> call, Throwable t, int i) {
                delDialog();
                ToastUtils.showShort("识别失败，请重试");
                // A failed request keeps the user here and restarts scanning.
                resetScanner();
            }

            @Override
            public void onSpecial(Response<SearchList> response, int i, int i1) {
                delDialog();
                // For the special-response case, the message shown comes from the response body;
                // onSpecial may come with no response (JztHttpInterceptor), or no body.
                ToastUtils.showShort(response == null || response.body() == null ? "识别失败，请重试" : response.body().getMsg());
                resetScanner();
            }
        }).setHideToast(true).build());
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
