/*
 * Shows health article search results for a keyword as a paged list. The keyword comes from the
 * launching intent or a later new intent, and each change starts a reset search through
 * HealthSearchPresenter. The presenter calls back setData with rows and setErrorDefault to switch
 * between the list and a DefaultLayout placeholder. Scrolling to the last row asks for the next
 * page, and tapping a row opens the details route. Focusing the search field opens the general
 * search route instead of editing here.
 */
package com.garneno.huyaobang.ui.health.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.HealthSearchList;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

@Route(path = "/huyaobang/healthSearchList")
public class HealthSearchActivity extends BaseActivity implements HealthSearchContract.View {
    private int pos = 0;
    private ImageView ivBack;
    private ImageView ivToTop;
    private EditText etSearch;
    private RecyclerView rvSearchList;
    private DefaultLayout dlLayout;
    private HealthSearchPresenter mPresenter;
    private HealthSearchAdapter sAdapter;

    /**
     * Keyword used by retries and next-page requests; it changes only when an intent brings a new
     * one, not by typing in the field.
     */
    private String keyWord = "";
    private boolean initFromIntent = false;

    @Override
    protected void initData() throws NullPointerException {
        // A missing extra becomes an empty keyword, so the first search never gets null.
        keyWord = getIntent().getStringExtra("keyword") == null ? "" : getIntent().getStringExtra("keyword");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the keyword, shows it in the field and starts a reset search, so
        // the list is rebuilt from page 1.
        keyWord = intent.getStringExtra("keyword") == null ? "" : intent.getStringExtra("keyword");
        etSearch.setText(keyWord);
        toSearch(keyWord);
    }

    @Override
    protected void initView() {
        rvSearchList = findViewById(R.id.rv_search_health);
        rvSearchList.setLayoutManager(new LinearLayoutManager(this));
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(this)
                .color(getResources().getColor(R.color.base_color_line))
                .size(1)
                .margin((int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10))
                .build();
        rvSearchList.addItemDecoration(dividerItemDecoration);

        ivBack = findViewById(R.id.iv_search_health_back);
        etSearch = findViewById(R.id.et_search_health);
        ivToTop = findViewById(R.id.iv_search_health_to_top);
        dlLayout = findViewById(R.id.dl_health_search_result_error);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        etSearch.setText(keyWord);
        etSearch.clearFocus();

        // Gaining focus hands off to the general search route with fromHealth and the current
        // keyword; onResume clears focus so the field is not left focused on return.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //重启一个到搜索页面
                    ARouter.getInstance()
                            .build("/huyaobang/ROUTER_SEARCH")
                            .withBoolean("fromHealth", true)
                            .withString("keyword", keyWord)
                            .navigation();
                }
            }
        });

        rvSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button hides while the first row is visible and shows once it
                // has scrolled away.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    showToTop(false);
                } else {
                    showToTop(true);
                }
                // Reaching the last row requests the next page; the presenter filters repeated
                // calls, ignoring appends while one is pending or once all items are loaded.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == sAdapter.getItemCount() - 1) {
                    mPresenter.getSearchResult(keyWord, false);
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HealthSearchPresenter(this);
        // Relies on initView having found etSearch and initListener having filled it with the
        // keyword, since the first search reads the field text.
        toSearch(etSearch.getText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        etSearch.clearFocus();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_health_search_result;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_search_health_back:
                finish();
                break;
            case R.id.iv_search_health_to_top:
                rvSearchList.smoothScrollToPosition(0);
                break;
        }
    }

    //设置回到顶部按钮
    public void showToTop(boolean show) {
        ivToTop.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setData(HealthSearchList.DataBean recordBean, boolean isReset) {
        // A response without items is ignored, leaving the list as it was.
        if (recordBean.getItems() == null) {
            return;
        }
        // The first data creates the adapter and its click handling; later data goes through
        // setData, which replaces the rows when isReset is true and appends them when false.
        if (sAdapter == null) {
            sAdapter = new HealthSearchAdapter(this, recordBean.getItems());
            sAdapter.setIc(new BaseAdapter.ItemClickListener() {
                // Opens the details route with the tapped row's news id, title, title image and
                // key name, read from the adapter's current list at click time.
                @Override
                public void click(int position, View v) {
                    //调起新地址
                    ARouter.getInstance()
                            .build("/huyaobang/healthDetails")
                            .withString("newsId", sAdapter.getData().get(position).getNews_id())
                            .withString("newsTitle", sAdapter.getData().get(position).getTitle())
                            .withString("newsThumb", sAdapter.getData().get(position).getTitle_img())
                            .withString("newsDes", sAdapter.getData().get(position).getKey_name())
                            .navigation();
                }
            });
            rvSearchList.setAdapter(sAdapter);
        } else {
            sAdapter.setData(recordBean.getItems(), isReset);
        }
        sAdapter.notifyDataSetChanged();
    }

    public String getEtSearchText() {
        return keyWord;
    }

    public void toSearch(String str) {
        mPresenter.getSearchResult(str, true);
    }

    /**
     * Passing true shows the DefaultLayout in place of the list, and false does the reverse; the
     * presenter passes type 1 after a failed request and 55 after a successful one.
     */
    public void setErrorDefault(boolean isVisible, final int type) {
        rvSearchList.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        dlLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        dlLayout.showDefaultLayout(type, isVisible);
        dlLayout.setClick(new DefaultLayout.defaultClick() {
            @Override
            public void click(int clickType) {
                // Type 1 retries the current keyword as a reset search; type 55 opens the main
                // route with intent_param_main_type 1; other types do nothing.
                if (type == 1) {
                    mPresenter.getSearchResult(keyWord, true);
                } else if (type == 55) {
                    ARouter.getInstance()
                            .build("/huyaobang/main")
                            .withInt("intent_param_main_type", 1)
                            .navigation();
                }
            }
        });
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
