/*
 * Lets the user edit their name: the field is prefilled from the "realName" intent extra, input is
 * limited to letters and CJK ideographs up to 20 characters, and saving posts the trimmed name
 * through updateUser. initData must set realName before initListener runs, since the final setText
 * there uses it. The listeners also rely on the views that initView looks up. A TextWatcher keeps
 * the clear icon and the empty-name tip in step with the field. A successful save closes the
 * screen, while a failed one only dismisses the progress dialog.
 */
package com.garneno.huyaobang.ui.person.info;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered with ARouter under this path, so other screens open it by route rather than by class.
 */
@Route(path = "/huyaobang/modifyName")
public class ModifyNameActivity extends BaseActivity {
    private ImageView ivClear;
    private EditText etName;
    private TextView tvSave;
    private TextView tvTip;
    /**
     * Null when the extra is absent, in which case setText leaves the field empty.
     */
    private String realName;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() throws NullPointerException {
        realName = getIntent().getStringExtra("realName");
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_base_title);
        tvTitle.setText("修改姓名");
        tvTitle.setTextColor(0xff181818);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        findViewById(R.id.divider_line).setVisibility(View.GONE);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        // INVISIBLE rather than GONE keeps its space in the layout, so the watcher can toggle it
        // without shifting the field.
        ivClear.setVisibility(View.INVISIBLE);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        etName = (EditText) findViewById(R.id.et_name);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_left).setOnClickListener(v -> {
            finish();
        });
        ivClear.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // 过滤特殊字符 最大字符20
        etName.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Each inserted chunk is matched as a whole: typing "a" passes, but pasting "Li 3" is
            // dropped entirely, not just its space and digit.
            String regEx = "[a-zA-Z\\u4E00-\\u9FA5]+";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(source.toString());
            if (!matcher.matches()) {
                // An empty result discards the insertion. On a deletion the source is already
                // empty and fails the "+" pattern, but replacing it with nothing still deletes, so
                // backspace keeps working.
                return "";
            }
            // Null accepts the text as entered, after which LengthFilter caps the field at 20
            // characters.
            return null;
        }, new InputFilter.LengthFilter(20)});
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.VISIBLE);
                    // Typing anything hides the empty-name warning left by a rejected save.
                    if (tvTip.getVisibility() == View.VISIBLE) {
                        tvTip.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Set after the filters and watcher are attached, so a prefilled name shows the clear icon
        // and also goes through the character filter.
        etName.setText(realName);
    }

    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                etName.setText("");
                break;
            case R.id.tv_save:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvSave.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (TextUtils.isEmpty(etName.getText())) {
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    updateName();
                }
                break;
        }
    }

    private void updateName() {
        showDialog();
        Map<String, RequestBody> map = new HashMap<>();
        // Both parts are sent as text/plain bodies keyed by field name; isMember is always the
        // string "false" and the name is trimmed first.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), "false");
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), etName.getText().toString().trim());
        map.put("isMember", requestBody);
        map.put("name", name);
        // The dialog shown above is dismissed in each of the three callbacks, and only success
        // finishes the activity.
        HttpUtils.getInstance().getApi().updateUser(map, null).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
            @Override
            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int requestCodeId) throws Exception {
                delDialog();
                finish();
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCodeId) {
                delDialog();
            }

            @Override
            public void onSpecial(Response<EmptyDataModel> response, int requestCodeId, int requestCode) {
                delDialog();
            }
        }).build());
    }
}
