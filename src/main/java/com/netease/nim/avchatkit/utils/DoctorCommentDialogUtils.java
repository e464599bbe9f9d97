/*
 * Shows a rating dialog for one order: the user picks good or bad, toggles up to four tag options
 * under that rating, and confirms. On confirm the selected tag texts are joined and posted with
 * the order id and rating, then the dialog closes, an in-app route opens and the hosting activity
 * finishes. One shared instance holds the context, order id, rating and view references between
 * calls, so show must run before any click is handled. Each show replaces the previous dialog's
 * references.
 */
package com.netease.nim.avchatkit.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.http.HttpUtils;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.activity.AVChatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会诊-医生评价弹窗工具类
 */
public class DoctorCommentDialogUtils implements View.OnClickListener {
    /**
     * Created on the first getInstance call and then reused; it keeps the context and views of the
     * most recent show until the next show replaces them.
     */
    private static DoctorCommentDialogUtils sInstance;
    private Context context;
    private String orderId;
    /**
     * Rating sent with the evaluation: 1 for good and 0 for bad. The two rating buttons set it,
     * and show resets it.
     */
    private int type = 1;

    private AlertDialog dialog;

    private TextView tvGood;
    private TextView tvBad;

    private LinearLayout llGoodOpt;
    private TextView tvGoodOpt1;
    private TextView tvGoodOpt2;
    private TextView tvGoodOpt3;
    private TextView tvGoodOpt4;

    private LinearLayout llBadOpt;
    private TextView tvBadOpt1;
    private TextView tvBadOpt2;
    private TextView tvBadOpt3;
    private TextView tvBadOpt4;

    public static DoctorCommentDialogUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DoctorCommentDialogUtils();
        }
        return sInstance;
    }

    /**
     * Must run before any click reaches onClick, which uses the context, dialog and view fields
     * set here. Each call inflates fresh views, so the tags start unselected and nothing from an
     * earlier dialog carries over.
     */
    public void show(Context context,String orderId) {
        this.context = context;
        this.orderId = orderId;
        // Each dialog starts on a good rating.
        type = 1;
        // A null parent means the layout root gets no parent layout params; the inflated view is
        // then handed to the builder.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_doctor_comment, null);
        // With setCancelable(false), back presses and outside touches do not close the dialog, so
        // confirm is the way out through this class.
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create();
        dialog.show();
        tvGood = view.findViewById(R.id.tv_good);
        tvBad = view.findViewById(R.id.tv_bad);
        llGoodOpt = view.findViewById(R.id.ll_good_opt);
        tvGoodOpt1 = view.findViewById(R.id.tv_good_opt_1);
        tvGoodOpt2 = view.findViewById(R.id.tv_good_opt_2);
        tvGoodOpt3 = view.findViewById(R.id.tv_good_opt_3);
        tvGoodOpt4 = view.findViewById(R.id.tv_good_opt_4);
        llBadOpt = view.findViewById(R.id.ll_bad_opt);
        tvBadOpt1 = view.findViewById(R.id.tv_bad_opt_1);
        tvBadOpt2 = view.findViewById(R.id.tv_bad_opt_2);
        tvBadOpt3 = view.findViewById(R.id.tv_bad_opt_3);
        tvBadOpt4 = view.findViewById(R.id.tv_bad_opt_4);

        // Every clickable view routes to onClick, which tells them apart by view id.
        tvGood.setOnClickListener(this);
        tvBad.setOnClickListener(this);
        tvGoodOpt1.setOnClickListener(this);
        tvGoodOpt2.setOnClickListener(this);
        tvGoodOpt3.setOnClickListener(this);
        tvGoodOpt4.setOnClickListener(this);
        tvBadOpt1.setOnClickListener(this);
        tvBadOpt2.setOnClickListener(this);
        tvBadOpt3.setOnClickListener(this);
        tvBadOpt4.setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Picks good: highlights it in orange, returns bad to its normal look and shows only the
        // good tags.
        if (v.getId() == R.id.tv_good) {
            // 点击好评
            type = 1;
            tvGood.setTextColor(Color.parseColor("#ff6c00"));
            tvGood.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.icon_good_comment_press), null, null, null);
            tvBad.setTextColor(Color.BLACK);
            tvBad.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.icon_bad_comment_normal), null, null, null);
            // Hiding a group does not clear its selected tags. Commit reads only the group
            // matching type, so hidden selections are skipped, but they come back if the user
            // switches again.
            llGoodOpt.setVisibility(View.VISIBLE);
            llBadOpt.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_bad) {
            // 点击差评
            type = 0;
            tvGood.setTextColor(Color.BLACK);
            tvGood.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.icon_good_comment_normal), null, null, null);
            tvBad.setTextColor(context.getResources().getColor(R.color.main_color));
            tvBad.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.icon_bad_comment_press), null, null, null);
            llGoodOpt.setVisibility(View.GONE);
            llBadOpt.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_good_opt_1) {
            changeGood(tvGoodOpt1);
        } else if (v.getId() == R.id.tv_good_opt_2) {
            changeGood(tvGoodOpt2);
        } else if (v.getId() == R.id.tv_good_opt_3) {
            changeGood(tvGoodOpt3);
        } else if (v.getId() == R.id.tv_good_opt_4) {
            changeGood(tvGoodOpt4);
        } else if (v.getId() == R.id.tv_bad_opt_1) {
            changeBad(tvBadOpt1);
        } else if (v.getId() == R.id.tv_bad_opt_2) {
            changeBad(tvBadOpt2);
        } else if (v.getId() == R.id.tv_bad_opt_3) {
            changeBad(tvBadOpt3);
        } else if (v.getId() == R.id.tv_bad_opt_4) {
            changeBad(tvBadOpt4);
        } else if (v.getId() == R.id.tv_confirm) {
            //点击确定，开始评价请求
            commit();
            // commit only enqueues the request and returns. The dialog closes, the route opens and
            // the activity finishes before any reply arrives. The cast below throws
            // ClassCastException unless show was given an AVChatActivity.
            dialog.dismiss();
            ARouter.getInstance().build("/huyaobang/interrogation_list").navigation();
            ((AVChatActivity)context).finish();
        }
    }

    /**
     * Toggles a good tag. The view's selected flag is the state commit reads; the text color only
     * mirrors it, gray when off and orange when on.
     */
    private void changeGood(TextView tv) {
        if (tv.isSelected()) {
            tv.setSelected(false);
            tv.setTextColor(context.getResources().getColor(R.color.normal_gray));
        } else {
            tv.setSelected(true);
            tv.setTextColor(Color.parseColor("#ff6c00"));
        }
    }

    /**
     * Same toggle for bad tags, using main_color for the on state.
     */
    private void changeBad(TextView tv) {
        if (tv.isSelected()) {
            tv.setSelected(false);
            tv.setTextColor(context.getResources().getColor(R.color.normal_gray));
        } else {
            tv.setSelected(true);
            tv.setTextColor(context.getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Joins the texts of the selected tags in the active group, in order 1 to 4, with commas, then
     * posts them with orderId and type. Example: with type 1 and tags 2 and 4 selected it sends
     * "<tag2 text>,<tag4 text>"; with no tag selected it sends an empty string.
     */
    private void commit() {
        StringBuilder optBuilder = new StringBuilder();
        if (type == 1) {
            if (tvGoodOpt1.isSelected()) {
                optBuilder.append(tvGoodOpt1.getText().toString());
            }
            if (tvGoodOpt2.isSelected()) {
                // A comma is added only once the builder already holds text, so whichever tag is
                // selected first has no leading separator.
                if (TextUtils.isEmpty(optBuilder.toString())) {
                    optBuilder.append(tvGoodOpt2.getText().toString());
                } else {
                    optBuilder.append(",");
                    optBuilder.append(tvGoodOpt2.getText().toString());
                }
            }
            if (tvGoodOpt3.isSelected()) {
                if (TextUtils.isEmpty(optBuilder.toString())) {
                    optBuilder.append(tvGoodOpt3.getText().toString());
                } else {
                    optBuilder.append(",");
                    optBuilder.append(tvGoodOpt3.getText().toString());
                }
            }
            if (tvGoodOpt4.isSelected()) {
                if (TextUtils.isEmpty(optBuilder.toString())) {
                    optBuilder.append(tvGoodOpt4.getText().toString());
                } else {
                    optBuilder.append(",");
                    optBuilder.append(tvGoodOpt4.getText().toString());
                }
            }
        } else {
            if (tvBadOpt1.isSelected()) {
                optBuilder.append(tvBadOpt1.getText().toString());
            }
            if (tvBadOpt2.isSelected()) {
                if (TextUtils.isEmpty(optBuilder.toString())) {
                    optBuilder.append(tvBadOpt2.getText().toString());
                } else {
                    optBuilder.append(",");
                    optBuilder.append(tvBadOpt2.getText().toString());
                }
            }
            if (tvBadOpt3.isSelected()) {
                if (TextUtils.isEmpty(optBuilder.toString())) {
                    optBuilder.append(tvBadOpt3.getText().toString());
                } else {
                    optBuilder.append(",");
                    optBuilder.append(tvBadOpt3.getText().toString());
                }
            }
            if (tvBadOpt4.isSelected()) {
                if (TextUtils.isEmpty(optBuilder.toString())) {
                    optBuilder.append(tvBadOpt4.getText().toString());
                } else {
                    optBuilder.append(",");
                    optBuilder.append(tvBadOpt4.getText().toString());
                }
            }
        }

        // The response is ignored and a failure only shows a toast, so the user is not told when
        // the evaluation was saved.
        final Context appContext = context.getApplicationContext();
        // Retrofit's enqueue runs the call off the calling thread and, on Android, delivers the
        // callbacks on the main thread.
        HttpUtils.getInstance().getApi()
                .commitEvaluate(optBuilder.toString(), orderId, type)
                .enqueue(new Callback<EmptyDataModel>() {
                    @Override
                    public void onResponse(Call<EmptyDataModel> call, Response<EmptyDataModel> response) {

                    }

                    @Override
                    public void onFailure(Call<EmptyDataModel> call, Throwable t) {
                        Toast.makeText(appContext, "评价提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
