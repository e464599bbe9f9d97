/*
 * Shows typed-keyword suggestions under the search box and starts a search when one is tapped. On
 * creation it asks the presenter to load suggestions using the category id from the arguments and
 * the activity's current search text. When the response arrives, `initAdapter` installs a new
 * adapter and the two divider lines are shown only if there are rows.
 */
package com.garneno.huyaobang.ui.search.inputwords;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.search.SearchActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class SearchInputWordsFragment extends BaseFragment<SearchActivity> implements SearchInputWordsContract.View, SearchInputWordsAdapter.ClickCallback {

    private SearchInputWordsContract.Presenter mPresenter;

    //引入RecyclerView
    private RecyclerView rvInputNotice;


    //lines
    private View line1;
    private View line2;


    @Override
    protected int setContentLayout() {
        return R.layout.fragment_search_input;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchInputWordsPresenter(this);
        // Requires arguments to be set, holding "merchantCategoryId", and the fragment to be
        // attached to a `SearchActivity`; otherwise this throws.
        mPresenter.startToLoad(getArguments().getString("merchantCategoryId"), getBaseAct().getEtSearchText());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(View view) {
        line1 = view.findViewById(R.id.line_1);
        line2 = view.findViewById(R.id.line_2);


        rvInputNotice = view.findViewById(R.id.rv_input_notice);
        // The layout manager and divider are set once here; each response replaces only the
        // adapter.
        rvInputNotice.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        rvInputNotice.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseAct())
                .color(getResources().getColor(R.color.base_color_line))
                .size(1)
                .margin(1, 1).build());
    }

    @Override
    public void initAdapter(SearchInputWordsModelImpl data) {
        setAdapter(new SearchInputWordsAdapter(this, data));
    }

    @Override
    public void setAdapter(SearchInputWordsAdapter adapter) {
        rvInputNotice.setAdapter(adapter);
        // With no suggestions, both lines are hidden, so an empty result leaves no stray
        // separators.
        if (adapter.getItemCount() == 0) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SearchActivity getBaseAct() {
        return (SearchActivity) getActivity();
    }

    @Override
    public void clickKeywords(String keywords) {
        getBaseAct().toSearch(keywords);
    }

    @Override
    public Context getViewSelf() {
        return getActivity();
    }
}
