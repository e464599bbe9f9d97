/*
 * Loads keyword suggestions over the network and hands the result to the view. `startToLoad`
 * queues an asynchronous request, and on success stores the body in the model and has the view
 * build a new adapter from that model. Failure and special responses change nothing, so any
 * earlier list stays on screen.
 */
package com.garneno.huyaobang.ui.search.inputwords;

import com.garneno.hybbase.bean.SearchInputWordsBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class SearchInputWordsPresenter extends SearchInputWordsContract.Presenter {
    SearchInputWordsPresenter(SearchInputWordsContract.View mView) {
        super(mView);
        setModelImpl(new SearchInputWordsModelImpl());
    }


    @Override
    public SearchInputWordsModelImpl getPModelImpl() {
        return (SearchInputWordsModelImpl) super.getPModelImpl();
    }

    @Override
    public void startToLoad(String categoryId, String keyword) {
        // The fixed arguments are passed through unchanged; only the keyword and category id vary
        // per call.
        Call<SearchInputWordsBean> call = HttpUtils.getInstance().getApi().getSearchSuggest("1", keyword, categoryId, "", "20");
        call.enqueue(new JztNetCallback<SearchInputWordsBean>().setJztNetExecute(new JztNetExecute<SearchInputWordsBean>() {
            @Override
            public void onSuccess(Call<SearchInputWordsBean> call, Response<SearchInputWordsBean> response, int code) throws Exception {
                // The model is updated before `initAdapter`, because the new adapter reads its
                // size and names from the model at once.
                getPModelImpl().setModel(response.body());
                getPView().initAdapter(getPModelImpl());
            }

            @Override
            public void onFailure(Call call, Throwable t, int code) {

            }

            @Override
            public void onSpecial(Response<SearchInputWordsBean> response, int code, int failure) {

            }
        }).setHideToast(true).build());
    }
}
