/*
 * Shows the outcome of a prescription interrogation. initData reads the recipe id, order id and
 * merchant id from the intent. initView binds the views, styles a transparent title over the top
 * image, and hides every section through showEmpty. initPresenter uses the recipe id: with none it
 * shows the contraindication panel directly, otherwise it creates the presenter and requests the
 * detail. The presenter answers with setView, which lays out the approved, rejected or used state
 * by status, or with setError, which shows a default page with a retry button. The approved state
 * also lets the user add the item to the cart.
 */
package com.garneno.huyaobang.ui.prescription.result;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.PrescriptionDetailBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Other screens open this activity through ARouter using this path.
 */
@Route(path = "/huyaobang/rxDetail")
public class InterrogationResultActivity extends BaseActivity implements InterrogationResultContact.View {

    // 处方药介绍
    private TextView tvRxDes;
    private ImageView ivRx;
    private LinearLayout llRxJj;
    private TextView tvRxReason;
    private RelativeLayout rlDoc;
    private CircleImageView civDocHead;
    private TextView tvDocName;
    private TextView tvDocRank;
    private TextView tvDocHospitalDepartment;
    private LinearLayout llInterrogationDetail;
    private TextView tvInterrogationNum;
    private TextView tvInterrogationOrder;
    private TextView tvInterrogationDocName;
    private TextView tvInterrogationConfirmName;
    private TextView tvInterrogationPharmacy;
    private TextView tvInterrogationTip;
    private TextView tvInterrogationTime;
    private TextView tvDone;
    private DefaultLayout defaultLayout;
    private ImageView ivTop;
    private LinearLayout llContent;

    /**
     * Comes from the "rxId" extra. When it is null or empty, no detail request is made and the
     * contraindication panel is shown.
     */
    private String recipeId;
    private String orderId;
    /**
     * Created only when recipeId is non-empty.
     */
    private InterrogationResultPresenter presenter;
    /**
     * Used only by showJj's button; the rejected layout takes the merchant id from the response
     * instead.
     */
    private String merchantId;//商家id

    @Override
    protected void initData() throws NullPointerException {
        recipeId = getIntent().getStringExtra("rxId");
        orderId = getIntent().getStringExtra("intent_param_order_id");
        merchantId = getIntent().getStringExtra("merchantIds");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_interrogation_result;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.tv_base_title);
        leftBtn = findViewById(R.id.iv_base_left);
        titlePLayout = findViewById(R.id.rl_base_parent);
        // The divider is hidden and the title made transparent with white text so it sits over the
        // top image; showError switches back to a white title bar.
        findViewById(R.id.divider_line).setVisibility(View.GONE);

        title.setText("诊断结果");
        titleColor(R.color.transparent);
        leftBtn.setImageResource(R.drawable.back_white);
        title.setTextColor(getResources().getColor(android.R.color.white));

        leftBtn.setOnClickListener(view -> finish());

        tvRxDes = findViewById(R.id.tv_rx_description);
        ivRx = findViewById(R.id.iv_rx);
        llRxJj = findViewById(R.id.ll_rx_jj);
        tvRxReason = findViewById(R.id.tv_rx_reason);

        rlDoc = findViewById(R.id.rl_doc_info);
        civDocHead = findViewById(R.id.civ_doc_header);
        tvDocName = findViewById(R.id.tv_doc_name);
        tvDocRank = findViewById(R.id.tv_doc_rank);
        tvDocHospitalDepartment = findViewById(R.id.tv_doc_hospital_department);

        llInterrogationDetail = findViewById(R.id.ll_interrogation_detail);
        tvInterrogationNum = findViewById(R.id.tv_interrogation_num);
        tvInterrogationOrder = findViewById(R.id.tv_interrogation_order);
        tvInterrogationDocName = findViewById(R.id.tv_interrogation_doc_name);
        tvInterrogationConfirmName = findViewById(R.id.tv_interrogation_confirm_name);
        tvInterrogationPharmacy = findViewById(R.id.tv_interrogation_pharmacy);
        tvInterrogationTip = findViewById(R.id.tv_interrogation_tip);
        tvInterrogationTime = findViewById(R.id.tv_interrogation_time);

        tvDone = findViewById(R.id.tv_done);

        defaultLayout = findViewById(R.id.dl);

        ivTop = findViewById(R.id.iv_rx_top);

        llContent = findViewById(R.id.ll_rx_content);

        // Until data or an error arrives, only the top background is visible.
        showEmpty();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        // TextUtils.isEmpty treats a null extra and an empty string alike.
        if (TextUtils.isEmpty(recipeId)) {
            showJj();
        } else {
            presenter = new InterrogationResultPresenter(this);
            presenter.getPrescriptionDetail(recipeId, orderId);
        }
    }

    /**
     * Puts every section back to hidden so each status layout only has to turn on its own views.
     * tvRxDes is made INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private void showEmpty() {
        //顶部背景
        ivTop.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        //顶部title样式
        titleColor(R.color.transparent);
        leftBtn.setImageResource(R.drawable.back_white);
        title.setTextColor(getResources().getColor(android.R.color.white));
        //处方药介绍样式
        tvRxDes.setVisibility(View.INVISIBLE);
        ivRx.setVisibility(View.GONE);
        llRxJj.setVisibility(View.GONE);
        //诊断结果样式
        rlDoc.setVisibility(View.GONE);
        llInterrogationDetail.setVisibility(View.GONE);
        tvInterrogationTip.setVisibility(View.GONE);
        tvInterrogationTime.setVisibility(View.GONE);
        //缺省页
        defaultLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the top image and content and shows the default page, type 2, with a retry label. It
     * also restores a white title bar with a dark back icon, since the image is no longer behind
     * it.
     */
    private void showError() {
        //顶部背景
        ivTop.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        //顶部title样式
        titleColor(R.color.white);
        leftBtn.setImageResource(R.drawable.back);
        title.setTextColor(Color.parseColor("#8A000000"));
        //缺省页
        defaultLayout.setVisibility(View.VISIBLE);
        defaultLayout.setType(2);
        defaultLayout.setBtnText("重新请求");
        // The retry sends the same recipeId and orderId again through the existing presenter.
        defaultLayout.setClick(view -> presenter.getPrescriptionDetail(recipeId, orderId));
    }

    /**
     * Does not call showEmpty, so it depends on the hidden state left by initView. It shows the
     * contraindication reason and a button to browse the merchant's other items.
     */
    private void showJj() {
        llContent.setVisibility(View.VISIBLE);
        llRxJj.setVisibility(View.VISIBLE);
        tvRxReason.setText("根据您的信息。我们发现您属于需求药品禁忌人群，无法进一步诊断");
        tvDone.setText("看看其他药品");
        tvDone.setOnClickListener(view -> {
            ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                    .withString("merchantIds", merchantId)
                    .navigation();
        });
    }

    @Override
    public void setError() {
        showError();
    }

    @Override
    public void setView(PrescriptionDetailBean.Data data) {
        // Resetting first keeps views from an earlier status from staying visible when setView
        // runs again. A status other than 1, 2 or 3 leaves only the top background showing.
        showEmpty();
        //status 1通过 2不通过 3已使用
        switch (data.getStatus()) {
            case 1:
                showTg(data);
                break;
            case 2:
                showBh(data);
                break;
            case 3:
                showYsy(data);
                break;
        }
    }

    /**
     * Rejected state: shows the reason panel and doctor card, with no product image. Its button
     * opens the merchant page using the response's merchant id.
     */
    private void showBh(PrescriptionDetailBean.Data data) {
        llContent.setVisibility(View.VISIBLE);
        tvRxDes.setVisibility(View.VISIBLE);
        llRxJj.setVisibility(View.VISIBLE);
        tvRxReason.setText("根据您的信息，医生未在您的需求中发现可治疗您病症的药品，无法为您开具处方");
        rlDoc.setVisibility(View.VISIBLE);

        tvDone.setText("看看其他药品");
        tvDone.setOnClickListener(view -> {
            ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                    .withString("merchantIds", data.getMerchant_id())
                    .navigation();
        });

        GlideUtil.initDoctorImageWithFileCache(this, data.getDoctor_image(), civDocHead);
        tvDocName.setText(data.getDoctor());
        tvDocRank.setText(data.getJob_title());
        // The two-space join gives, for example, hospital "A" and department "B" as "A  B".
        tvDocHospitalDepartment.setText(String.format("%s  %s",
                data.getHospital(),
                data.getDepartment()));
    }

    /**
     * Approved state: shows the product image, doctor card, tip and expiry text. The button
     * depends on whether the prescription has expired.
     */
    private void showTg(PrescriptionDetailBean.Data data) {
        llContent.setVisibility(View.VISIBLE);
        tvRxDes.setVisibility(View.VISIBLE);
        ivRx.setVisibility(View.VISIBLE);
        rlDoc.setVisibility(View.VISIBLE);
        tvInterrogationTip.setVisibility(View.VISIBLE);
        tvInterrogationTime.setVisibility(View.VISIBLE);

        GlideUtil.initMainImageWithFileCache(
                this,
                data.getImage_url(),
                ivRx);
        GlideUtil.initDoctorImageWithFileCache(
                this,
                data.getDoctor_image(),
                civDocHead);
        tvDocName.setText(data.getDoctor());
        tvDocRank.setText(data.getJob_title());
        tvDocHospitalDepartment.setText(String.format("%s  %s",
                data.getHospital(),
                data.getDepartment()));
        tvInterrogationTime.setText(data.getExpire_info());
        // An expired prescription leaves the button disabled and without a click handler.
        // Otherwise the button adds the item to the cart.
        if (data.isIs_expire()) {
            tvDone.setText("已过期");
            tvDone.setEnabled(false);
        } else {
            tvDone.setText("去抓药");
            tvDone.setOnClickListener(view -> {
                showDialog();
                // The shopChange flag is set before the request is sent, so it stays set even if
                // adding to the cart fails.
                HYBApplication.shopChange = true;
                HttpUtils.getInstance().getApi()
                        .addCart(
                                data.getItem_id(),
                                data.getMerchant_id(),
                                data.getMerchant_item_id(),
                                data.getRecipe_id())
                        .enqueue(new JztNetCallback<CartAddBean>()
                                .setJztNetExecute(new JztNetExecute<CartAddBean>() {
                                    @Override
                                    public void onSuccess(Call<CartAddBean> call, Response<CartAddBean> response, int requestNum) throws Exception {
                                        delDialog();
                                        // Both branches show the server tips only when they are
                                        // non-empty. The cart page opens whether or not adding was
                                        // enabled.
                                        if (response.body().getData().getEnableAddCart()) {
                                            if (!TextUtils.isEmpty(response.body().getData().getTips()))
                                                ToastUtils.showShort(response.body().getData().getTips());
                                        } else {
                                            if (!TextUtils.isEmpty(response.body().getData().getTips()))
                                                ToastUtils.showShort(response.body().getData().getTips());
                                        }
                                        ARouter.getInstance().build("/huyaobang/cart").navigation();
                                    }

                                    @Override
                                    public void onFailure(Call<CartAddBean> call, Throwable throwable, int requestNum) {
                                        // On failure or a special response the dialog closes and
                                        // the user stays on this screen.
                                        delDialog();
                                    }

                                    @Override
                                    public void onSpecial(Response<CartAddBean> response, int requestNum, int specialCode) {
                                        delDialog();
                                    }
                                })
                                .build());
            });
        }
    }

    /**
     * Used state: shows the order details panel in place of the expiry text. The button is
     * disabled and labelled as used.
     */
    private void showYsy(PrescriptionDetailBean.Data data) {
        llContent.setVisibility(View.VISIBLE);
        tvRxDes.setVisibility(View.VISIBLE);
        ivRx.setVisibility(View.VISIBLE);
        rlDoc.setVisibility(View.VISIBLE);
        llInterrogationDetail.setVisibility(View.VISIBLE);
        tvInterrogationTip.setVisibility(View.VISIBLE);
        tvInterrogationTime.setVisibility(View.GONE);

        tvDone.setText("已使用");
        tvDone.setEnabled(false);

        GlideUtil.initMainImageWithFileCache(
                this,
                data.getImage_url(),
                ivRx);
        GlideUtil.initDoctorImageWithFileCache(
                this,
                data.getDoctor_image(),
                civDocHead);
        tvDocName.setText(data.getDoctor());
        tvDocRank.setText(data.getJob_title());
        tvDocHospitalDepartment.setText(String.format("%s  %s",
                data.getHospital(),
                data.getDepartment()));
        // The number row is hidden; the rows below show the order code, doctor, checking
        // pharmacist and pharmacy.
        tvInterrogationNum.setVisibility(View.GONE);
        // An empty order code leaves only the label and its two spaces.
        tvInterrogationOrder.setText(String.format("订单号  %s",
                TextUtils.isEmpty(data.getOrder_code()) ? "" :
                        data.getOrder_code()));
        tvInterrogationDocName.setText(String.format("药师姓名  %s", data.getDoctor()));
        tvInterrogationConfirmName.setText(String.format("核药人  %s",
                !TextUtils.isEmpty(data.getPharmacist_name()) ? data.getPharmacist_name() : ""));
        tvInterrogationPharmacy.setText(String.format("抓药药店  %s", data.getMerchant_name()));
    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
