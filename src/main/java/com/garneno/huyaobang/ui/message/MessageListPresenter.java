/*
 * Loads messages of one type page by page and gives the view a ready adapter. getMessageList
 * resets to page 1, stores the response in the model, reads the total page count and builds the
 * adapter through initLayout. When there is more than one page, initLayout wraps the adapter in a
 * LoadMoreWrapper whose listener calls loadMore, which asks for the next page through the same map
 * and appends it. loadMore relies on the adapter and wrapper that initLayout set.
 */
package com.garneno.huyaobang.ui.message;

import android.os.Handler;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.bean.MessageListBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MessageListPresenter extends MessageListContract.Presenter {
    /**
     * Taken from the last full load; loadMore leaves it unchanged.
     */
    private int totalPage;
    private MessageListAdapter adapter;
    LoadMoreWrapper mLoadMoreWrapper;
    private int currPage=1;

    public MessageListPresenter(MessageListContract.View bvView) {
        super(bvView);
        setModelImpl(new MessageListModelImpl());
    }

    @Override
    public MessageListActivity getPView() {
        // Because of this cast, the presenter works only with MessageListActivity as its view.
        return (MessageListActivity) super.getPView();
    }

    @Override
    public MessageListModelImpl getPModelImpl() {
        return (MessageListModelImpl) super.getPModelImpl();
    }

    @Override
    void getMessageList(HashMap<String, String> param,boolean showDialog) {
        if(showDialog){
            getPView().showDialog();
        }
        currPage=1;
        // A full load always asks for page 1; loadMore moves "page" in the shared map.
        param.put("page","1");
        HttpUtils.getInstance().getApi().getMessageList(param)
                .enqueue(new JztNetCallback<MessageListBean>()
                        .setJztNetExecute(new JztNetExecute<MessageListBean>() {
                            @Override
                            public void onSuccess(Call<MessageListBean> call, Response<MessageListBean> response, int code) {
                                getPView().delDialog();
                                MessageListBean bean = response.body();
                                getPModelImpl().setModel(response.body());
                                // Code 1 is reported even for an empty list, and initLayout
                                // reports the same result again.
                                getPView().hasData(getPModelImpl().hasData(),1);
                                totalPage=bean.getPagination().getPages();
                                initLayout(param);
                            }

                            @Override
                            public void onSpecial(Response<MessageListBean> response, int code, int codeAfter) {
                                getPView().delDialog();
                                // onSpecial reports code 3 and onFailure code 2; the activity maps
                                // them to different DefaultLayout types.
                                getPView().hasData(false,3);
                            }

                            @Override
                            public void onFailure(Call<MessageListBean> call, Throwable t, int code) {
                                getPView().delDialog();
                                getPView().hasData(false,2);
                            }
                        }).setHideToast(true)
                        .build());
    }

    void initLayout(HashMap<String,String> param){

        getPView().hasData(getPModelImpl().hasData(),1);
        adapter=new MessageListAdapter(getPView(),getPModelImpl().getMessageList(),param.get("msgType"));
        // With one page the plain adapter is set, with no load-more row or listener.
        if (totalPage>1){
            mLoadMoreWrapper=new LoadMoreWrapper<>(adapter);
            mLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
            mLoadMoreWrapper.setOnLoadMoreListener(()->
            {
                // Example with totalPage 3: the first load leaves currPage at 1, two triggers load
                // pages 2 and 3, and the next trigger finds 3 not below 3 and takes the else
                // branch.
                if(currPage<totalPage) {
                    loadMore(param);
                }
                else {
                    // After 2000 ms the wrapper gets a removal notice at its item count and a
                    // range-change notice from its last index; no request is made.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            mLoadMoreWrapper.notifyItemRemoved(mLoadMoreWrapper.getItemCount());
                            mLoadMoreWrapper.notifyItemRangeChanged(mLoadMoreWrapper.getItemCount() - 1, mLoadMoreWrapper.getItemCount());
                        }
                    }, 2000);
                }
            });
            getPView().setAdapter(mLoadMoreWrapper);
        }
        else {
            getPView().setAdapter(adapter);
        }
    }

    @Override
    void loadMore(HashMap<String, String> param) {
        // The counter advances before the request is sent. onFailure and onSpecial step it back.
        currPage+=1;
        param.put("page",""+currPage);
        HttpUtils.getInstance().getApi().getMessageList(param)
                .enqueue(new JztNetCallback<MessageListBean>()
                        .setJztNetExecute(new JztNetExecute<MessageListBean>() {
                            @Override
                            public void onSuccess(Call<MessageListBean> call, Response<MessageListBean> response, int code) {
                                MessageListBean bean = response.body();
                                // The page is appended through the adapter to the list the model
                                // returned, and the wrapper is notified because it is the adapter
                                // the RecyclerView holds.
                                adapter.setData(bean);
                                mLoadMoreWrapper.notifyDataSetChanged();
                            }

                            @Override
                            public void onSpecial(Response<MessageListBean> response, int code, int codeAfter) {
                                // Stepping back makes the next trigger ask for the same page
                                // again.
                                currPage-=1;
                            }

                            @Override
                            public void onFailure(Call<MessageListBean> call, Throwable t, int code) {
                                currPage-=1;
                            }
                        }).setHideToast(true)
                        .build());
    }
}
