/*
 * Declares the message-list view, model and presenter. The presenter loads the first page and
 * later pages from a shared parameter map, the model keeps the last response, and the view gets an
 * adapter plus a data or error signal.
 */
package com.garneno.huyaobang.ui.message;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.MessageListBean;

import java.util.HashMap;
import java.util.List;

public interface MessageListContract {

    interface View extends BaseView {

        void hasData(boolean hasData,int error);

        void setAdapter(RecyclerView.Adapter adapter);

    }

    interface ModelImpl extends BaseModelImpl<MessageListBean> {
        boolean hasData();

        List<MessageListBean.Msg> getMessageList();
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View bvView) {
            super(bvView);
        }

        /**
         * showDialog chooses whether a loading dialog is shown for this request.
         */
        abstract void getMessageList(HashMap<String,String> map,boolean showDialog);

        abstract void loadMore(HashMap<String,String> map);

    }

}
