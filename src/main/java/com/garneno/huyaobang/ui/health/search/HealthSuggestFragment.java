/*
 * Shows keyword suggestions for the host search activity's current input as a divided list, and
 * passes a tapped suggestion back to the activity to run the search. Creating the presenter starts
 * a suggestion request at once. When the response arrives, the presenter calls initAdapter, which
 * wraps the model in an adapter and hands it to setAdapter. The two separator lines are visible
 * only while the list has at least one item.
 */
package com.garneno.huyaobang.ui.health.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class HealthSuggestFragment extends BaseFragment<HealthSearchActivity> implements HealthSuggestContract.View, HealthSuggestAdapter.ClickCallback {

    private View line1, line2;
    private RecyclerView rvInputNotice;
    private HealthSuggestContract.Presenter mPresenter;


    @Override
    protected void initPresenter() {
        // The load started here reaches setAdapter later, on its callback, and that method uses
        // rvInputNotice, line1 and line2, so initView must already have found them.
        mPresenter = new HealthSuggestPresenter(this);
        mPresenter.startToLoad(getBaseAct().getEtSearchText());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View rootView) {
        line1 = rootView.findViewById(R.id.line_1);
        line2 = rootView.findViewById(R.id.line_2);
        rvInputNotice = rootView.findViewById(R.id.rv_input_notice);
        rvInputNotice.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getBaseAct())
                .color(getResources().getColor(R.color.base_color_line))
                .size(1)
                .margin(1, 1)
                .build();
        rvInputNotice.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_search_input;
    }

    @Override
    public void initAdapter(HealthSuggestModelImpl pModelImpl) {
        setAdapter(new HealthSuggestAdapter(this, pModelImpl));
    }

    @Override
    public void setAdapter(HealthSuggestAdapter adapter) {
        rvInputNotice.setAdapter(adapter);
        // With zero items both separators are hidden, and any positive count shows them again, so
        // a later non-empty result restores them after an empty one.
        if (adapter.getItemCount() == 0) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public HealthSearchActivity getBaseAct() {
        // Casts the host to HealthSearchActivity; the fragment depends on that host for
        // getEtSearchText and toSearch.
        return (HealthSearchActivity) getActivity();
    }

    @Override
    public void clickKeywords(String key) {
        // A tapped suggestion key becomes the search term handed to the host activity.
        getBaseAct().toSearch(key);
    }

    @Override
    public Context getViewSelf() {
        return getActivity();
    }
}
