/*
 * Loads member cards ten at a time and passes each page to MemberCardListFragment. loadData resets
 * or advances pageCount, drops duplicate page requests, and tags each request with a sequence
 * number so that only the newest request's callbacks update the view. A successful response stores
 * the server total that limits later paging, sends the page to setAdapter and then reports data or
 * emptiness through hasData.
 */
package com.garneno.huyaobang.ui.cards.member;

import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MemberCardPresenter extends MemberCardContract.Presenter {
    public static final int DATA_LIST = 1;

    private String cardType = "4";
    /**
     * This is the 1-based page the next request asks for, and it moves forward only after a
     * successful response.
     */
    private int pageCount = 1;
    /**
     * Holds the server's total item count, which is 0 until the first successful response.
     */
    private int itemTotal = 0;
    /**
     * Stays true while a request is pending, and only the newest request's callbacks set it back
     * to false.
     */
    private boolean refuseCall;
    /**
     * Identifies the latest request; responses of earlier requests are ignored.
     */
    private int requestSeq = 0;

    public MemberCardPresenter(MemberCardContract.View baseView) {
        super(baseView);
        setModelImpl(new MemberCardModelImpl());
    }

    @Override
    public MemberCardListFragment getPView() {
        return (MemberCardListFragment) super.getPView();
    }

    @Override
    public void loadData(boolean isNew) {
        if (isNew) pageCount = 1;
        // During paging, this stops once all items are fetched: with itemTotal 25, pages 1 to 3
        // load, then (4-1)*10 >= 25 blocks page 4. An itemTotal of 0 never blocks. refuseCall drops
        // overlapping page requests, but a refresh (isNew) always goes through.
        if (!isNew && ((pageCount - 1) * 10 >= itemTotal && itemTotal != 0) || (!isNew && refuseCall))
            return;

        // A refresh that arrives while a page request is pending raises requestSeq, so the older
        // response is ignored when it comes back.
        refuseCall = true;
        final int requestId = ++requestSeq;
        HttpUtils.getInstance().getApi().getMyCard(
                cardType, "" + pageCount, "10")
                .enqueue(new JztNetCallback<CardBean>().setJztNetExecute(new JztNetExecute<CardBean>() {
                    @Override
                    public void onSuccess(Call<CardBean> call, Response<CardBean> response, int tag) throws Exception {
                        // An outdated response returns here before it can touch the dialog, the
                        // list or refuseCall.
                        if (requestId != requestSeq) return;
                        getPView().getBaseAct().delDialog();

                        itemTotal = response.body().getPagination().getTotal();
                        // isNew is the value captured when this request was made, so a refresh
                        // replaces the adapter's list and a page request appends to it.
                        getPView().setAdapter((ArrayList<CardBean.Member>) response.body().getData().getMembershiparry(), isNew);

                        // DATA_LIST shows the empty view only for an empty first page. Any other
                        // page hides it.
                        if (isNew && response.body().getData().getMembershiparry().size()==0) getPView().hasData(false, DATA_LIST);
                        else getPView().hasData(true, DATA_LIST);
                        // After a refresh the counter goes from 1 to 2, so the next scroll asks
                        // for page 2.
                        pageCount++;
                        refuseCall = false;
                    }

                    @Override
                    public void onFailure(Call<CardBean> call, Throwable t, int tag) {
                        if (requestId != requestSeq) return;
                        getPView().getBaseAct().delDialog();

                        // Only tag 1 shows the error layout with retry. For any other tag the only
                        // effect besides closing the dialog is that new requests are allowed
                        // again.
                        if (tag == 1)
                            getPView().hasData(false, 2);
                        refuseCall = false;
                    }

                    @Override
                    public void onSpecial(Response<CardBean> response, int code, int tag) {
                        // Same handling as onFailure: an outdated response is ignored, and
                        // otherwise the dialog closes, tag 1 shows the retry layout and requests
                        // are allowed again.
                        if (requestId != requestSeq) return;
                        getPView().getBaseAct().delDialog();

                        if (tag == 1)
                            getPView().hasData(false, 2);
                        refuseCall = false;
                    }
                }).setHideToast(true).build());
    }
}
