/*
 * Sends the detail screen's four requests through the shared API and routes every reply back into
 * this one object, telling requests apart by an integer flag. Each call is kept in a list so that
 * onRelease can cancel calls still in flight when the screen goes away. A detail reply is stored
 * in the model first, and the view is then updated from the model's getters. The view is cast to
 * HealthInformationDetailActivity, so this presenter only works with that activity.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import com.garneno.hybbase.bean.HealthInformationDetailBean;
import com.garneno.hybbase.http.ApiService;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HealthInformationDetailPresenter extends HealthInformationDetailContract.Presenter implements JztNetExecute {

    /**
     * These flags are handed to JztNetCallback and come back in onSuccess to show which request
     * answered.
     */
    private static final int GET_INFO = 1;

    private static final int INFO_COMMENT = 2;

    private static final int INFO_PRAISE = 3;

    private static final int INFO_READ = 4;

    private ApiService api;

    /**
     * Every call made by this presenter is added here so that onRelease can reach it later.
     */
    private List<Call> callList;

    /**
     * Starts true so that only the first detail reply sets the praise count; later reloads refresh
     * the comment count but leave the shown praise count as it was.
     */
    private boolean isFirstLoad;

    public HealthInformationDetailPresenter(HealthInformationDetailContract.View view) {
        super(view);
        api = HttpUtils.getInstance().getApi();
        callList = new ArrayList<>();
        isFirstLoad = true;

        setModelImpl(new HealthInformationDetailModelImpl());
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Only calls that have been executed and not yet cancelled are cancelled, and null entries
        // are skipped.
        for (Call call : callList) {
            if (call != null && call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

    @Override
    public HealthInformationDetailActivity getPView() {
        return (HealthInformationDetailActivity) super.getPView();
    }

    @Override
    public void getInfoDetail(String infoId) {
        Call call = api.getInfoDetail(infoId);
        callList.add(call);
        call.enqueue(new JztNetCallback<>().setJztNetExecute(this).setFlag(GET_INFO).build());
    }

    @Override
    public void infoComment(String infoId, String content) {
        Call call = api.infoComment(infoId, content);
        callList.add(call);
        call.enqueue(new JztNetCallback<>().setJztNetExecute(this).setFlag(INFO_COMMENT).build());
    }

    @Override
    public void infoPraise(String infoId) {
        Call call = api.infoPraise(infoId);
        callList.add(call);
        call.enqueue(new JztNetCallback<>().setJztNetExecute(this).setFlag(INFO_PRAISE).build());
    }

    @Override
    public void infoRead(String infoId) {
        Call call = api.infoRead(infoId);
        callList.add(call);
        call.enqueue(new JztNetCallback<>().setJztNetExecute(this).setFlag(INFO_READ).build());
    }

    @Override
    public void onSuccess(Call call, Response response, int flag) throws Exception {
        HealthInformationDetailBean result;
        // Praise and read replies match no case, so their results leave the view unchanged.
        switch (flag) {
            case GET_INFO:
                result = (HealthInformationDetailBean) response.body();
                // The model must hold the new bean before the getters below run, because each
                // getter reads it.
                getPModelImpl().setModel(result);
                getPView().setCanUse( getPModelImpl().getCanUse());
                if (isFirstLoad){
                    getPView().setPraiseCount( getPModelImpl().getPraiseCount());
                    isFirstLoad = false;
                }
                getPView().setCommentCount( getPModelImpl().getCommentCount());
                break;
            case INFO_COMMENT:
                getPView().setCommentSuccess();
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {

    }

    @Override
    public void onSpecial(Response response, int flag, int code) {

    }
}
