// Stand-in for the NIM video-call kit's call screen (the call itself is a device and server matter):
// it shows the call with the doctor and ends it on hang-up, then asks for the rating.
package com.netease.nim.avchatkit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hybbase.bean.DoctorListBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.utils.DoctorCommentDialogUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

/**
 * 视频问诊通话界面：显示医生与就诊人；医生挂断（或用户挂断）后结束通话并请用户评价医生
 */
public class AVChatActivity extends AppCompatActivity {
    private static final String KEY_DOCTOR = "KEY_DOCTOR";
    private static final String KEY_PATIENT = "KEY_PATIENT";
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_VIDEO = "KEY_VIDEO";
    private static final String KEY_SOURCE = "KEY_SOURCE";

    private DoctorListBean.DataBean.DoctorListsBean doctor;
    private String orderId;
    private boolean callEnded;
    private TextView tvState;

    private final Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            // only the doctor of this call ends it
            if (doctor == null || TextUtils.isEmpty(event.getAccount()) || event.getAccount().equals(doctor.getDoctorId())) {
                runOnUiThread(() -> endCall("医生已挂断"));
            }
        }
    };

    /**
     * 打开通话界面
     *
     * @param video  是否视频通话
     * @param source 来源
     */
    public static void incomingCall(Context context, DoctorListBean.DataBean.DoctorListsBean doctor, String patientName,
                                    String orderId, boolean video, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_DOCTOR, doctor);
        intent.putExtra(KEY_PATIENT, patientName);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_VIDEO, video);
        intent.putExtra(KEY_SOURCE, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        doctor = (DoctorListBean.DataBean.DoctorListsBean) getIntent().getSerializableExtra(KEY_DOCTOR);
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);

        TextView tvDoctor = findViewById(R.id.tv_avchat_doctor_name);
        TextView tvPatient = findViewById(R.id.tv_avchat_patient);
        ImageView ivHead = findViewById(R.id.iv_avchat_doctor_head);
        tvState = findViewById(R.id.tv_avchat_state);
        if (doctor != null) {
            tvDoctor.setText(doctor.getName());
            GlideUtil.initDoctorImageWithFileCache(this, doctor.getHeadImg(), ivHead);
        }
        tvPatient.setText(getString(R.string.avchat_patient, getIntent().getStringExtra(KEY_PATIENT)));
        tvState.setText(getIntent().getBooleanExtra(KEY_VIDEO, true) ? "视频问诊中" : "语音问诊中");
        findViewById(R.id.tv_avchat_hangup).setOnClickListener(v -> endCall("通话已结束"));

        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
    }

    private void endCall(String state) {
        if (callEnded) {
            return;
        }
        callEnded = true;
        // Ending only unregisters the observer, shows the state and opens the rating dialog; no
        // hang-up is sent through AVChatManager, whereas the kit's call screen hangs up the
        // channel itself.
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
        tvState.setText(state);
        DoctorCommentDialogUtils.getInstance().show(this, orderId);
    }

    @Override
    public void onBackPressed() {
        // the call is ended with the hang-up button
    }

    @Override
    protected void onDestroy() {
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
        super.onDestroy();
    }
}
