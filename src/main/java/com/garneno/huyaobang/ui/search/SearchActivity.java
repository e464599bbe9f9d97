/*
 * Search entry screen. initData reads the merchant, a default keyword and mode flags from the
 * launching intent; initView and initListener wire the field, the button and the history list;
 * initPresenter starts the presenter. History lives in historyList and in one comma-joined
 * preference string, with a separate key for searches opened from health info. onResume reloads
 * the history and each search adds to it. A search saves the keyword, hides the keyboard, opens
 * one of three result pages with this screen's flags forwarded, and then finishes.
 */
package com.garneno.huyaobang.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.search.defaults.SearchDefaultContract;
import com.garneno.huyaobang.ui.search.defaults.SearchDefaultPresenter;
import com.garneno.huyaobang.ui.search.defaults.SearchHistoryAdapter;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.widget.FullyLinearLayoutManager;
import com.garneno.hybbase.ClearEditText;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.hybbase.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@Route(path = "/huyaobang/ROUTER_SEARCH")
public class SearchActivity extends BaseActivity implements SearchHistoryAdapter.onHistoryNameCallback, SearchDefaultContract.View {

    /**
     * search back
     */
    private ImageView ivBack;

    /**
     * search edit
     */
    protected ClearEditText etSearch;

    /**
     * search button
     */
    private Button btSearch;

    /**
     * The clear row, the divider and the history list are shown together by setHistories and
     * hidden together by toClearHistories.
     */
    private TextView tvClear;
    private LinearLayout llClear;
    private View line;
    private RecyclerView rvHistory;
    private SearchDefaultContract.Presenter mPresenter;
    /**
     * 商家ID
     */
    private String merchantId;
    /**
     * 搜索框默认文本
     */
    private String keywords;
    /**
     * 是否从健康资讯页面进入
     */
    private boolean fromHealth;

    /**
     * Read from the launch intent; toSearchResult reads the same extra again from the intent when
     * forwarding it.
     */
    private boolean mechantIsRest;
    /**
     * 热词集合
     */
    private List<String> hotWordsList = new ArrayList<>();
    /**
     * 历史记录集合
     */
    private List<String> historyList = new ArrayList<>();
    private SearchHistoryAdapter searchHistoryAdapter;

    public String getEtSearchText() {
        return etSearch.getText().toString();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() throws NullPointerException {
        // An empty or missing merchantIds extra falls back to the value stored under the same
        // preference key, with an empty string as the default.
        merchantId = TextUtils.isEmpty(getIntent().getStringExtra("merchantIds")) ? (String) MLSPUtil.get("merchantIds", "") : getIntent().getStringExtra("merchantIds");
        keywords = getIntent().getStringExtra("keyword") != null ?
                getIntent().getStringExtra("keyword") : "";
        fromHealth = getIntent().getBooleanExtra("fromHealth", false);
        mechantIsRest=getIntent().getBooleanExtra("intent_param_is_rest", false);
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_search_back);
        etSearch = (ClearEditText) findViewById(R.id.et_search_search);
        btSearch = (Button) findViewById(R.id.bt_search);
        tvClear = (TextView) findViewById(R.id.tv_clear);
        llClear = (LinearLayout) findViewById(R.id.ll_clear);
        line = findViewById(R.id.line);

        rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        // The adapter is given historyList; the methods below change that list in place and then
        // call notifyDataSetChanged.
        searchHistoryAdapter = new SearchHistoryAdapter(this, historyList);
        rvHistory.setAdapter(searchHistoryAdapter);
        rvHistory.setLayoutManager(new FullyLinearLayoutManager(this));
        rvHistory.setNestedScrollingEnabled(false);
        rvHistory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.base_color_line))
                .size(1)
                .margin(1, 1)
                .build());
        if (fromHealth) {
            etSearch.setHint(getString(R.string.str_search_input_tips));
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        btSearch.setOnClickListener(this);
        // Returns true for every editor action, so each one is consumed, but only the search
        // action starts a search, using the field's current text.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                toSearchResult(getEtSearchText());
            }
            return true;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A passed-in keyword prefills the field, with the cursor at its end.
        if (!TextUtils.isEmpty(keywords)) {
            etSearch.setText(keywords);
            etSearch.setSelection(keywords.length());
        }
        tvClear.setOnClickListener(v -> {
            toClearHistories();
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchDefaultPresenter(this);
        mPresenter.startToLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.bt_search:
                toSearch(etSearch.getText().toString());
                break;
        }
    }

    @Override
    public void setHistories(List<String> histories) {
        // The list is cleared first, so a null or empty result leaves no entries. The rows are
        // only made visible here, never hidden; hiding is left to toClearHistories.
        historyList.clear();
        if (JavaUtils.isHasCollectionData(histories)) {
            llClear.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.VISIBLE);
            historyList.clear();
            if (histories != null) {
                historyList.addAll(histories);
            }
        }
        searchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void toClearHistories() {
        // Hides the history section, then empties both the in-memory list and the stored string
        // for the current mode.
        llClear.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
        deleteHistoryKeywords();
    }

    @Override
    public void toSearch(String keywords) {
        toSearchResult(keywords);
    }

    /**
     * 搜索具体操作
     */
    public void toSearchResult(String keywords) {
        // A blank or spaces-only entry only shows a hint: nothing is saved and the screen stays
        // open.
        if (TextUtils.isEmpty(keywords.trim())) {
            ToastUtils.showShort(R.string.str_search_tips);
            return;
        }
        // The keyword is recorded before navigating, so it is stored even though this screen then
        // finishes.
        addHistoryKeywords(keywords);
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(btSearch.getWindowToken(), 0);
        // If the screen was opened from health info, the route is the health search list.
        // Otherwise a true intent_param_from_merchant picks searchResults and a false one picks
        // searchMerchantResults. A missing merchantCategoryId is sent as "1", and each boolean
        // flag is forwarded from this screen's own intent, defaulting to false.
        ARouter.getInstance()
                .build(fromHealth ? "/huyaobang/healthSearchList" : getIntent().getBooleanExtra(
                        "intent_param_from_merchant", false) ? "/huyaobang/searchResults" : "/huyaobang/searchMerchantResults")
                .withString("merchantIds", merchantId)
                .withString("merchantCategoryId", getIntent().getStringExtra(
                        "merchantCategoryId") == null ?
                        "1" : getIntent().getStringExtra("merchantCategoryId"))
                .withString("keyword", keywords)
                .withBoolean("intent_param_from_merchant", getIntent().getBooleanExtra(
                        "intent_param_from_merchant", false))
                .withBoolean("intent_param_is_member", getIntent().getBooleanExtra(
                        "intent_param_is_member", false))
                .withBoolean("intent_param_is_rest", getIntent().getBooleanExtra(
                        "intent_param_is_rest", false))
                .withBoolean("INTENT_FROM_CATEGORY", getIntent().getBooleanExtra(
                        "INTENT_FROM_CATEGORY", false))
                .withBoolean("intent_param_from_scan", getIntent().getBooleanExtra(
                        "intent_param_from_scan", false))
                .navigation();
        finish();
    }

    @Override
    public void onHistoryNameClick(String name) {
        // Puts the tapped entry in the field before searching, which also moves it to the most
        // recent position in the history.
        etSearch.setText(name);
        toSearch(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded from storage on each resume, and the key depends on the mode, so
        // health searches keep a separate history.
        List<String> histories = loadLocalKeys(
                fromHealth ? "local_search_health_history" : "local_search_history");
        setHistories(histories);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    /**
     * Splits the stored comma-joined string back into entries; an empty or missing value returns
     * null, which setHistories treats as no history. The array-backed list is fixed-size, but
     * setHistories copies it into historyList, which stays growable.
     */
    public List<String> loadLocalKeys(String key) {
        String res = (String) MLSPUtil.get(key, "");
        if (JavaUtils.isNoNull(res) && !TextUtils.isEmpty(res)) {
            String[] keywords = res.split(",");
            return Arrays.asList(keywords);
        } else {
            return null;
        }
    }

    /**
     * 添加历史搜索词
     *
     * @param keywords 搜索词
     */
    public void addHistoryKeywords(String keywords) {
        // Commas separate stored entries, so a comma inside a keyword is kept as a full-width comma.
        keywords = keywords.replace(',', '，');
        // An existing keyword is moved to the end, so the end holds the latest search and no entry
        // repeats. For a new keyword at the limit of ten, the oldest entry at index 0 is dropped:
        // with a through j stored, searching k leaves b through k.
        if (historyList.contains(keywords)) {
            historyList.remove(historyList.indexOf(keywords));
            historyList.add(keywords);
        } else {
            if (historyList.size() == 10) {
                historyList.remove(0);
                historyList.add(keywords);
            } else {
                historyList.add(keywords);
            }
        }
        searchHistoryAdapter.notifyDataSetChanged();
        String history;
        // With one entry, the stored string is just that keyword, which equals what the join would
        // give.
        if (historyList.size() > 1) {
            history = StringUtils.join(historyList.toArray(), ",");
        } else {
            history = keywords;
        }
        // Overwrites the whole stored string each time, under the key for the current mode.
        MLSPUtil.put(fromHealth ? "local_search_health_history" :
                "local_search_history", history);
    }

    /**
     * 清除历史搜索记录
     */
    public void deleteHistoryKeywords() {
        // Memory, storage and the list view are cleared together, so the reload in onResume finds
        // nothing.
        historyList.clear();
        MLSPUtil.remove(fromHealth ? "local_search_health_history" :
                "local_search_history");
        searchHistoryAdapter.notifyDataSetChanged();
    }

}
