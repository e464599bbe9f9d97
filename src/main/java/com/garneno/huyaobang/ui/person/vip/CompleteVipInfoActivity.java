/*
 * Lets the signed-in user fill in a name, a birthday and an optional gender to join a merchant's
 * membership. startActivity keeps the completion callback and the coupon flag in static fields,
 * and only the merchant id travels in the intent. initData builds the birthday picker and the
 * gender sheet, initView binds the views, and initListener sets the input rules and click handlers
 * on those views. Each onResume reloads the user's stored info for that merchant into the form
 * through initLayout. doSubmit checks the form, turns the shown text back into request values, and
 * on success runs the callback and closes the screen.
 */
package com.garneno.huyaobang.ui.person.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.TimePickerView;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponUtils;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.UserInfoBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>
 * 描述：完善资料界面
 * <p>
 */
@Route(path = "/huyaobang/completeVipInfo")
public class CompleteVipInfoActivity extends BaseActivity {

    private EditText etName;
    private RelativeLayout rlBirthday;
    private RelativeLayout rlGender;
    private TextView tvBirthday;
    private TextView tvGender;
    private LinearLayout llNameTip;
    private LinearLayout llBirthdayTip;
    private ImageView ivClear;
    private TextView tvSubmit;
    private TimePickerView birthdayPick;
    private DialogPlus genderDialog;
    private String merchantId;
    /**
     * Static, so the value from the latest startActivity call is seen by every instance. It only
     * decides whether the success toast is shown.
     */
    private static boolean isFromGetCoupon;
    /**
     * Static like isFromGetCoupon. It is called once the update request succeeds and stays held
     * after the screen closes.
     */
    private static MerchantMemberCouponUtils.CompleteCallback callback;

    /**
     * The callback and the flag must be passed through here because they are not put in the
     * intent. Only the merchant id is sent, as the "merchantIds" extra.
     */
    public static void startActivity(Context context, String merchantIds, boolean isFromGetCoupon,
                                     MerchantMemberCouponUtils.CompleteCallback completeCallback) {
        callback = completeCallback;
        CompleteVipInfoActivity.isFromGetCoupon = isFromGetCoupon;
        Intent intent = new Intent();
        intent.setClass(context, CompleteVipInfoActivity.class);
        intent.putExtra("merchantIds", merchantIds);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_complete_vip_info;
    }

    @Override
    protected void initData() throws NullPointerException {
        // The picker and the sheet are built here so the click handlers in initListener have
        // something to show.
        initBirthdayDialog();
        initGenderDialog();
        // onResume and doSubmit both use this id. A missing extra leaves it null.
        merchantId = getIntent().getStringExtra("merchantIds");
    }

    @Override
    protected void initView() {
        TextView tvTitle = findViewById(R.id.tv_base_title);
        tvTitle.setTextColor(0xFF181818);
        tvTitle.setText("完善会员信息");
        tvTitle.setTextSize(17);
        findViewById(R.id.divider_line).setVisibility(View.GONE);

        TextView tvPhoneNum = findViewById(R.id.tv_phone_num);
        rlBirthday = findViewById(R.id.rl_birthday);
        rlGender = findViewById(R.id.rl_gender);
        llNameTip = findViewById(R.id.ll_name_tip);
        llBirthdayTip = findViewById(R.id.ll_birthday_tip);
        etName = findViewById(R.id.et_name);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvGender = findViewById(R.id.tv_gender);
        ivClear = findViewById(R.id.iv_clear);
        tvSubmit = findViewById(R.id.tv_submit);

        // The phone number is taken from the account and only displayed, never submitted.
        tvPhoneNum.setText(AccountManager.getInstance().getPhoneNum());
        // Error tips stay hidden until doSubmit finds a blank field. The clear icon is INVISIBLE
        // rather than GONE, so it keeps its space and the row does not shift when it appears.
        llNameTip.setVisibility(View.GONE);
        llBirthdayTip.setVisibility(View.GONE);
        ivClear.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_left).setOnClickListener(v -> finish());
        // Two filters run in order. The first drops any inserted chunk that is not made wholly of
        // ASCII letters or CJK ideographs in U+4E00–U+9FA5. The length filter then caps the field
        // at 20 characters.
        etName.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    Pattern pattern = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]+");
                    Matcher matcher = pattern.matcher(source.toString());
                    // The whole inserted source must match, so pasting "Li Na" drops the entire
                    // paste, not just the space. Returning null keeps the input as typed. A
                    // deletion has an empty source, and returning "" for it still deletes.
                    if (!matcher.matches()) {
                        return "";
                    } else {
                        return null;
                    }

                },
                new InputFilter.LengthFilter(20)
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing hides the name tip. Emptying the field only hides the clear icon and
                // leaves the tip as it was.
                if (!TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.VISIBLE);
                    llNameTip.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting "" goes through the watcher, which hides the icon again.
        ivClear.setOnClickListener(v -> etName.setText(""));
        rlBirthday.setOnClickListener(v -> {
            // The keyboard is closed first so it does not cover the picker or the sheet.
            hideSoft();
            birthdayPick.show();
        });
        rlGender.setOnClickListener(v -> {
            hideSoft();
            genderDialog.show();
        });
        tvSubmit.setOnClickListener(v -> doSubmit());
    }

    private void hideSoft() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen replaces unsaved edits with the
        // server's values.
        showDialog();
        HttpUtils.getInstance().getApi().queryUserInfo(merchantId).enqueue(
                new JztNetCallback<UserInfoBean>().setJztNetExecute(
                        new JztNetExecute<UserInfoBean>() {

                            @Override
                            public void onSuccess(Call<UserInfoBean> call, Response<UserInfoBean> response, int requestId) throws Exception {
                                // The body is used directly on success. Each of the three branches
                                // closes the loading dialog opened above.
                                initLayout(response.body().getData());
                                delDialog();
                            }

                            @Override
                            public void onFailure(Call<UserInfoBean> call, Throwable throwable, int requestId) {
                                delDialog();
                            }

                            @Override
                            public void onSpecial(Response<UserInfoBean> response, int requestId, int bizCode) {
                                delDialog();
                            }
                        }).build());
    }

    private void initLayout(UserInfoBean.Data userInfo) {
        // Null data leaves both the form and the picker as they are.
        if (userInfo == null) {
            return;
        }
        try {
            // The stored name is URL-decoded as UTF-8. Any decode error leaves the field empty.
            etName.setText(TextUtils.isEmpty(userInfo.getName()) ? "" : URLDecoder.decode(userInfo.getName(), "utf-8"));
        } catch (Exception e) {
            etName.setText("");
        }
        // The first two dashes become the year and month markers and the day marker is appended,
        // so 1990-05-01 shows as 1990年05月01日. doSubmit reverses this.
        tvBirthday.setText(TextUtils.isEmpty(userInfo.getBirthday()) ? "" :
                userInfo.getBirthday().replaceFirst("-", "年").replaceFirst("-", "月") + "日");
        // "F" shows as female, and any other non-empty code shows as male.
        tvGender.setText(TextUtils.isEmpty(userInfo.getGender()) ?
                "" : "F".equals(userInfo.getGender()) ? "女" : "男");
        String birthday = userInfo.getBirthday();
        Calendar lastDate = Calendar.getInstance();
        // The picker opens on the stored birthday, or on today when there is none or it fails to
        // parse as yyyy-MM-dd.
        if (TextUtils.isEmpty(birthday)) {
            lastDate.setTime(new Date());
            birthdayPick.setDate(lastDate);
        } else {
            // The locale is fixed so the pattern parses the same way on every device.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                Date datetime = sdfs.parse(birthday);
                lastDate.setTime(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
                lastDate.setTime(new Date());
            }
        }
        birthdayPick.setDate(lastDate);
    }

    /**
     * The range set below ends at the current moment. The callback also rejects any later date
     * with a toast and keeps the old label.
     */
    private void initBirthdayDialog() {
        //时间选择器
        birthdayPick = new TimePickerView.Builder(this, (date, v) -> {
            //选中事件回调
            if (date.getTime() > new Date().getTime()) {
                ToastUtils.showShort("生日不能大于当前日期");
                return;
            }
            llBirthdayTip.setVisibility(View.GONE);
            // This writes the same display form as initLayout, which doSubmit later parses back.
            tvBirthday.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date));
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(0xff999999)//取消按钮文字颜色
                .setSubmitText("确认")//确认按钮文字
                .setSubmitColor(0xff007bfa)//确定按钮文字颜色
                .setSubCalSize(15)//确定和取消文字大小
                .setRangDate(null, Calendar.getInstance())//起始终止年月日设定
                .isCenterLabel(false)
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleBgColor(Color.WHITE) //标题背景颜色
                .build();
    }

    /**
     * The sheet only sets the label text. doSubmit maps the label to a code.
     */
    private void initGenderDialog() {
        genderDialog = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.shape_person_info_dialog_bg)
                .setContentHolder(new ViewHolder(R.layout.dialog_gender))
                .create();
        View view = genderDialog.getHolderView();
        view.findViewById(R.id.tv_male).setOnClickListener(v -> {
            genderDialog.dismiss();
            tvGender.setText("男");
        });
        view.findViewById(R.id.tv_female).setOnClickListener(v -> {
            genderDialog.dismiss();
            tvGender.setText("女");
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> genderDialog.dismiss());
    }

    /**
     * Submission reads the visible labels, not separate model fields, so the display formats used
     * above are what get parsed here.
     */
    private void doSubmit() {
        String name = etName.getText().toString().trim();
        String birthday = tvBirthday.getText().toString();
        // Both fields are checked before returning so both tips can show at once. Gender is not
        // required.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birthday)) {
            if (TextUtils.isEmpty(name)) {
                llNameTip.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(birthday)) {
                llBirthdayTip.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Each field is sent as a text/plain part, keyed by the names put below.
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody isMember = RequestBody.create(MediaType.parse("text/plain"), "true");
        RequestBody requestName = RequestBody.create(MediaType.parse("text/plain"), name);
        // This undoes the display form, so 1990年05月01日 becomes 1990-05-01.
        RequestBody requestBirthday = RequestBody.create(MediaType.parse("text/plain"),
                birthday.replace("年", "-").replace("月", "-").replace("日", ""));
        RequestBody requestGender;
        String gender = tvGender.getText().toString();
        if (!TextUtils.isEmpty(gender)) {
            // "男" maps to M and any other non-empty label maps to F. A blank label leaves the
            // gender part out of the map.
            requestGender = RequestBody.create(MediaType.parse("text/plain"), "男".equals(gender) ? "M" : "F");
        } else {
            requestGender = null;
        }
        RequestBody requestMenant = RequestBody.create(MediaType.parse("text/plain"), merchantId);

        map.put("isMember", isMember);
        map.put("name", requestName);
        map.put("birthday", requestBirthday);
        if (requestGender != null) {
            map.put("gender", requestGender);
        }
        map.put("merchantId", requestMenant);
        showDialog();
        HttpUtils.getInstance().getApi().updateUser(map, null).enqueue(
                new JztNetCallback<EmptyDataModel>().setJztNetExecute(
                        new JztNetExecute<EmptyDataModel>() {

                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int requestId) throws Exception {
                                // The toast is skipped in the coupon flow. The callback then runs
                                // before the screen finishes.
                                if (!isFromGetCoupon) {
                                    ToastUtils.showShort("加入会员成功");
                                }
                                delDialog();
                                if (callback != null) {
                                    callback.completeInfo();
                                }
                                finish();
                            }

                            @Override
                            public void onFailure(Call<EmptyDataModel> call, Throwable throwable, int requestId) {
                                // On failure the form is kept so the user can retry.
                                delDialog();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int requestId, int bizCode) {
                                delDialog();
                            }
                        }).build());
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
