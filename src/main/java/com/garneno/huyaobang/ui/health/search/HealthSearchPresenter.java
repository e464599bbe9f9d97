/*
 * Fetches health search results page by page and pushes them to HealthSearchActivity. A reset call
 * restarts at page 1 and always goes out. An append call is dropped while another request is
 * pending or once all items are loaded. Each request gets a new id, and its callbacks run only if
 * it is still the latest, so a reset issued during an append wins.
 */
package com.garneno.huyaobang.ui.health.search;

import com.garneno.hybbase.bean.HealthSearchList;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class HealthSearchPresenter extends HealthSearchContract.Presenter {
    private int pageCount = 1;//作为稍后的分页
    /**
     * Total from the last accepted response; while it is 0, the total does not stop append calls.
     */
    private int itemTotal = 0;
    private boolean refuseCall;
    /**
     * Increases with every request sent; callbacks compare their own id to it to drop outdated
     * responses.
     */
    private int requestId;

    HealthSearchPresenter(HealthSearchContract.View view){
        super(view);
    }

    @Override
    public void getSearchResult(String mUrl, final boolean isReset) {
        if (isReset) {
            pageCount = 1;
        }
        // Append requests stop once (pageCount - 1) * 10 reaches itemTotal: pageCount is the next
        // page, and 10 items per page are assumed. Reset requests always go through.
        if (!isReset&&(pageCount - 1) * 10 >= itemTotal&&itemTotal!=0) {
            return;
        }
        if(!isReset&&refuseCall){
            return;
        }
        // Resets set the flag too, so appends wait for them; an outdated callback returns before
        // clearing it, leaving that to the latest request.
        refuseCall=true;
        final int id = ++requestId;
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", mUrl);
        map.put("currentPage", "" + pageCount);
        HttpUtils.getInstance().getApi()
                .getHealthSearchList(map)
                .enqueue(new JztNetCallback<HealthSearchList>()
                        .setJztNetExecute(new JztNetExecute<HealthSearchList>() {
                    @Override
                    public void onSuccess(Call<HealthSearchList> call, final Response<HealthSearchList> response, int i) throws Exception {
                        if (id != requestId) {
                            return;
                        }
                        itemTotal = Integer.parseInt(response.body().getData().getItems_total());
                        getPView().setData(response.body().getData(),isReset);
                        if(isReset){
                            // After a reset, an empty result shows the placeholder with type 55
                            // and a non-empty one shows the list; appends always show the list.
                            if (response.body().getData().getItems().size()==0) {
                                getPView().setErrorDefault(true, 55);
                            }else {
                                getPView().setErrorDefault(false, 55);
                            }
                        }else {
                            getPView().setErrorDefault(false, 55);
                        }
                        getPView().delDialog();
                        // Advances only on success, so a failure retries the same page. With
                        // itemTotal 25, after pages 1 and 2 pageCount is 3, and 20 < 25 lets page
                        // 3 load; pageCount then becomes 4, and 30 >= 25 stops further appends.
                        pageCount += 1;
                        refuseCall=false;
                    }
                    @Override
                    public void onFailure(Call<HealthSearchList> call, Throwable t, int i) {
                        if (id != requestId) {
                            return;
                        }
                        getPView().delDialog();
                        getPView().setErrorDefault(true, 1);
                        refuseCall=false;
                    }
                    @Override
                    public void onSpecial(Response<HealthSearchList> response, int i, int i1) {
                        if (id != requestId) {
                            return;
                        }
                        getPView().delDialog();
                        getPView().setErrorDefault(true, 1);
                        refuseCall=false;
                    }
                })
                        .setHideToast(true)
                        .build());
    }

    @Override
    public HealthSearchActivity getPView() {
        // The cast gives access to setErrorDefault, which HealthSearchContract.View does not
        // declare.
        return (HealthSearchActivity)super.getPView();
    }
}
