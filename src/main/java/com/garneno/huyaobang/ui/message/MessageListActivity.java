/*
 * Shows the messages of one type, chosen by the intent extra "intent_param_message_type", in a
 * pull-to-refresh list. initData fills a request map that the presenter shares and changes.
 * initPresenter starts the first load with a loading dialog, and each pull refresh reloads without
 * one. The presenter sets the adapter and reports empty or failed loads through hasData.
 */
package com.garneno.huyaobang.ui.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.manager.AccountManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

/**
 * 消息列表页
 */
@Route(path = "/huyaobang/messageList")
public class MessageListActivity extends BaseActivity implements MessageListContract.View {
    private String type="0";
    private DefaultLayout dlError;
    private RecyclerView rcMsg;
    private SmartRefreshLayout srl;
    private MessageListPresenter presenter;
    /**
     * Indexed by the numeric message type: "0" to "3" select these four titles in order.
     */
    private int[] titleId={R.string.message_system_title,R.string.message_order_title,R.string.message_order_av_chat_title,R.string.message_quick_interrogation};
    /**
     * The same map goes to every presenter request; the presenter rewrites its "page" entry, while
     * "rows" stays "20".
     */
    private HashMap<String,String> param=new HashMap<>();

    @Override
    protected void initData() throws NullPointerException {
        type=getIntent().getStringExtra("intent_param_message_type");
        param.put("mobile", AccountManager.getInstance().getPhoneNum());
        param.put("userType", "0");
        param.put("msgType", type);
        param.put("page", "1");
        param.put("rows", "20");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        // type must be a numeric string from 0 to 3 here. A null or non-numeric extra makes
        // Integer.valueOf throw, and a number outside that range fails the array lookup.
        initTitle(2,titleId[Integer.valueOf(type)]);
        dlError=findViewById(R.id.dl_error);
        rcMsg=findViewById(R.id.rc_msg_list);
        rcMsg.setLayoutManager(new LinearLayoutManager(this));
        srl=findViewById(R.id.srl);
        // Paging is done by the presenter's LoadMoreWrapper instead.
        srl.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {
        srl.setOnRefreshListener(refreshLayout -> presenter.getMessageList(param,false));
    }

    @Override
    protected void initPresenter() {
        presenter=new MessageListPresenter(this);
        presenter.getMessageList(param,true);
    }

    @Override
    public void hasData(boolean hasData, int error) {
        if (!hasData) {
            rcMsg.setVisibility(View.GONE);
            dlError.setVisibility(View.VISIBLE);
            dlError.setBackgroundColor(0xfff3f5f7);
            switch (error){
                case 1:
                    dlError.showDefaultLayout(42,true);
                    break;
                case 2:
                    dlError.setType(2);
                    break;
                case 3:
                    dlError.setType(1);
                    break;
            }
        } else {
            rcMsg.setVisibility(View.VISIBLE);
            dlError.setVisibility(View.GONE);
        }
        // Runs on every outcome, so the refresh spinner stops after success, failure or an empty
        // result.
        srl.finishRefresh();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rcMsg.setAdapter(adapter);
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
