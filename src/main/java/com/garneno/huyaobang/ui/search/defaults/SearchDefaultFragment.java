/*
 * Shows the default search screen: a history list with a clear control, backed by
 * `SearchDefaultPresenter`. `setHistories` shows the history views and rebuilds the list, and
 * `toClearHistories` hides them and asks the hosting `SearchActivity` to delete the stored
 * keywords. Searches and deletions go to the activity returned by `getBaseAct`, so the fragment
 * must be attached to a `SearchActivity`.
 */
package com.garneno.huyaobang.ui.search.defaults;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.search.SearchActivity;
import com.garneno.huyaobang.widget.FullyLinearLayoutManager;
import com.garneno.hybbase.base.BaseFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchDefaultFragment extends BaseFragment<SearchActivity> implements SearchDefaultContract.View {

    private TextView tvClear;
    private LinearLayout llClear;
    private View line;
    private SearchDefaultContract.Presenter mPresenter;

    private RecyclerView rvHistory;

    private RecyclerView.ItemDecoration historyDivider;

    //热门词数据
    private List<String> hotWordsList = new ArrayList<>();

    //历史纪录数据
    private List<String> historyList = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_search_default;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchDefaultPresenter(this);
        mPresenter.startToLoad();
    }

    @Override
    protected void initListener() {
        // Uses `tvClear`, so `initView` must already have looked it up, or this throws.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClearHistories();
            }
        });
    }

    @Override
    protected void initView(View view) {
        tvClear = view.findViewById(R.id.tv_clear);
        llClear = view.findViewById(R.id.ll_clear);
        line = view.findViewById(R.id.line);

        rvHistory = view.findViewById(R.id.rv_history);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setHistories(List<String> list) {
        llClear.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        rvHistory.setVisibility(View.VISIBLE);

        // The adapter gets `historyList` itself, so the list is refilled in place; a null argument
        // leaves it empty rather than failing.
        historyList.clear();
        if (list != null) {
            historyList.addAll(list);
        }

        // `SearchHistoryAdapter` casts its context to its click callback, so the hosting
        // `SearchActivity` must implement `onHistoryNameCallback`, or this throws
        // `ClassCastException`.
        rvHistory.setAdapter(new SearchHistoryAdapter(getBaseAct(), historyList));
        rvHistory.setLayoutManager(new FullyLinearLayoutManager(getBaseAct()));
        rvHistory.setNestedScrollingEnabled(false);
        // Removes the divider from any earlier call first; without this, each call would add one
        // more divider line between rows.
        if (historyDivider != null) {
            rvHistory.removeItemDecoration(historyDivider);
        }
        historyDivider = new HorizontalDividerItemDecoration.Builder(getBaseAct())
                .color(getResources().getColor(R.color.base_color_line))
                .size(1)
                .margin(1, 1).build();
        rvHistory.addItemDecoration(historyDivider);
    }

    @Override
    public void toClearHistories() {
        llClear.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);

        // Hiding the views happens here; deleting the saved keywords is left to the activity.
        getBaseAct().deleteHistoryKeywords();
    }

    @Override
    public void toSearch(String keyWord) {
        getBaseAct().toSearch(keyWord);
    }

    @Override
    public SearchActivity getBaseAct() {
        // Returns null once the fragment is detached, so callers such as `toSearch` would then
        // throw.
        return (SearchActivity) getActivity();
    }

    @Override
    public Context getViewSelf() {
        return getContext();
    }


}
