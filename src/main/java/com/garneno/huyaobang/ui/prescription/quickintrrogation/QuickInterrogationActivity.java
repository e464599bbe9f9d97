/*
 * Runs a chat-style medical questionnaire that must be completed before a prescription drug can be
 * bought. The presenter loads either the drug's indications, which fill a symptom picker, or an
 * existing question-and-answer record, which is rebuilt as a finished transcript. For a new record
 * the user picks up to five symptoms, then answers name, gender, age and a yes/no
 * taken-before-without-allergy question, one at a time. Each question (type 2) and answer (type 3)
 * is appended to the shared InterrogationAdapter, while one WheelView is reloaded and tvConfirm's
 * listener is reassigned for each step, so the steps run strictly as initGender, initAge,
 * initOption, handleInterrogationDone. The answers gathered in fields are sent as Gson JSON
 * through presenter.addPrescription, and the presenter's callbacks choose which of four panels is
 * visible.
 */
package com.garneno.huyaobang.ui.prescription.quickintrrogation;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.Gson;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.huyaobang.widget.FlowLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.PrescriptionIndicationBean;
import com.garneno.hybbase.bean.PrescriptionQADetailBean;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/huyaobang/quick/interrogation")
public class QuickInterrogationActivity extends BaseActivity implements QuickInterrogationContact.View {

    /**
     * Returned by getInstance so other code can reach the live screen. It is set at the end of
     * initView and cleared in onDestroy only while it still points to this instance.
     */
    private static QuickInterrogationActivity sQuickInterrogationActivity;

    private TextView tvSend, tvDone, tvConfirm, tvDescription, tvTime;
    private EditText etName;
    private FlowLayout flSelect, flList;
    private WheelView wheelView;
    private RecyclerView rvInterrogation;
    private DefaultLayout defaultLayout;
    private FrameLayout flSyz;
    private RelativeLayout rlInput;
    private LinearLayout llInterrogation, llWheel, llEmpty;

    private QuickInterrogationPresenter presenter;
    private InterrogationAdapter adapter;

    /**
     * Symptom names in the order parsed by setSyz. Index i here is also the index of the i-th chip
     * that initSyz adds to flList, and updateSelect relies on this to find a chip again.
     */
    private List<String> syz;
    /**
     * Maps a symptom's index in syz to its name. LinkedHashMap keeps the order of taps, so the
     * chat bubble and the submitted answer list symptoms in the order they were picked.
     */
    private Map<Integer, String> syzSelect;
    /**
     * name, gender and age are filled step by step from the chat. usge and jj come from setSyz.
     * jjWrapper holds the final question text and is sent as that question's content in
     * addInterrogation.
     */
    private String name, gender, age, usge, jj, jjWrapper, syzStr;
    private String itemId, merchantId, merchantItemId, merchantItemName, merchandiseSpec;

    /**
     * Times in milliseconds. After an answer, the next question bubble appears 500 ms later and
     * the wheel a further 500 ms later, so the wheel returns about 1 s after a confirm.
     */
    private static final long SHOW_WHEEL_DELAY = 500;
    private static final long SHOW_QUESTION_DELAY = 500;

    /**
     * Reads the launch extras; the "merchantIds" extra is stored in merchantId. initView reads
     * syzSelect and adapter, so both must already exist when it runs.
     */
    @Override
    protected void initData() throws NullPointerException {
        itemId = getIntent().getStringExtra("itemId");
        merchantId = getIntent().getStringExtra("merchantIds");

        merchantItemId = getIntent().getStringExtra("merchantItemId");
        merchantItemName = getIntent().getStringExtra("merchantItemName");
        merchandiseSpec = getIntent().getStringExtra("merchandiseSpec");

        syz = new ArrayList<>();
        syzSelect = new LinkedHashMap<>();

        adapter = new InterrogationAdapter();
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.tv_base_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#181818"));
        title.setText("快速问诊");

        View divider = findViewById(R.id.divider_line);
        divider.setVisibility(View.GONE);

        flList = findViewById(R.id.fl_list);
        TextView tvInterrogationTip = findViewById(R.id.tv_interrogation_tip);
        flSelect = findViewById(R.id.fl_select);
        tvDone = findViewById(R.id.tv_done);
        // Before any pick, the label shows a count of 0.
        tvDone.setText(String.format(Locale.CHINA ,"完成（%d个症状）", syzSelect.size()));
        flSyz = findViewById(R.id.fl_syz);
        llInterrogation = findViewById(R.id.ll_interrogation);
        rvInterrogation = findViewById(R.id.rv_interrogation);
        rvInterrogation.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, bubbles added through addData appear without the default add and
        // change animations.
        rvInterrogation.setItemAnimator(null);
        rvInterrogation.setAdapter(adapter);
        rlInput = findViewById(R.id.rl_input);
        etName = findViewById(R.id.et_name);
        tvSend = findViewById(R.id.tv_send);
        llWheel = findViewById(R.id.ll_wheel);
        wheelView = findViewById(R.id.wv);
        wheelView.setCyclic(false);
        tvConfirm = findViewById(R.id.tv_confirm);
        llEmpty = findViewById(R.id.ll_empty);
        tvDescription = findViewById(R.id.tv_description);
        tvTime = findViewById(R.id.tv_time);
        defaultLayout = findViewById(R.id.dl);


        SpannableString spannable = new SpannableString("根据国家互联网诊疗相关规定，购买该药品需要经过医生问诊，请按照真实情况选择问诊人病症。" +
                "继续咨询即表示您已仔细阅读《互联网诊疗风险告知及知情同意书》，并知悉相关规则与风险并同意相关条款。");

        // the link covers the agreement title in book-title marks
        spannable.setSpan(new ClickableSpan() {
            // Draws the agreement link in the app's main colour and underlined.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View view) {
                // Opens the in-app web route on the risk-notice agreement page.
                ARouter.getInstance()
                        .build("/huyaobang/web")
                        .withString("INTENT_PARAM_WEB_URL", "http://admin.example/templates/agreement/risk.html")
                        .navigation();
            }
        }, 56, 73, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvInterrogationTip.setText(spannable);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
        // highlight stops a coloured background from flashing on the tapped text.
        tvInterrogationTip.setHighlightColor(Color.TRANSPARENT);
        tvInterrogationTip.setMovementMethod(LinkMovementMethod.getInstance());

        // All four panels stay hidden until a presenter callback picks one.
        hideAllView();

        sQuickInterrogationActivity = this;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_left).setOnClickListener(v -> finish());

        // limits the name to 32 units (CJK chars count twice) and rejects emoji
        InputFilter nicknameFilter = (source, start, end, dest, dstart, dend) -> {
            // Counts the field's current text plus the incoming source. Each character in the
            // given range counts 2 and any other character counts 1; for example "张三" followed by
            // typed "ab" gives 2+2+1+1 = 6.
            String strPush = etName.getText().toString() + String.valueOf(source);
            int nameCount = 0;
            for (int i = 0; i < strPush.length(); i++) {
                String temp = strPush.substring(i, i + 1);
                boolean b = temp.matches("[\u0391-\uFFE5]");
                if (b) {
                    nameCount += 2;
                } else {
                    nameCount++;
                }
            }
            // Returning "" drops the inserted text and returning null accepts it unchanged.
            // Sixteen double-counted characters reach exactly 32, so any further character is
            // refused.
            if (nameCount > 32) return "";
            // This pattern is tested only against the inserted text (source), not against the text
            // already in the field.
            String regEx = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
            Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher emojiMatcher = p.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        };
        etName.setFilters(new InputFilter[] {nicknameFilter});

        // Starts the chat from the selected symptoms. updateSelect enables this button only when
        // at least one symptom is picked.
        tvDone.setOnClickListener(v -> initInterrogation());

        // A blank or whitespace-only name shows a toast and stays on the same step. Otherwise the
        // keyboard is hidden before the gender step starts.
        tvSend.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtils.showShort("请输入您的真实姓名");
            } else {
                ((InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE))).
                        hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                initGender();
            }
        });

    }

    @Override
    protected void initPresenter() {
        presenter = new QuickInterrogationPresenter(this);

        // A non-empty merchantItemName selects the indication request for a new questionnaire.
        // Without it, the detail of an existing record is requested by merchantItemId.
        if (!TextUtils.isEmpty(merchantItemName)) {
            presenter.getPrescriptionIndication(merchantItemId, merchantItemName, itemId);
        } else {
            presenter.getPrescriptionDetail(merchantItemId);
        }
    }

    /**
     * Adds one chip per entry of syz to flList, in list order. Selection state is shown only by
     * text colour and by membership in syzSelect.
     */
    private void initSyz() {
        for (int i = 0; i < syz.size(); i++) {
            TextView view = new TextView(this);
            view.setText(syz.get(i));
            view.setTextColor(Color.parseColor("#4e4e4e"));
            view.setElevation(7);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(DensityUtil.dip2px(18), DensityUtil.dip2px(9), DensityUtil.dip2px(18), DensityUtil.dip2px(10));
            view.setGravity(Gravity.CENTER);

            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mlp.setMargins(DensityUtil.dip2px(13), DensityUtil.dip2px(13), DensityUtil.dip2px(12), DensityUtil.dip2px(12));

            // A final copy of i for the lambda. It serves both as the key in syzSelect and as the
            // chip's child index in flList.
            int clickIndex = i;
            view.setOnClickListener(v -> {
                // White text marks a chip that is already selected, so a second tap does nothing.
                // Removing the chip in updateSelect restores the grey text, which makes it
                // selectable again.
                if (view.getCurrentTextColor() == Color.parseColor("#ffffff")) return;

                // With five symptoms already chosen, a sixth tap shows a toast and leaves the chip
                // unselected.
                if (syzSelect.size() >= 5) {
                    ToastUtils.showShort("最多只能选择5个症状");
                    return;
                }

                view.setTextColor(Color.parseColor("#ffffff"));
                view.setBackgroundColor(Color.parseColor("#3c87ff"));
                view.setElevation(0);

                syzSelect.put(clickIndex, syz.get(clickIndex));
                updateSelect();
            });

            // The margins take effect through the params passed to addView, which replace the
            // params set on the view earlier.
            flList.addView(view, mlp);
        }
    }

    /**
     * Replaces the whole chat through updateData with three bubbles: a start bubble (type 0), the
     * symptoms (type 1) and the name question (type 2). Symptoms are joined with spaces, so
     * picking "头痛" then "发热" gives "头痛 发热 " with a trailing space.
     */
    private void initInterrogation() {
        // 重置
        List<InterrogationVo> data = new ArrayList<>();

        InterrogationVo start = new InterrogationVo();
        start.setType(0);
        data.add(start);

        InterrogationVo symptoms = new InterrogationVo();
        symptoms.setType(1);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> ent : syzSelect.entrySet()) {
            sb.append(ent.getValue()).append(" ");
        }

        symptoms.setContent(sb.toString());

        data.add(symptoms);

        InterrogationVo inputName = new InterrogationVo();
        inputName.setType(2);
        inputName.setContent("您的真实姓名");

        data.add(inputName);

        adapter.updateData(data);

        showInterrogation();
        showNameInput();
    }

    /**
     * Records the typed name as an answer bubble, loads the gender choices into the wheel, and
     * then schedules the question and the wheel.
     */
    private void initGender() {
        showInterrogation();

        List<InterrogationVo> data = new ArrayList<>();
        InterrogationVo nameAnswer = new InterrogationVo();
        nameAnswer.setType(3);
        name = etName.getText().toString().trim();
        nameAnswer.setContent(name);

        data.add(nameAnswer);

        adapter.addData(data);

        // Empties the local list so that the delayed addData adds only the gender question.
        data.clear();

        List<String> genderList = new ArrayList<>();
        genderList.add("女");
        genderList.add("男");

        // The wheel holds female then male, and index 0 is selected by default.
        wheelView.setAdapter(new ArrayWheelAdapter<>(genderList));
        wheelView.setCurrentItem(0);

        // Two nested posts: the question bubble appears after SHOW_QUESTION_DELAY, and the wheel
        // after a further SHOW_WHEEL_DELAY. Scrolling to getItemCount aims at the end of the list.
        tvSend.postDelayed(() -> {
            InterrogationVo genderQuestion = new InterrogationVo();
            genderQuestion.setType(2);
            genderQuestion.setContent("请选择您的性别");
            data.add(genderQuestion);

            adapter.addData(data);

            tvSend.postDelayed(() -> {
                showWheel();
                rvInterrogation.smoothScrollToPosition(adapter.getItemCount());
            }, SHOW_WHEEL_DELAY);
        }, SHOW_QUESTION_DELAY);

        // The next confirm runs the age step, replacing the listener this step used.
        tvConfirm.setOnClickListener(v -> initAge());
    }

    private void initAge() {
        showInterrogation();

        List<InterrogationVo> data = new ArrayList<>();
        InterrogationVo genderAnswer = new InterrogationVo();
        genderAnswer.setType(3);
        gender = (String) wheelView.getAdapter().getItem(wheelView.getCurrentItem());
        genderAnswer.setContent(gender);

        data.add(genderAnswer);

        adapter.addData(data);

        data.clear();

        List<String> ageList = new ArrayList<>();
        // Builds the ages 1 to 120. Index i holds i+1, so setCurrentItem(24) preselects "25".
        for (int i = 1; i < 121; i++) {
            ageList.add(String.valueOf(i));
        }

        wheelView.setAdapter(new ArrayWheelAdapter<>(ageList));
        wheelView.setCurrentItem(24);

        tvConfirm.postDelayed(() -> {
            InterrogationVo ageQuestion = new InterrogationVo();
            ageQuestion.setType(2);
            ageQuestion.setContent("请选择您的年龄");
            data.add(ageQuestion);

            adapter.addData(data);

            tvConfirm.postDelayed(() -> {
                showWheel();
                rvInterrogation.smoothScrollToPosition(adapter.getItemCount());
            }, SHOW_WHEEL_DELAY);
        }, SHOW_QUESTION_DELAY);

        tvConfirm.setOnClickListener(v -> initOption());

    }

    private void initOption() {
        showInterrogation();

        List<InterrogationVo> data = new ArrayList<>();
        InterrogationVo ageAnswer = new InterrogationVo();
        ageAnswer.setType(3);
        // The age is read from the wheel before it is reloaded with the yes/no options.
        ageAnswer.setContent(String.valueOf(wheelView.getAdapter().getItem(wheelView.getCurrentItem())));
        age = String.valueOf(wheelView.getAdapter().getItem(wheelView.getCurrentItem()));

        data.add(ageAnswer);

        adapter.addData(data);

        data.clear();

        List<String> optionList = new ArrayList<>();
        optionList.add("是");
        optionList.add("否");

        wheelView.setAdapter(new ArrayWheelAdapter<>(optionList));
        // Index 0 is "是" (yes) and index 1 is "否" (no). Later steps map the index back to this
        // text and to the flag.
        wheelView.setCurrentItem(0);

        tvConfirm.postDelayed(() -> {
            InterrogationVo options = new InterrogationVo();
            options.setType(2);
            // The fixed question is used alone when there is no contraindication text. Otherwise
            // the jj text is appended after a newline, and the result is kept for
            // addInterrogation.
            if (TextUtils.isEmpty(jj)) {
                jjWrapper = "您是否服用过此药品并无过敏症状？";
            } else {
                jjWrapper = "您是否服用过此药品并无过敏症状？\n" + jj;
            }
            options.setContent(jjWrapper);

            data.add(options);

            adapter.addData(data);

            tvConfirm.postDelayed(() -> {
                showWheel();
                rvInterrogation.smoothScrollToPosition(adapter.getItemCount());
            }, SHOW_WHEEL_DELAY);
        }, SHOW_QUESTION_DELAY);

        tvConfirm.setOnClickListener(v -> handleInterrogationDone());

    }

    /**
     * Shows the yes/no answer from the wheel index. The wheel is not reloaded after this, so
     * addInterrogation reads the same index.
     */
    private void handleInterrogationDone() {
        showInterrogation();

        List<InterrogationVo> data = new ArrayList<>();

        InterrogationVo optionAnswer = new InterrogationVo();
        optionAnswer.setType(3);
        if (wheelView.getCurrentItem() == 0) {
            optionAnswer.setContent("是");
        } else {
            optionAnswer.setContent("否");
        }

        data.add(optionAnswer);

        adapter.addData(data);

        addInterrogation();
    }

    /**
     * Builds five question-and-answer entries in this order: name, gender, age, symptoms, and the
     * allergy question. The first three question texts match the prompts shown in the chat.
     */
    private void addInterrogation() {
        List<InterrogationAddRequestVo.QuestionAndAnswerVo> list = new ArrayList<>();

        InterrogationAddRequestVo.QuestionAndAnswerVo name = new InterrogationAddRequestVo.QuestionAndAnswerVo();
        name.setQuestion_content("您的真实姓名");
        name.setAnswer_content(this.name);
        list.add(name);

        InterrogationAddRequestVo.QuestionAndAnswerVo gender = new InterrogationAddRequestVo.QuestionAndAnswerVo();
        gender.setQuestion_content("请选择您的性别");
        gender.setAnswer_content(this.gender);
        list.add(gender);

        InterrogationAddRequestVo.QuestionAndAnswerVo age = new InterrogationAddRequestVo.QuestionAndAnswerVo();
        age.setQuestion_content("请选择您的年龄");
        age.setAnswer_content(this.age);
        list.add(age);

        InterrogationAddRequestVo.QuestionAndAnswerVo symptom = new InterrogationAddRequestVo.QuestionAndAnswerVo();
        symptom.setQuestion_content("症状");
        // The symptom answer is the picked symptoms, separated by commas as in setSyz.
        symptom.setAnswer_content(TextUtils.join(",", syzSelect.values()));
        list.add(symptom);

        InterrogationAddRequestVo.QuestionAndAnswerVo jjEntity = new InterrogationAddRequestVo.QuestionAndAnswerVo();
        jjEntity.setQuestion_content(jjWrapper);
        if (wheelView.getCurrentItem() == 0) {
            jjEntity.setAnswer_content("是");
        } else {
            jjEntity.setAnswer_content("否");
        }
        list.add(jjEntity);

        InterrogationAddRequestVo.RequestVo vo = new InterrogationAddRequestVo.RequestVo();
        vo.setItemId(itemId);
        vo.setMerchantId(merchantId);
        vo.setMerchantItemId(merchantItemId);
        vo.setProname(merchantItemName);
        vo.setSpec(merchandiseSpec);
        vo.setUsge(usge);
        vo.setList(list);

        // Index 0 (yes) sends flag "1" and any other index sends "2". The same index also decides
        // the answer text above.
        String flag;
        if (wheelView.getCurrentItem() == 0) {
            flag = "1";
        } else {
            flag = "2";
        }

        // The request body is the JSON form of RequestVo, which carries the product ids, name,
        // spec, usage and the answer list.
        presenter.addPrescription(new Gson().toJson(vo), flag);
    }

    /**
     * Rebuilds the row of selected chips from syzSelect, and syncs the Done button's enabled state
     * and its count with the map's size.
     */
    private void updateSelect() {
        tvDone.setEnabled(syzSelect.size() > 0);
        tvDone.setText(String.format(Locale.CHINA ,"完成（%d个症状）", syzSelect.size()));

        flSelect.removeAllViews();

        for (Map.Entry<Integer, String> ent : syzSelect.entrySet()) {
            TextView view = new TextView(this);
            view.setText(ent.getValue());
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.icon_close), null);
            view.setCompoundDrawablePadding(7);
            view.setTextColor(Color.parseColor("#4e4e4e"));
            view.setBackgroundResource(R.drawable.shape_corner_tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(DensityUtil.dip2px(12), DensityUtil.dip2px(7), DensityUtil.dip2px(12), DensityUtil.dip2px(8));

            view.setGravity(Gravity.CENTER);

            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mlp.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(9), DensityUtil.dip2px(9));

            // Tapping a selected chip looks up the original chip in flList by the map key and
            // restores its unselected look. It then removes the entry and rebuilds this row. This
            // only works while flList's children line up with the indices of syz.
            view.setOnClickListener(v -> {
                TextView childAt = (TextView) flList.getChildAt(ent.getKey());
                childAt.setTextColor(Color.parseColor("#4e4e4e"));
                childAt.setElevation(7);
                childAt.setBackgroundColor(Color.parseColor("#ffffff"));
                syzSelect.remove(ent.getKey());
                updateSelect();
            });

            flSelect.addView(view, mlp);
        }
    }

    /**
     * Each of the panel methods below shows at most one of flSyz, llInterrogation, llEmpty and
     * defaultLayout; this one shows none.
     */
    private void hideAllView() {
        flSyz.setVisibility(View.GONE);
        llInterrogation.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.GONE);
    }

    private void showSyz() {
        flSyz.setVisibility(View.VISIBLE);
        llInterrogation.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.GONE);
    }

    /**
     * Also hides both the name input and the wheel, so each step starts with neither one visible
     * until showNameInput or showWheel runs.
     */
    private void showInterrogation() {
        flSyz.setVisibility(View.GONE);
        llInterrogation.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.GONE);

        rlInput.setVisibility(View.GONE);
        llWheel.setVisibility(View.GONE);
    }

    /**
     * Clears any earlier text so that each new run starts with an empty name field.
     */
    private void showNameInput() {
        etName.setText("");

        rlInput.setVisibility(View.VISIBLE);
        llWheel.setVisibility(View.GONE);
    }

    private void showWheel() {
        rlInput.setVisibility(View.GONE);
        llWheel.setVisibility(View.VISIBLE);
    }

    /**
     * When time is empty, shows content and hides tvTime, which is the case for setEmpty. When a
     * time is given, as from setDocOffline, only tvTime is filled.
     */
    private void showEmpty(String content, String time) {
        flSyz.setVisibility(View.GONE);
        llInterrogation.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        defaultLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(time)) {
            tvDescription.setText(content);
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setText(time);
        }
    }

    /**
     * An empty message selects layout type 2. A non-empty message selects type 1 and shows the
     * text as the hint. The retry button sends the indication request again with the same ids.
     */
    private void showError(String content) {
        flSyz.setVisibility(View.GONE);
        llInterrogation.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(content)) {
            defaultLayout.setType(2);
        } else {
            defaultLayout.setType(1);
            defaultLayout.setHintText(content);
        }

        defaultLayout.setBtnText("重新请求");
        defaultLayout.setClick(view -> presenter.getPrescriptionIndication(merchantItemId, merchantItemName, itemId));
    }

    @Override
    public void setDocOffline(String desc, String onlineTime) {
        // Shows the empty panel; the description and the online time are handled by showEmpty.
        showEmpty(desc, onlineTime);
    }

    @Override
    public void setEmpty(String message) {
        // Passes an empty time, so showEmpty shows the message and hides the time line.
        showEmpty(message, "");
    }

    @Override
    public void setError(String msg) {
        showError(msg);
    }

    /**
     * Stores the usage and the contraindication text for the later steps, then splits the
     * indication string into chips. For example, "头痛,发热,咳嗽" gives three chips, and a string with
     * no comma gives one.
     */
    @Override
    public void setSyz(PrescriptionIndicationBean.Data indication) {
        syzStr = indication.getShiyingzheng();
        usge = indication.getUsge();
        jj = indication.getJinji();

        if (syzStr.contains(",")) {
            Collections.addAll(syz, syzStr.split(","));
        } else {
            syz.add(syzStr);
        }

        initSyz();

        showSyz();
    }

    /**
     * Rebuilds a finished, read-only transcript through updateData and ends it with a waiting
     * bubble. Neither input is shown, because showInterrogation hides both.
     */
    @Override
    public void setPrescriptionDetail(PrescriptionQADetailBean.Data detail) {
        showInterrogation();

        List<InterrogationVo> data = new ArrayList<>();

        InterrogationVo start = new InterrogationVo();
        start.setType(0);
        data.add(start);

        // Entries are matched by sort_id: 3 for symptoms, then 0 name, 1 gender, 2 age and 4
        // allergy. Each loop takes only the first match, removes it from the list, and skips an id
        // that is absent.
        List<PrescriptionQADetailBean.QuestionAndAnswer> qaList = detail.getList();
        // 先找症状
        for (int i = 0; i < qaList.size(); i++) {
            if (qaList.get(i).getSort_id() == 3) {
                InterrogationVo symptoms = new InterrogationVo();
                symptoms.setType(1);
                String symptomsText = qaList.get(i).getAnswer_content();
                // The comma-separated answer is shown with spaces, so "头痛,发热" becomes "头痛 发热",
                // matching the look of a new questionnaire.
                if (symptomsText.contains(",")) {
                    symptomsText = symptomsText.replaceAll(",", " ");
                }
                symptoms.setContent(symptomsText);

                data.add(symptoms);
                qaList.remove(i);
                break;
            }
        }

        // 找姓名
        for (int i = 0; i < qaList.size(); i++) {
            if (qaList.get(i).getSort_id() == 0) {
                InterrogationVo nameQuestion = new InterrogationVo();
                nameQuestion.setType(2);
                nameQuestion.setContent(qaList.get(i).getQuestion_content());

                data.add(nameQuestion);

                InterrogationVo name = new InterrogationVo();
                name.setType(3);
                name.setContent(qaList.get(i).getAnswer_content());

                data.add(name);

                qaList.remove(i);
                break;
            }
        }

        // 找性别
        for (int i = 0; i < qaList.size(); i++) {
            if (qaList.get(i).getSort_id() == 1) {
                InterrogationVo genderQuestion = new InterrogationVo();
                genderQuestion.setType(2);
                genderQuestion.setContent(qaList.get(i).getQuestion_content());

                data.add(genderQuestion);

                InterrogationVo gender = new InterrogationVo();
                gender.setType(3);
                gender.setContent(qaList.get(i).getAnswer_content());

                data.add(gender);

                qaList.remove(i);
                break;
            }
        }

        // 找年龄
        for (int i = 0; i < qaList.size(); i++) {
            if (qaList.get(i).getSort_id() == 2) {
                InterrogationVo ageQuestion = new InterrogationVo();
                ageQuestion.setType(2);
                ageQuestion.setContent(qaList.get(i).getQuestion_content());

                data.add(ageQuestion);

                InterrogationVo age = new InterrogationVo();
                age.setType(3);
                age.setContent(qaList.get(i).getAnswer_content());

                data.add(age);

                qaList.remove(i);
                break;
            }
        }

        // 找过敏
        for (int i = 0; i < qaList.size(); i++) {
            if (qaList.get(i).getSort_id() == 4) {
                InterrogationVo jjQuestion = new InterrogationVo();
                jjQuestion.setType(2);
                jjQuestion.setContent(qaList.get(i).getQuestion_content());

                data.add(jjQuestion);

                InterrogationVo jj = new InterrogationVo();
                jj.setType(3);
                jj.setContent(qaList.get(i).getAnswer_content());

                data.add(jj);

                qaList.remove(i);
                break;
            }
        }

        InterrogationVo end = new InterrogationVo();
        end.setType(2);
        String hint = "请耐心等待医生根据您提供的信息进行诊断......\n目前咨询人员较多，您可以体验更多其他功能，随时在首页查看医生诊断进度";
        end.setContent(hint);
        // setWait(true) marks this bubble as the waiting message; the adapter decides how that
        // flag is drawn.
        end.setWait(true);
        data.add(end);

        adapter.updateData(data);

        // The scroll to the end is posted on the RecyclerView to run 100 ms after updateData.
        rvInterrogation.postDelayed(() -> rvInterrogation.smoothScrollToPosition(adapter.getItemCount()), 100L);
    }

    /**
     * Status "1" appends the waiting bubble to the current chat. Any other status, including null,
     * opens the prescription detail route with merchantIds and leaves this screen open.
     */
    @Override
    public void setAddInterrogationResult(String prescriptionId, String status) {
        if ("1".equals(status)) {
            List<InterrogationVo> data = new ArrayList<>();
            InterrogationVo end = new InterrogationVo();
            end.setType(2);
            String hint = "请耐心等待医生根据您提供的信息进行诊断......\n目前咨询人员较多，您可以体验更多其他功能，随时在首页查看医生诊断进度";
            end.setContent(hint);
            end.setWait(true);
            data.add(end);

            adapter.addData(data);

            rvInterrogation.smoothScrollToPosition(adapter.getItemCount());
        } else {
            ARouter.getInstance()
                    .build("/huyaobang/rxDetail")
                    .withString("merchantIds", merchantId)
                    .navigation();
        }
    }

    /**
     * Opens the prescription detail for rxId and then closes this screen. Other code can reach
     * this method through getInstance.
     */
    public void go2Result(String rxId) {
        ARouter.getInstance()
                .build("/huyaobang/rxDetail")
                .withString("rxId", rxId)
                .navigation();
        finish();
    }

    /**
     * Returns null before initView has run, and again once this instance has been destroyed.
     */
    public static QuickInterrogationActivity getInstance() {
        return sQuickInterrogationActivity;
    }

    @Override
    protected void onDestroy() {
        // The check stops a later instance's reference from being cleared when an older instance
        // is destroyed.
        if (sQuickInterrogationActivity == this) {
            sQuickInterrogationActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_quick_interrogation;
    }
}
