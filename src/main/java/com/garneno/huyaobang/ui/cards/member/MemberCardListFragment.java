/*
 * Shows a paged, overlapping stack of member cards and opens a card's detail with a shared-element
 * transition. initPresenter starts the first load and a progress dialog, and the presenter then
 * calls setAdapter(list, isNew) with each page and hasData to switch the empty/error layout.
 * Pull-to-refresh reloads page 1, and scrolling to the last item asks for the next page, which the
 * presenter throttles. A tap on a card reaches toDetail through the adapter's click listener, and
 * toDetail swaps this fragment for MemberCardDetailFragment on the back stack.
 */
package com.garneno.huyaobang.ui.cards.member;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cards.CardActivity;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.utils.DensityUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class MemberCardListFragment extends BaseFragment implements MemberCardContract.View {

    public MemberCardPresenter memberCardPresenter;
    private RefreshLayout refreshLayout;
    public RecyclerView rv;
    public DefaultLayout dlError;

    /**
     * Stays null until the first non-null page arrives, and is then reused for every later page.
     */
    private MemberCardAdapter adapter;

    @Override
    protected int setContentLayout() {
        return R.layout.f_base_list;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.sr_refresh);
        rv = view.findViewById(R.id.rv);
        // The adapter is null on a first view but set when the view is rebuilt after returning
        // from the detail screen, so the loaded cards show again.
        rv.setAdapter(adapter);
        dlError = view.findViewById(R.id.dl_error);
        refreshLayout.setEnableLoadMore(false);
        // The negative bottom offset pulls each next card 77dp up over the previous one, which
        // makes the cards overlap in a stack.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 限定item间隙
                outRect.bottom = 0 - DensityUtil.dip2px(77);
            }
        });
    }

    @Override
    protected void initPresenter() {
        memberCardPresenter = new MemberCardPresenter(this);
        // The presenter's success and failure callbacks call delDialog, so every request that
        // finishes closes the dialog opened here.
        memberCardPresenter.loadData(true);
        getBaseAct().showDialog();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> memberCardPresenter.loadData(true));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on every scroll event while the last item is visible, so loadData(false)
                // is called repeatedly. The presenter's refuseCall flag and its total check drop
                // the extra calls. The cast assumes a LinearLayoutManager.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                    memberCardPresenter.loadData(false);
                }
            }
        });
    }

    @Override
    public BaseActivity getBaseAct() {
        return getActivity() instanceof CardActivity ? (CardActivity) getActivity() : (getActivity() instanceof MemberCardActivity ? ((MemberCardActivity) getActivity()) : null);
    }

    @Override
    public void hasData(boolean hasData, int dataError) {
        refreshLayout.finishRefresh();
        if (!hasData) {
            dlError.setVisibility(View.VISIBLE);
            switch (dataError) {
                case 50:
                    dlError.showDefaultLayout(50,true);
                    break;
                case 3:
                    dlError.setType(1);
                    dlError.setClick(v -> {
                        memberCardPresenter.loadData(true);
                    });
                    break;
                case 2:
                    dlError.setType(2);
                    dlError.setClick(v -> {
                        memberCardPresenter.loadData(true);
                    });
                    break;
                case 1:
                    dlError.showDefaultLayout(56,true);
                    break;
            }
        } else {
            dlError.showDefaultLayout(-1,false);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Implements the contract overload: it attaches the given adapter and adds a -70dp overlap
        // to every item except the last. With 3 items, positions 0 and 1 are overlapped and
        // position 2 keeps its full height.
        rv.setAdapter(adapter);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition != adapter.getItemCount() - 1) {
                    outRect.bottom = 0 - DensityUtil.dip2px(70);
                }
            }
        });
    }

    @Override
    public Context getViewSelf() {
        return getBaseAct();
    }

    /**
     * A null list is ignored. The first non-null list creates the adapter around that same list
     * object, and isNew is not used in that case. Later calls replace or extend the list through
     * setData and then redraw everything.
     */
    public void setAdapter(ArrayList<CardBean.Member> list, boolean isNew) {
        if (list == null) return;
        if (adapter == null) {
             adapter = new MemberCardAdapter(list, getViewSelf());
            adapter.setIc(new BaseAdapter.ItemClickListener() {

                @Override
                public void click(int position, View view) {
                }

                @Override
                public void toMemberCardDetail(CardBean.Member member, boolean justOne, View v) {
                    toDetail(member, justOne, v);
                }
            });
            rv.setAdapter(adapter);
        } else {
            adapter.setData(list, isNew);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Gives the tapped view and the list the transition names that the detail fragment sets on its
     * card content and bottom area, so both pairs can match. A detail fragment already found by
     * tag is reused with the arguments it already has.
     */
    private void toDetail(CardBean.Member member, boolean justOne, View v) {
        ViewCompat.setTransitionName(v, "card" + member.getCardNum());
        ViewCompat.setTransitionName(rv, "RecyclerView");
        Fragment sm = getFragmentManager().findFragmentByTag(MemberCardDetailFragment.class.getSimpleName());
        if (sm == null) {
            sm = new MemberCardDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("card", member);
            bundle.putBoolean("justOne", justOne);
            sm.setArguments(bundle);
        }

        // The system move transition is used both for entering and for returning, and overlap lets
        // the shared card start moving while the list is still leaving.
        Transition t = TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move);
        sm.setSharedElementEnterTransition(t);
        sm.setSharedElementReturnTransition(t);
        sm.setAllowEnterTransitionOverlap(true);
        sm.setAllowReturnTransitionOverlap(true);
        // The list leaves by sliding to the bottom edge combined with the inflated card
        // transition, and comes back with the slide alone.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.BOTTOM);
        Transition t2 = TransitionInflater.from(getContext()).inflateTransition(R.transition.card_details_enter_transition);
        setExitTransition(new TransitionSet().addTransition(slide).addTransition(t2));
        setReenterTransition(slide);
        // replace removes this fragment's view, and addToBackStack lets the detail fragment's
        // onBackPressed restore the list.
        getFragmentManager().beginTransaction().addSharedElement(v, ViewCompat.getTransitionName(v))
                .addToBackStack(TAG)
                .replace(R.id.container, sm, MemberCardDetailFragment.class.getSimpleName())
                .commit();
    }
}
