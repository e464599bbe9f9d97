/*
 * Shows a two-pane category browser. A left list holds first-level categories. A right list has a
 * header row with a grid of second-level names, and each later row pairs one second-level name
 * with a grid of its third-level items. The presenter loads data into one shared CategoryModelImpl
 * and drives this screen through initAdapter, hasData, toTop and the dialog calls. The adapters
 * call back into FirstClick, secondClick and thirdClick. Picking a first-level row refetches the
 * second level, a grid name scrolls the right list to its section, and a third-level item opens
 * merchant search results.
 */
package com.garneno.huyaobang.ui.category;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.CategoryItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/huyaobang/category")
public class CategoryActivity extends BaseActivity implements FirstAdapter.FirstCallback, CategoryContract.View, SecondGridAdapter.SecondCallback, ThirdAdapter.ThirdCallback {

    private TextView tvSearch;
    /**
     * Applied to the search box on every resume; when it is empty, the fixed hint text is shown
     * instead.
     */
    private String homeTag = "";//首页搜索框默认内容
    private RecyclerView rvFirst;
    private RecyclerView rvSecond;
    /**
     * Index of the selected first-level row. It starts at 0 to match the first category the
     * presenter loads on startup and FirstAdapter's own starting highlight.
     */
    private int currentPosition = 0;
    private RelativeLayout rlTitle;
    private TextView tvTitle;
    private Map<Integer, List<CategoryItemBean.DataBean>> map = new HashMap<>();
    private FirstAdapter firstAdapter;
    private SecondAdapter secondAdapter;
    private CategoryContract.Presenter mPresenter;
    private DefaultLayout dlError;
    /**
     * Replaced in initData by the intent extra, and getStringExtra returns null when that extra is
     * absent. It is sent on as merchantCategoryId in thirdClick.
     */
    private String type = "1";//商家大类id
    private String merchantIds = "";

    @Override
    protected void initData() throws NullPointerException {
        type = getIntent().getStringExtra("merchantCategoryId");
        merchantIds = getIntent().getStringExtra("merchantIds");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView() {
        tvSearch = findViewById(R.id.tv_search);
        rvFirst = findViewById(R.id.rv_first);
        rvFirst.setLayoutManager(new LinearLayoutManager(this));
        rvSecond = findViewById(R.id.rv_second);
        rvSecond.setLayoutManager(new LinearLayoutManager(this));
        rlTitle = findViewById(R.id.rl_title);
        tvTitle = findViewById(R.id.tv_title);
        dlError = findViewById(R.id.dl_error);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CategoryPresenter(this);
        // The adapters are attached later, in initAdapter, once the chained second-level request
        // succeeds.
        mPresenter.startToLoad();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-run on each resume so the search box text is reapplied when returning from another
        // screen.
        initSearchData();
    }

    private void initSearchData() {
        setSearchView(homeTag);
    }

    private void setSearchView(String homeTag) {
        if (!TextUtils.isEmpty(homeTag)) {
            tvSearch.setText(homeTag);
        } else {
            tvSearch.setText("请输入药品名称、症状");
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        tvSearch.setOnClickListener(view -> ARouter.getInstance().build("/huyaobang/ROUTER_SEARCH").navigation());

        rvSecond.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Row 0 of the right list is the grid header, so adapter row n is second-level
                    // index n-1. For example, first visible row 3 shows the name at index 2. Row
                    // 0, or -1 when nothing is visible, hides the floating title.
                    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() - 1;//标题所占位置
                    if (position >= 0) {
                        rlTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(mPresenter.getPModelImpl().getSecondCategoryName(position));
                    } else {
                        rlTitle.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Retry from the error layout restarts the whole load from the first level.
        dlError.setClick(view -> mPresenter.startToLoad());

    }

    @Override
    public void hasData(boolean isSucess, int errorType) {
        if (!isSucess) {
            dlError.setVisibility(View.VISIBLE);
            // Empty data (1) shows type 4 with no retry rebinding. Request failure (2) and special
            // responses (3) show types 2 and 1 and rebind retry to a fresh load. Any unlisted code
            // only makes the layout visible.
            switch (errorType) {
                case 1://数据为空
                    dlError.setType(4);
                    break;
                case 2:
                    dlError.setType(2);
                    dlError.setClick(view -> mPresenter.startToLoad());
                    break;
                case 3:
                    dlError.setType(1);
                    dlError.setClick(view -> mPresenter.startToLoad());
                    break;
                case 50:
                    dlError.showDefaultLayout(50, true);
                    break;
            }
        } else {
            dlError.showDefaultLayout(-1, false);

        }
    }

    @Override
    public void initAdapter(CategoryContract.Model impl) {
        // The cast relies on CategoryPresenter installing a CategoryModelImpl. Both adapters are
        // rebuilt on every call and share that one model.
        CategoryModelImpl pModelImpl = (CategoryModelImpl) impl;
        firstAdapter = new FirstAdapter(this, pModelImpl);
        rvFirst.setAdapter(firstAdapter);
        secondAdapter = new SecondAdapter(this, pModelImpl);
        rvSecond.setAdapter(secondAdapter);
    }

    @Override
    public void toTop() {
        ((LinearLayoutManager) rvSecond.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        // A synthetic ACTION_CANCEL is dispatched right after the jump to end any touch gesture
        // the list is still tracking.
        rvSecond.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    @Override
    public void FirstClick(CategoryModelImpl impl, int position) {
        // Tapping the row that is already selected sends no request. Otherwise the highlight
        // moves, second-level data is refetched for that index, and the right list jumps to the
        // top before the new data arrives.
        if (currentPosition != position) {
            currentPosition = position;
            firstAdapter.refreshData(currentPosition);
            mPresenter.freshSecondLevel(position, secondAdapter);
            toTop();
        }
    }

    /**
     * A grid tap at second-level index n scrolls to adapter row n+1, past the header row.
     */
    @Override
    public void secondClick(String name, int position) {
        ((LinearLayoutManager) rvSecond.getLayoutManager()).scrollToPositionWithOffset(position + 1, 0);
    }

    @Override
    public void thirdClick(int position, String isAttestation, String categoryCode, int type, String categoryLevel) {
        // Here type is the parameter, and this.type supplies the merchant category from the
        // intent. categoryCode is sent as both keyword and category name.
        ARouter.getInstance().build("/huyaobang/searchMerchantResults")
                .withString("merchantIds", merchantIds)
                .withString("merchantCategoryId", this.type)
                .withString("categoryLevel", categoryLevel)
                .withString("keyword", categoryCode)
                .withString("categoryName", categoryCode)
                // The category id arrives as isAttestation; the search reads "categoryId".
                .withString("categoryId", isAttestation)
                .withBoolean("INTENT_FROM_CATEGORY", true)
                .navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    /**
     * 释放 Presenter 并置空
     */
    public void onRelease() {
        // Releasing cancels the presenter's pending requests. Nulling the field afterwards makes a
        // second call skip the release.
        if (mPresenter != null) {
            mPresenter.onRelease();
        }
        mPresenter = null;
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

}
