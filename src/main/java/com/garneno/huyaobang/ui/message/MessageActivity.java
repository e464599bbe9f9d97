/*
 * Shows the message-center overview: on each resume it asks the presenter for the message
 * categories of the logged-in phone number, and the presenter answers through hasData and setData.
 * hasData switches between the RecyclerView and the DefaultLayout error view, and for error codes
 * 2 and 3 it wires a retry that repeats the same request. setData builds a new MessageAdapter for
 * each result. Tapping a row routes to the message list page with that row's msgType, and a long
 * press opens a confirm dialog whose confirm button asks the presenter to delete that type.
 */
package com.garneno.huyaobang.ui.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MessageBean;
import com.garneno.hybbase.manager.AccountManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
@Route(path = "/huyaobang/message/messageCenter")
public class MessageActivity extends BaseActivity implements MessageContract.View {
    private RecyclerView rcMsg;
    private MessageAdapter mAdapter;
    private MessagePresenter presenter;
    /**
     * Holds the list last passed to setData, which is the same list the current adapter shows, so
     * a clicked position reads the msgType of the row on screen.
     */
    private List<MessageBean.Msg> list=new ArrayList<>();
    private DefaultLayout dlError;

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.message_center_title);
        rcMsg = findViewById(R.id.rc_msg);
        rcMsg.setLayoutManager(new LinearLayoutManager(this));
        dlError = findViewById(R.id.dl_error);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        // onResume uses this presenter, so initPresenter has to run before the first resume.
        presenter = new MessagePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so categories and unread counts reload after the
        // user comes back from the list page; userType is "0" in every request this class makes.
        presenter.getMessageCenter(AccountManager.getInstance().getPhoneNum(),"0");
    }

    @Override
    public void hasData(boolean hasData,int error) {
        // The error code picks the empty state: 1 calls showDefaultLayout, and 2 and 3 set
        // different DefaultLayout types and add a retry. Any other code shows the error view with
        // no further setup.
        if (!hasData) {
            rcMsg.setVisibility(View.GONE);
            dlError.setVisibility(View.VISIBLE);
            dlError.setBackgroundResource(R.color.base_bg);
            switch (error){
                case 1:
                    dlError.showDefaultLayout(42,true);
                    break;
                case 2:
                    dlError.setType(2);
                    presenter.setShow(true);
                    // The retry repeats the onResume request with the same phone number and
                    // userType.
                    dlError.setClick(v -> {
                        presenter.getMessageCenter(AccountManager.getInstance().getPhoneNum(),"0");
                    });
                    break;
                case 3:
                    dlError.setType(1);
                    presenter.setShow(true);
                    dlError.setClick(v -> {
                        presenter.getMessageCenter(AccountManager.getInstance().getPhoneNum(),"0");
                    });
                    break;
            }
        } else {
            rcMsg.setVisibility(View.VISIBLE);
            dlError.setVisibility(View.GONE);
        }

    }

    @Override
    public void setData(List<MessageBean.Msg> data) {
        // A null list is ignored, so the previous adapter and rows stay on screen.
        if(data==null)return;
        list=data;
        // Each load replaces the whole adapter instead of updating the old one.
        mAdapter = new MessageAdapter(this, data);
        rcMsg.setAdapter(mAdapter);
        mAdapter.setIc(new BaseAdapter.ItemClickListener() {
            @Override
            public void click(int position, View v) {
                ARouter.getInstance().build("/huyaobang/messageList")
                        .withString("intent_param_message_type",list.get(position).getMsgType())
                        .navigation();
            }


            @Override
            public void longClick(int position) {
                super.longClick(position);
                // Deletes by the msgType of the long-pressed row, using the same mobile and
                // userType that loaded the list.
                showDeleteDialog(AccountManager.getInstance().getPhoneNum(),data.get(position).getMsgType(),"0");
            }
        });
    }

    /**
     * 显示删除窗口
     * @param mobile
     * @param msgType
     * @param userType
     */
    public void showDeleteDialog(String mobile, String msgType, String userType){
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_show_delete_msg))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .create();


        View itemView = dialog.getHolderView();
        itemView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
        });
        itemView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
            // The dialog is closed first, and the delete request is sent whether or not the dialog
            // was still showing.
            presenter.delMessage(mobile,msgType,userType);
        });

        dialog.show();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }


}
