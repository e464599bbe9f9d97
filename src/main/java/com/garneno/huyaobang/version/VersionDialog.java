/*
 * Shows a dialog with the new version number and its release notes, one row per line, plus cancel
 * and update buttons. The isUpdate value decides the behaviour. "1" (forced) keeps the dialog
 * open, consumes key events and finishes the host activity on cancel. "0" (optional) lets the user
 * cancel and closes the dialog as soon as update is tapped. Tapping update checks the network
 * state, then starts the download through VersionUtils, asks for confirmation first, or reports
 * that there is no network. Callers may set their own button listeners before or after the view
 * exists.
 */
package com.garneno.huyaobang.version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.bean.VersionModel;
import com.garneno.hybbase.utils.ToastUtils;
import com.google.gson.Gson;

/**
 * The lint check is suppressed because the version data and context arrive through the
 * constructor. The data is also kept in the arguments as JSON, so a dialog that the system
 * recreates reads it back.
 */
@SuppressLint("ValidFragment")
public class VersionDialog extends DialogFragment implements View.OnClickListener {
    private VersionModel.VersionBean versionBean;
    private View.OnClickListener updataListener, cancleListener;
    private Button btnCancel, btnUpdata;
    private ViewGroup vg_content;
    private TextView tvVersion;
    /**
     * Holds the context from the constructor, or the host activity after recreation. onClick
     * finishes it on a forced cancel only if it is an Activity.
     */
    private Context mContext;
    private boolean upClick;

    /**
     * Used when the system recreates the fragment; onCreate then restores the data from the
     * arguments.
     */
    public VersionDialog() {
    }

    public VersionDialog(VersionModel.VersionBean versionBean, Context context) {
        this.versionBean = versionBean;
        this.mContext = context;
        Bundle args = new Bundle();
        args.putString("versionBean", new Gson().toJson(versionBean));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bean means the no-argument constructor ran. The JSON in the arguments is parsed
        // back, and the host activity stands in for the lost context.
        if (versionBean == null) {
            versionBean = new Gson().fromJson(getArguments().getString("versionBean"), VersionModel.VersionBean.class);
            mContext = getActivity();
        }
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // initSet runs before inflation and relies on getDialog(), which DialogFragment has
        // already created when it is shown as a dialog.
        initSet();
        View view = inflater.inflate(R.layout.dialog_tips_version, container);
        initView(view);
        return view;
    }

    private void initSet() {
        getDialog().setCanceledOnTouchOutside(false);
        // Only optional updates ("0") can be cancelled with back; touching outside never dismisses
        // the dialog.
        setCancelable(versionBean.getIsUpdate().equals("0"));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                ApplicationForModule.isUpgrading = false;
                return versionBean.getIsUpdate().equals("1");
            }
        });
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setDimAmount(0.5f);
        window.setAttributes(windowParams);
        // A transparent window background leaves only the inflated layout visible, over a 50% dim
        // of the screen behind it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initView(View view) {
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnUpdata = view.findViewById(R.id.btn_updata);
        tvVersion = view.findViewById(R.id.tv_version);
        vg_content = view.findViewById(R.id.ll_content);
        // Listeners stored by the setters before the view existed take priority; otherwise this
        // class's onClick handles both buttons.
        if (updataListener != null) {
            btnUpdata.setOnClickListener(updataListener);
        } else {
            btnUpdata.setOnClickListener(this);
        }
        if (cancleListener != null) {
            btnCancel.setOnClickListener(cancleListener);
        } else {
            btnCancel.setOnClickListener(this);
        }
        if (versionBean != null && !TextUtils.isEmpty(versionBean.getVersion())) {
            // For example, version 2.1.0 is shown as v2.1.0; an empty version leaves the layout's
            // own text.
            tvVersion.setText("v" + versionBean.getVersion());
        }
        initVersionContent();
    }

    /**
     * 初始化版本内容
     */
    private void initVersionContent() {
        if (versionBean != null && !TextUtils.isEmpty(versionBean.getMsg())) {
            addContentView(versionBean.getMsg().split("\n"), vg_content);
        }
    }

    /**
     * 添加内容
     */
    private void addContentView(String[] msg, ViewGroup vg_content) {
        // Each line becomes one inflated row, so the message "a\nb" adds two rows. Inflating with
        // attachToRoot false and then calling addView keeps the row's layout params relative to
        // the container.
        for (String aMsg : msg) {
            View v = LayoutInflater.from(vg_content.getContext())
                    .inflate(R.layout.version_item, vg_content, false);
            TextView tv_title = v.findViewById(R.id.tv_version_content);
            tv_title.setText(aMsg);
            vg_content.addView(v);
        }
    }

    /**
     * 取消按钮事件设置
     */
    public void setBtnCancelOnClick(View.OnClickListener listener) {
        // Before onCreateView the button does not exist yet, so the listener is kept for initView;
        // afterwards it is applied directly.
        if (btnCancel != null) {
            btnCancel.setOnClickListener(listener);
        } else {
            this.cancleListener = listener;
        }
    }

    /**
     * 更新按钮事件设置
     */
    public void setBtnUpdataOnClick(View.OnClickListener listener) {
        // Uses the same deferral as setBtnCancelOnClick.
        if (btnUpdata != null) {
            btnUpdata.setOnClickListener(listener);
        } else {
            this.updataListener = listener;
        }
    }

    @Override
    public void onClick(View view) {
        // Records on every click whether this update is mandatory.
        ApplicationForModule.mustUpgrade = versionBean.getIsUpdate().equals("1");
        int i = view.getId();
        if (i == R.id.btn_cancel) {
            if (versionBean.getIsUpdate().equals("1")) {
                // Cancelling a forced update also finishes the host activity, when the context is
                // one.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
            ApplicationForModule.isUpgrading = false;
            dismiss();
        } else if (i == R.id.btn_updata) {
            upClick = true;
            int networkState = NetworkUtils.getNetworkState(getContext());// 当前网络状态
            // An optional update closes the dialog at once. A forced one stays open with the
            // button disabled and showing the in-progress label, which only the no-network branch
            // restores.
            if (versionBean.getIsUpdate().equals("0")) {
                dismiss();
            }
            CharSequence updataText = btnUpdata.getText();
            btnUpdata.setEnabled(false);
            btnUpdata.setText("更新中...");
            // State 2 asks for confirmation through showNetworkStatus, 0 shows a toast and restores
            // the button, and 1 starts the download service at once. Any other value does nothing.
            switch (networkState) {
                case 2:
                    VersionUtils.showNetworkStatus(versionBean, getContext());
                    break;
                case 0:
                    ToastUtils.showShort("当前网络不可用", 0);
                    btnUpdata.setEnabled(true);
                    btnUpdata.setText(updataText);
                    break;
                case 1:
                    VersionUtils.toUpgradeService(getContext(), versionBean.getUrl(), versionBean.getVersion());

                    break;
                default:
                    break;
            }
        }
    }
}
