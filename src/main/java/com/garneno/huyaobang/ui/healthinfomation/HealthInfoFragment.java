/*
 * Hosts the health news screen: a tab strip and pager with one list page per category from the
 * InfoCategoryBean in the arguments, plus a popup grid for picking a category. newInstance stores
 * the back-button flag, the bean and a starting category id. onAttach builds the pager adapter
 * from the bean, and initData reads the flag and id. onViewCreated wires the views, selects the
 * page for that id, then installs listeners and the presenter. Presenter results switch the screen
 * between the pager and an error view that offers a retry.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.huyaobang.widget.tablayout.MaterialTabLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.InfoCategoryBean;

import java.util.List;

public class HealthInfoFragment extends BaseFragment implements HealthInformationContract.View {
    /**
     * Arguments key for whether a back button that finishes the activity is shown.
     */
    public static final String KEY_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON";

    private boolean showBack = false;
    private MaterialTabLayout info_tabs;
    private ViewPager info_viewpager;
    private HealthInfoViewPagerAdapter adapter;
    private DefaultLayout dlError;
    private HealthInformationContract.Presenter mPresenter;
    private HealthCategoryAdapter hAdapter;
    private ImageView ivMore;
    private View line;
    /**
     * Chosen category id used to highlight the popup entry; it starts from the argument and
     * afterwards changes only through popup selections.
     */
    private String cid = "";

    public static HealthInfoFragment newInstance(boolean showBackButton, InfoCategoryBean infoCategoryBean, String categoryId) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_BACK_BUTTON, showBackButton);
        args.putSerializable("InfoBean", infoCategoryBean);
        args.putString("category_id", categoryId);
        HealthInfoFragment fragment = new HealthInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach so it exists before onViewCreated sets it on the pager; it reads the
        // bean from the arguments, so the fragment must be created through newInstance.
        adapter = new HealthInfoViewPagerAdapter(getChildFragmentManager(), (InfoCategoryBean) getArguments().getSerializable("InfoBean"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setContentLayout(), container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBack = getArguments().getBoolean(KEY_SHOW_BACK_BUTTON);
        // If this is null, it matches no category, so getNowPos returns 0.
        cid = getArguments().getString("category_id");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // No super call: BaseFragment's would run initListener/initPresenter before the views
        // below are found (NPE); this fragment runs them itself at the end.
        View ivBack = view.findViewById(R.id.iv_base_left);
        if (showBack) {
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener((view2) -> getActivity().finish());
        } else {
            ivBack.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_base_title)).setText("健康资讯");
        dlError = view.findViewById(R.id.dl_error);
        info_tabs = view.findViewById(R.id.info_tabs);
        info_tabs.setBottomLineColor(Color.TRANSPARENT);
        info_viewpager = view.findViewById(R.id.info_viewpager);
        info_viewpager.setAdapter(adapter);
        info_tabs.setTabMode(0);
        // The tabs take their titles from the pager adapter's getPageTitle, one per category.
        info_tabs.setupWithViewPager(info_viewpager);
        ivMore = view.findViewById(R.id.iv_info_more);
        line = view.findViewById(R.id.v_line_health);
        // Opens on the category given in the arguments; when no category matches, the first page
        // is used.
        info_viewpager.setCurrentItem(getNowPos());
        // Posted so the tab is measured first. The margin is (tab width − title length × sp_14) /
        // 2; for example, a 200px tab with a 4-character title and a 40px sp_14 gives (200 − 160)
        // / 2 = 20.
        info_tabs.post(() -> {
            //动态设置 tabpadding 使其居中
            info_tabs.setTabMargin((int) (info_tabs.getTabAt(getNowPos()).getTabWidth(getNowPos()) - info_tabs.getTabAt(getNowPos()).getText().length() * getResources().getDimension(R.dimen.sp_14)) / 2);
        });

        initListener();
        initPresenter();
    }

    private int getNowPos() {
        // Linear search over the bean's categories for cid. It returns the first matching index or
        // 0; for example, ids "1", "5", "9" with cid "5" give 1.
        List<InfoCategoryBean.DataBean.ListBean> list = ((InfoCategoryBean) getArguments().getSerializable("InfoBean")).getData().getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCategory_id().equals(cid)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HealthInformationPresenter(this);
        // Built from the same argument bean as the pager adapter, so showPop uses a popup position
        // directly as a pager index.
        hAdapter = new HealthCategoryAdapter(getContext(), (InfoCategoryBean) getArguments().getSerializable("InfoBean"));
    }

    @Override
    protected void initListener() {
        // Retry shows the activity's dialog and reloads the category list through the presenter.
        dlError.setClick(type -> {
            ((BaseActivity) getActivity()).showDialog();
            mPresenter.getClassificationList();
        });
        ivMore.setOnClickListener(view -> showPop());
    }

    private void showPop() {
        // Every tap on the more icon inflates a new popup view while hAdapter is reused; its
        // highlight is refreshed from cid before the popup is shown.
        View view2 = LayoutInflater.from(getContext()).inflate(R.layout.pop_health_category, null);
        RecyclerView recyclerView = view2.findViewById(R.id.health_title);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(hAdapter);
        hAdapter.setNowTitle(cid);
        hAdapter.notifyDataSetChanged();
        // The popup is full width with its height taken from dp_190, and it is focusable and
        // outside-touchable so a touch outside it dismisses it.
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) getBaseAct().getResources().getDimension(R.dimen.dp_190));
        popupWindow.setContentView(view2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable cy = new ColorDrawable();
        popupWindow.setBackgroundDrawable(cy);
        // Anchored directly below the line view with no offset.
        popupWindow.showAsDropDown(line, 0, 0);
        // Tapping a category moves the pager to the same index, records that category's id in cid
        // for the next popup's highlight, and closes the popup.
        hAdapter.setIc(new BaseAdapter.ItemClickListener() {
            @Override
            public void click(int position, View view) {
                info_viewpager.setCurrentItem(position);
                cid = ((InfoCategoryBean) getArguments().getSerializable("InfoBean")).getData().getList().get(position).getCategory_id();
                popupWindow.dismiss();
            }
        });
        // The popup's title view also closes it without changing the selection.
        view2.findViewById(R.id.tv_health_pop_title).setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }


    @Override
    public HealthInformationListActivity getBaseAct() {
        return (HealthInformationListActivity) getActivity();
    }

    @Override
    public void hasData(boolean b, int code) {
        // On failure the tabs and pager are hidden and the error view gets a retry handler. Code 2
        // sets error type 2 and code 3 sets type 1; any other code leaves the current type
        // unchanged.
        if (!b) {
            info_tabs.setVisibility(View.GONE);
            info_viewpager.setVisibility(View.GONE);
            dlError.setVisibility(View.VISIBLE);
            dlError.setClick(type -> {
                ((BaseActivity) getActivity()).showDialog();
                mPresenter.getClassificationList();
            });
            switch (code) {
                case 2:
                    dlError.setType(2);
                    break;
                case 3:
                    dlError.setType(1);
                    break;
                default:
                    break;
            }
        } else {
            info_tabs.setVisibility(View.VISIBLE);
            info_viewpager.setVisibility(View.VISIBLE);
            dlError.setVisibility(View.GONE);
        }
    }

    @Override
    public void delDialog() {
        ((BaseActivity) getActivity()).delDialog();
    }

    @Override
    public void setClassificationList(InfoCategoryBean.DataBean list) {
        // A new category list replaces all pager pages.
        adapter.refresh(list);
    }

    @Override
    public Context getViewSelf() {
        return getContext();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.health_information;
    }
}
