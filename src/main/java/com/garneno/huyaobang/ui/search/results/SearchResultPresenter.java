/*
 * Presenter for the search result activity that acts as the JztNetExecute for its own requests. It
 * holds a request-type code, an animation image, an adapter and page counters. startToLoad only
 * resets the code to SEARCH_RESULT. Of the three callbacks, only the failure and special ones act,
 * and each closes the activity's loading dialog.
 */
package com.garneno.huyaobang.ui.search.results;

import android.widget.ImageView;

import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 查询结果页面
 */
public class SearchResultPresenter extends SearchResultContract.Presenter implements JztNetExecute {
    /**
     * Distinct request-type codes. currentRequest holds one of them and starts at SEARCH_RESULT.
     */
    private static final int SEARCH_RESULT = 0x0001;
    private static final int ADD_TO_CART = 0x0002;
    private static final int SECOND = 0x0003;
    private static final int ACTIVITY_GOODS = 0x0004;
    private static final int COUPON_GOODS = 0x0005;
    private static final int GOODS_LIST_MORE = 0x0006;
    private int currentRequest = SEARCH_RESULT;
    private ImageView animImage;
    private SearchResultAdapter adapter;
    
    private int currPage;
    private int totalPage;
    
    SearchResultPresenter(SearchResultContract.View pView) {
        super(pView);
    }
    
    @Override
    public void startToLoad(HashMap<String, String> paras) {
        currentRequest = SEARCH_RESULT;
    }
    
    
    private void initLayout(boolean isShow) {

    }

    @Override
    public void getCartNumber() {

    }
    
    @Override
    public void addToCart(long mrcId, long goodsId, float quantity) {
    }
    
    @Override
    public void onSuccess(Call call, Response response, int type) {
    }
    
    /**
     * Both failure and special responses only close the loading dialog, and no error state is
     * shown.
     */
    @Override
    public void onFailure(Call call, Throwable t, int type) {
        getPView().delDialog();
    }
    
    @Override
    public void onSpecial(Response response, int faultCode, int errorCode) {
        getPView().delDialog();
    }
    
    /**
     * Narrows the base view to SearchResultActivity. A view of another type throws
     * ClassCastException.
     */
    @Override
    public SearchResultActivity getPView() {
        return (SearchResultActivity) super.getPView();
    }
}
