/*
 * Collects a patient's details for a video consultation and runs the booking as a chain of
 * requests. submit validates the form, saves the patient locally and posts it. Each success then
 * starts the next call through the callback helper: joining the doctor's queue (which yields
 * queueId), logging in to the video service for a token, and fetching the consultation order,
 * whose details open the pay page. toPay and queueId together decide whether onDestroy gives the
 * queue place back.
 */
package com.garneno.huyaobang.ui.patient;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.DoctorListBean;
import com.garneno.hybbase.bean.DoctorQueueInsertBean;
import com.garneno.hybbase.bean.DoctorStatusBean;
import com.garneno.hybbase.bean.MedicalPayBean;
import com.garneno.hybbase.bean.PatientInfoBean;
import com.garneno.hybbase.bean.YunxinLoginBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.hybbase.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频问诊-就诊人信息：填写就诊人，提交并排入医生队列，取得视频账号令牌和问诊订单后去支付。
 * 未去支付就离开本页时取消排队。
 */
@Route(path = "/huyaobang/patient_info")
public class PatientInfoActivity extends BaseActivity {
    private static final String NIM_APP_KEY = "YOUR_NIM_APP_KEY";
    private static final String NIM_APP_SECRET = "YOUR_NIM_APP_SECRET";

    private DoctorListBean.DataBean.DoctorListsBean doctor;
    private EditText etName, etAge, etPhone, etDescription;
    private TextView tvMale, tvFemale, tvWait, tvSubmit;
    /**
     * Starts as "男", so one gender is always selected. selectGender keeps this field and the two
     * buttons' selected states in step.
     */
    private String gender = "男";
    private String patientId;
    private String queueId;
    /**
     * Set just before moving to payment, so the onDestroy that follows finish does not cancel the
     * queue.
     */
    private boolean toPay;

    /**
     * The step run with the response body once a request succeeds; callback wraps it.
     */
    private interface Next<T> {
        void run(T body);
    }

    @Override
    protected void initData() throws NullPointerException {
        // May be null. initView, initPresenter and submit then skip everything that needs the
        // doctor.
        doctor = (DoctorListBean.DataBean.DoctorListsBean) getIntent().getSerializableExtra("intent_param_doctor");
        patientId = AccountManager.getInstance().getMemberId();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_patient_info;
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.patient_info_title);
        TextView tvDoctor = findViewById(R.id.tv_patient_doctor);
        etName = findViewById(R.id.et_patient_name);
        tvMale = findViewById(R.id.tv_patient_male);
        tvFemale = findViewById(R.id.tv_patient_female);
        etAge = findViewById(R.id.et_patient_age);
        etPhone = findViewById(R.id.et_patient_phone);
        etDescription = findViewById(R.id.et_patient_description);
        tvWait = findViewById(R.id.tv_patient_wait);
        tvSubmit = findViewById(R.id.tv_patient_submit);
        if (doctor != null) {
            tvDoctor.setText(doctor.getName() + "  " + doctor.getDepartment());
        }
        etPhone.setText(AccountManager.getInstance().getPhoneNum());
        selectGender(gender);
    }

    @Override
    protected void initListener() {
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        if (doctor == null) {
            return;
        }
        // Shows, before the patient submits, whether the doctor is online and how many patients
        // are waiting.
        HttpUtils.getInstance().getApi().getDoctorStatus(doctor.getDoctorId(), patientId)
                .enqueue(callback(body -> showWait(body.getData())));
    }

    private void showWait(DoctorStatusBean.Data data) {
        // Absent data leaves the wait text unchanged.
        if (data == null) {
            return;
        }
        tvWait.setText(data.isOnline() ? getString(R.string.patient_info_wait, data.getWaitCount()) : getString(R.string.patient_info_offline));
    }

    private void selectGender(String g) {
        gender = g;
        tvMale.setSelected("男".equals(g));
        tvFemale.setSelected("女".equals(g));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_patient_male) {
            selectGender("男");
        } else if (view.getId() == R.id.tv_patient_female) {
            selectGender("女");
        } else if (view.getId() == R.id.tv_patient_submit) {
            submit();
        }
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String age = etAge.getText().toString().trim();
        // Only one to three digits are parsed, so "35" gives 35, while "abc", "1200" or an empty
        // field give 0 and fail the range check below. The empty check is needed because
        // isDigitsOnly accepts the empty string, and the length limit keeps parseInt in range.
        int ageValue = TextUtils.isDigitsOnly(age) && !age.isEmpty() && age.length() < 4 ? Integer.parseInt(age) : 0;
        if (doctor == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写就诊人姓名");
            return;
        }
        // Valid ages are 1 through 120 inclusive.
        if (ageValue < 1 || ageValue > 120) {
            ToastUtils.showShort("请填写正确的年龄");
            return;
        }
        PatientInfoBean patient = new PatientInfoBean();
        patient.setName(name);
        patient.setGender(gender);
        patient.setAge(String.valueOf(ageValue));
        patient.setPhone(etPhone.getText().toString().trim());
        patient.setDescription(etDescription.getText().toString().trim());
        // payment reads the patient back from here for the call
        MLSPUtil.put("patient_info", new Gson().toJson(patient));

        HashMap<String, String> info = new HashMap<>();
        info.put("patientId", patientId);
        info.put("doctorId", doctor.getDoctorId());
        info.put("name", patient.getName());
        info.put("gender", patient.getGender());
        info.put("age", patient.getAge());
        info.put("phone", patient.getPhone());
        info.put("description", patient.getDescription());
        // The dialog stays up across all four requests. callback closes it on any failure, and
        // order closes it on success.
        showDialog();
        // The response carries no data; success only moves on to joining the queue.
        HttpUtils.getInstance().getApi().submitPatientInfo(info).enqueue(callback((EmptyDataModel body) -> joinQueue(patient)));
    }

    private void joinQueue(PatientInfoBean patient) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", doctor.getDoctorId());
        params.put("patientId", patientId);
        params.put("patientName", patient.getName());
        params.put("platform", "hyb");
        HttpUtils.getInstance().getApi().queueInsert(params).enqueue(callback((DoctorQueueInsertBean body) -> {
            // queueId is stored before the video login, so a failure later in the chain still lets
            // onDestroy cancel the queue place.
            queueId = body.getData().getQueueID();
            HttpUtils.getInstance().getApi().videoLogin(patientId, NIM_APP_KEY, NIM_APP_SECRET)
                    .enqueue(callback((YunxinLoginBean token) -> order(patient, token.getData().getToken())));
        }));
    }

    private void order(PatientInfoBean patient, String nimToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", doctor.getDoctorId());
        params.put("queueId", queueId);
        params.put("patientName", patient.getName());
        // The order is tied to the queue place through queueId.
        HttpUtils.getInstance().getApi().getMedicalPay(params).enqueue(callback((MedicalPayBean body) -> {
            delDialog();
            toPay = true;
            // The pay page receives the order, the video token and the doctor, with the AVCHAT
            // flag set to true.
            ARouter.getInstance().build("/huyaobang/order/pay")
                    .withString("intent_param_order_id", body.getData().getOrderId())
                    .withString("intent_param_order_code", body.getData().getOrderCode())
                    .withString("intent_param_order_price", body.getData().getPrice())
                    .withBoolean("INTENT_PARAM_ORDER_FROM_AVCHAT", true)
                    .withString("intent_param_nim_token", nimToken)
                    .withSerializable("intent_param_doctor", doctor)
                    .navigation();
            // Finishing triggers onDestroy with toPay already true.
            finish();
        }));
    }

    /**
     * Wraps a Next step in a JztNetCallback. Success passes the response body on. A special
     * response or a failure only closes the dialog, so the chain stops and no later step runs.
     */
    private <T> Callback<T> callback(Next<T> next) {
        return new JztNetCallback<T>().setJztNetExecute(new JztNetExecute<T>() {
            @Override
            public void onSuccess(Call<T> call, Response<T> response, int flag) {
                next.run(response.body());
            }

            @Override
            public void onSpecial(Response<T> response, int causeEnum, int flag) {
                delDialog();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t, int flag) {
                delDialog();
            }
        }).build();
    }

    @Override
    protected void onDestroy() {
        // leaving without going to payment gives up the place in the doctor's queue
        if (!toPay && queueId != null) {
            // doctor is non-null here, because queueId is only set inside the chain that requires
            // a doctor. The cancel result is ignored.
            HttpUtils.getInstance().getApi().cancelQueue(queueId, patientId, doctor.getDoctorId())
                    .enqueue(callback((EmptyDataModel body) -> { }));
        }
        super.onDestroy();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
