/*
 * Loads a category's questions ten at a time and hands the fragment a ready adapter.
 * getQuestionList resets page to 1. On success it builds a QuestionListAdapter whose item taps
 * open the detail route with the question id. A first page with fewer than ten items is shown
 * bare; otherwise the adapter is wrapped in LoadMoreWrapper. The wrapper's load-more callback
 * calls getMoreQuestionList while canLoadMore holds, and each further page is appended to the same
 * adapter. page, canLoadMore, adapter and wrapper are shared by the two requests.
 */
package com.garneno.huyaobang.ui.question;

import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.QuestionBean;
import com.garneno.hybbase.bean.QuestionListBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class QuestionFrgPresenter extends QuestionFrgContact.Presenter {
    /**
     * Number of the last requested page, starting at 1.
     */
    private int page=1;
    /**
     * Set when the first page was full, and cleared once a later page returns fewer than ten
     * items.
     */
    private boolean canLoadMore=false;
    private LoadMoreWrapper wrapper;
    private QuestionListAdapter adapter;
    public QuestionFrgPresenter(BaseView view) {
        super(view);
    }

    @Override
    public QuestionFragment getPView() {
        return (QuestionFragment) super.getPView();
    }

    @Override
    void getQuestionList(String id) {
        // A refresh always restarts at page 1 and replaces both adapters.
        page=1;
        HttpUtils.getInstance().getApi().getQuestionList(id,page,10).enqueue(new JztNetCallback<QuestionListBean>()
                .setJztNetExecute(new JztNetExecute<QuestionListBean>() {
                    @Override
                    public void onSuccess(Call<QuestionListBean> call, Response<QuestionListBean> response, int code) throws Exception {
                       List<QuestionBean> list=response.body().getData().getQuestion_list();
                       if(list==null||list.size()==0){
                           // Loading code 1 marks an empty result, and the fragment shows its
                           // empty placeholder.
                           getPView().hasData(false,1);
                       }else{
                           getPView().hasData(true,1);
                           adapter=new QuestionListAdapter(getPView().getContext(),list);
                           adapter.setIc((position, gestureView) -> ARouter.getInstance().build("/huyaobang/hotQuestion/detail")
                                   .withString("question_id",list.get(position).getId()).navigation());
                           // page is always 1 here, so only the size decides. Example: 7 items go
                           // straight into the list, while 10 items get the wrapper with its
                           // loading row.
                           if (page==1&&list.size()<10) {
                               //刚开始加载就不足十条数据
                               getPView().setAdapter(adapter);
                           }else {
                               //达到加载更多条件
                               canLoadMore=true;
                               wrapper = new LoadMoreWrapper(adapter);
                               wrapper.setLoadMoreView(R.layout.loading_item);
                               wrapper.setOnLoadMoreListener(() -> {
                                   if (canLoadMore) {  //还能加载更多
                                       getMoreQuestionList(id);
                                   } else {        //已经没有更多数据了
                                       // With no more data, the loading row is removed after a
                                       // two-second delay.
                                       new Handler().postDelayed(() -> {
                                           //移除最后的LoadMoreView的位置
                                           wrapper.notifyItemRemoved(wrapper.getItemCount());
                                           //更新数据
                                           wrapper.notifyItemRangeChanged(wrapper.getItemCount() -1, wrapper.getItemCount());
                                       },2000);
                                   }
                               });
                               getPView().setAdapter(wrapper);
                           }
                       }
                    }

                    @Override
                    public void onFailure(Call<QuestionListBean> call, Throwable t, int code) {
                        getPView().hasData(false,2);
                    }

                    @Override
                    public void onSpecial(Response<QuestionListBean> response, int code, int specialCode) {
                        getPView().hasData(false,3);
                    }
                }).build());
    }
    @Override
    void getMoreQuestionList(String id) {
        // Incremented before the request so the next page is asked for. The failure and special
        // callbacks undo it, so the same page is requested again on the next load-more.
        page++;
        HttpUtils.getInstance().getApi().getQuestionList(id,page,10).enqueue(new JztNetCallback<QuestionListBean>()
                .setJztNetExecute(new JztNetExecute<QuestionListBean>() {
                    @Override
                    public void onSuccess(Call<QuestionListBean> call, Response<QuestionListBean> response, int code) throws Exception {
                        List<QuestionBean> list = response.body().getData().getQuestion_list();
                        // Example: a page of 10 keeps loading enabled, and a page of 4 stops
                        // further requests.
                        canLoadMore = list.size() >= 10;
                        // setData appends to the shared list. The wrapper is the one notified
                        // because it is the adapter the RecyclerView holds.
                        adapter.setData(list);
                        wrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<QuestionListBean> call, Throwable t, int code) {
                        page--;
                    }

                    @Override
                    public void onSpecial(Response<QuestionListBean> response, int code, int specialCode) {
                        page--;
                    }
                }).build());
    }
}
