/*
 * Shows one doctor's profile and consultation price, both taken from the launching intent, and on
 * the video button it opens the patient-info route once login continues. initData fills doctorBean
 * and price, and initView then sets up the title bar, binds the widgets and calls setData. setData
 * depends on those fields, so it relies on initData running first. The doctor bean is passed on
 * unchanged to the next screen.
 */
package com.garneno.huyaobang.ui.doctor.details;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.DoctorListBean;
import com.garneno.hybbase.glide.GlideUtil;

@Route(path = "/huyaobang/doctor")
public class DoctorDetailsActivity extends BaseActivity {
    private TextView tvName, tvRank, tvDepartment, tvInroduce, tvGoodAt, tvGoVideo;
    private ImageView ivHead,ivStatus;
    private DoctorListBean.DataBean.DoctorListsBean doctorBean;
    private String price;
    private TextView tvPrice;

    @Override
    protected void initData() throws NullPointerException {
        // The doctor comes in as a Serializable extra under "FromDoctorList", and the price as a
        // string under "doctor_price".
        doctorBean = (DoctorListBean.DataBean.DoctorListsBean) (getIntent().getSerializableExtra("FromDoctorList"));
        price = getIntent().getStringExtra("doctor_price");
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.title_doctor_details);
        titleColor(R.color.transparent);
        showLine(false);
        leftBtn.setImageResource(R.drawable.back_white);
        title.setTextColor(getResources().getColor(android.R.color.white));
        tvName = findViewById(R.id.tv_doctor_name);
        tvRank = findViewById(R.id.tv_doctor_rank);
        tvDepartment = findViewById(R.id.tv_doctor_hospital_department);
        tvInroduce = findViewById(R.id.tv_doctor_dc_hint_details);
        tvGoodAt = findViewById(R.id.tv_doctor_ga_hint_details);
        tvGoVideo = findViewById(R.id.tv_doctor_details_toVideo);
        ivHead = findViewById(R.id.iv_doctor_head);
        ivStatus = findViewById(R.id.iv_doctor_status);
        tvPrice=findViewById(R.id.tv_doctor_price);

        setData();
    }

    private void setData() {
        // With no doctor every widget keeps its layout default.
        if (doctorBean == null) {
            return;
        }
        // Status 3 counts as offline. Any other value, such as 1, counts as online.
        boolean isOnline = doctorBean.getStatus() != 3;
        GlideUtil.initDoctorImageWithFileCache(this,doctorBean.getHeadImg(),ivHead);

        tvName.setText(doctorBean.getName());
        tvRank.setText(doctorBean.getRank());
        tvInroduce.setText(doctorBean.getDescription());
        tvGoodAt.setText(doctorBean.getGoodAt());
        // Two spaces sit on each side of the bar. Hospital "A" and department "B" give "A  |  B".
        String department = doctorBean.getHospital() + "  |  " + doctorBean.getDepartment();
        tvDepartment.setText(department);
        ivStatus.setImageResource(isOnline ? R.drawable.icon_dc_online : R.drawable.icon_dc_offline);
        // When the doctor is offline the video button is disabled, so its click listener never
        // fires.
        tvGoVideo.setEnabled(isOnline);
        // Only the exact string "0" shows the limited-time-free label. "30" becomes "30元/次", and
        // "0.00" becomes "0.00元/次".
        if (price.equals("0")){
            tvPrice.setText("限时免费");
        }else {
            tvPrice.setText(price + "元/次");
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_doctor_details;
    }

    @Override
    protected void initListener() {
        tvGoVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the video button is checked.
        super.onClick(view);
        if (view.getId() == R.id.tv_doctor_details_toVideo) {
            // The navigation is passed as the callback to loginToContinue, so it runs only once
            // that manager lets the flow go on.
            LoginCallbackManager.getInstance().loginToContinue(() -> {
                // The same doctor bean is forwarded under "intent_param_doctor" to the
                // patient-info route.
                ARouter.getInstance().build("/huyaobang/patient_info").withSerializable("intent_param_doctor", doctorBean).navigation();
            });

        }
    }


    @Override
    public Context getViewSelf() {
        return this;
    }
}
