/*
 * Shows a list of doctors that can be filtered by department and by professional rank through two
 * drop-down menus. A presenter fetches the filter options, the doctor list and a consultation
 * price, and sends them back through setFilter, setData and setPrice. Choosing an entry in a
 * drop-down rebuilds the request map from both current selections and asks the presenter again.
 * Pull-to-refresh clears both filters. Tapping a doctor opens the detail route, but only once a
 * price has arrived.
 */
package com.garneno.huyaobang.ui.doctor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.DoctorFilterBean;
import com.garneno.hybbase.bean.DoctorListBean;
import com.garneno.hybbase.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;

/**
 * Route path under which ARouter opens this screen.
 */
@Route(path = "/huyaobang/doctor_list")
public class DoctorListActivity extends BaseActivity implements DoctorListContract.View {
    private TextView tvDepartment,tvRank;
    private RecyclerView rvDoctor;
    private RefreshLayout refreshLayout;
    private DoctorListPresenter doctorListPresenter;
    private DoctorFilterBean filterList;
    private DoctorListAdapter dAdapter;
    private DefaultLayout defaultLayout;
    //科室,职称
    private String department,rank,price;
    /**
     * Query parameters of the latest filtered request; a new map is built on each selection.
     */
    private HashMap<String,String> map;
    /**
     * One popup is reused for both menus; its content view is replaced every time it opens.
     */
    private PopupWindow popupWindow = new PopupWindow();
    /**
     * Both adapters are created on the first opening of their menu and kept, so the highlighted
     * row survives later openings.
     */
    private DoctorFilterDepartmentAdapter departmentAdapter;
    private DoctorFilterRankAdapter rankAdapter;

    @Override
    protected void initView() {
        initTitle(2,R.string.title_doctor_list);
        tvDepartment = findViewById(R.id.tv_doctor_department);
        // Both headers start unselected, with a white background and the down arrow.
        setTextViewSelect(tvDepartment,false,true);
        tvRank = findViewById(R.id.tv_doctor_rank);
        setTextViewSelect(tvRank,false,true);
        rvDoctor = findViewById(R.id.rv_doctor);
        defaultLayout = findViewById(R.id.dl_doctor_error);
        rvDoctor.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.sr_doctor_refresh);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initListener() {
        tvDepartment.setOnClickListener(this);
        tvRank.setOnClickListener(this);
        // Refresh drops both selections and reloads with an empty map, meaning no filter. It also
        // restores the "all" header labels and sets pos to -1 so that no drop-down row stays
        // highlighted.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            department = null;
            rank = null;
            doctorListPresenter.getDoctorList(new HashMap<>());
            tvDepartment.setText("全部科室");
            tvRank.setText("所有职称");
            if(departmentAdapter!=null) {
                departmentAdapter.setPos(-1);
            }
            if(rankAdapter!=null){
                rankAdapter.setPos(-1);
            }
        });
        // Only pull-to-refresh is used; loading more at the footer is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before any request. The filter options and the unfiltered list
        // are requested together, and the loading dialog shown here is dismissed in hasData.
        doctorListPresenter = new DoctorListPresenter(DoctorListActivity.this);
        doctorListPresenter.getFilter();
        showDialog();
        doctorListPresenter.getDoctorList(new HashMap<>());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_doctor_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Marks only the tapped header as active and resets the other one.
     */
    private void selectMenu(TextView tv){
        setTextViewSelect(tvDepartment,tv.equals(tvDepartment),true);
        setTextViewSelect(tvRank,tv.equals(tvRank),true);
    }

    /**重置title
     * @param tv 需要修改的textview
     * @param isCheck 是否是点击状态
     * @param isShow 是否要显示箭头
     */
    private void setTextViewSelect(TextView tv,boolean isCheck,boolean isShow){
        tv.setSelected(true);
        // Chooses the header's surrounding layout by id; it gets base_bg while its menu is open
        // and white otherwise.
        if(tv.getId()==R.id.tv_doctor_department){
            findViewById(R.id.ll_doctor_department).setBackgroundResource(!isCheck?android.R.color.white:R.color.base_bg);
        }else{
            findViewById(R.id.ll_doctor_rank).setBackgroundResource(!isCheck?android.R.color.white:R.color.base_bg);
        }
        tv.setTextColor(ContextCompat.getColor(this,isCheck? R.color.main_color: R.color.base_color_title_text));
        if(isShow) {
            Drawable drawable = ContextCompat.getDrawable(this, isCheck ? R.drawable.icon_chose_up : R.drawable.icon_unchose_down);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
            tv.setCompoundDrawablePadding(10);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_doctor_back:
                finish();
                break;
            case R.id.tv_doctor_department:
                // A menu opens only after the filters have loaded with a non-empty list; otherwise
                // the tap is ignored and the header keeps its look.
                if(filterList == null || filterList.getData().getDepartmentList()==null || filterList.getData().getDepartmentList().size()==0){
                    return;
                }
                selectMenu(tvDepartment);
                showPopupWindow(0);
                break;
            case R.id.tv_doctor_rank:
                if(filterList == null || filterList.getData().getRankList()==null || filterList.getData().getRankList().size()==0) {
                    return;
                }
                selectMenu(tvRank);
                showPopupWindow(1);
                break;
        }
    }

    @Override
    public void hasData(boolean hasNet, int type) {
        // Every response ends the loading dialog and the refresh animation, whether or not the
        // network answered.
        delDialog();
        refreshLayout.finishRefresh();
        if(!hasNet){
            // type chooses which default-layout state is shown when there is no network; type 2
            // also hides the layout's button text.
            if(type==1){
                defaultLayout.showDefaultLayout(22,true);
            }else if(type==2) {
                defaultLayout.showDefaultLayout(2, true);
                defaultLayout.setBtnTextVisible(false);
            }
        }else{
            defaultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFilter(DoctorFilterBean data) {
        // Adds an entry with type 0 at the head of each list, so row 0 in either menu means "no
        // filter". The map-building code skips values equal to "0" for this reason. The lists are
        // changed in place and are shared with the drop-down adapters.
        filterList = data;
        //设置第一个为全部
        DoctorFilterBean.DataBean.DepartmentListBean bean = new DoctorFilterBean.DataBean.DepartmentListBean();
        bean.setDepartmentText("全部科室");
        bean.setDepartmentType(0);
        filterList.getData().getDepartmentList().add(0,bean);

        DoctorFilterBean.DataBean.RankListBean bean1 = new DoctorFilterBean.DataBean.RankListBean();
        bean1.setRankText("所有职称");
        bean1.setRankType(0);
        filterList.getData().getRankList().add(0,bean1);
    }

    @Override
    public void setData(DoctorListBean list) {
        // A missing response leaves the current list as it is.
        if(list == null || list.getData()==null){
            return;
        }
        // The adapter is created on the first response; later responses replace its rows in place.
        if(dAdapter==null){
            dAdapter = new DoctorListAdapter(DoctorListActivity.this,list.getData());
            rvDoctor.setAdapter(dAdapter);
        }else{
            dAdapter.setData(list.getData());
        }

        dAdapter.setIc((pos, view) -> {
            // The detail screen needs a price. Until setPrice has run, a tap only shows a toast.
            if(TextUtils.isEmpty(price)){
                ToastUtils.showShort("网络生病了，正在吃药");
                return;
            }
            // Passes the tapped doctor's bean and the current price string to the detail route.
            ARouter.getInstance().build("/huyaobang/doctor").withSerializable("FromDoctorList",dAdapter.getDcDetails(pos)).withString("doctor_price",price).navigation();
        });
        dAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPrice(String price) {
        // The price is stored for the click check and also pushed into the adapter, so every row
        // redraws with it.
        this.price = price;
        dAdapter.setPrice(price);
        dAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh list view for each opening, while the adapters persist across openings.
     */
    private void showPopupWindow(int type) {
        //设置弹窗内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.doctor_dialog_list, null);
        RecyclerView listView = contentView.findViewById(R.id.rv_dialogplus_list);
        //加分割线
        listView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this) .color(getResources().getColor(R.color.base_color_line)) .size(3) .build());
        listView.setLayoutManager(new LinearLayoutManager(DoctorListActivity.this));
        //创建并显示popWindow
        popupWindow.setFocusable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // type 0 anchors the popup under the department header, and any other value under the rank
        // header.
        popupWindow.showAsDropDown((type==0)?tvDepartment:tvRank);

        switch (type){
            case 0:
                if(departmentAdapter==null){
                    departmentAdapter = new DoctorFilterDepartmentAdapter(DoctorListActivity.this,filterList);
                    listView.setAdapter(departmentAdapter);
                    departmentAdapter.setIc((pos, view) -> {
                        // Builds the query from both filters. With department type 5 and an
                        // earlier rank "3", the map is {department=5, professionalRanks=3}.
                        // Choosing row 0 (type 0) leaves the department key out.
                        map = new HashMap<>();
                        department = ""+filterList.getData().getDepartmentList().get(pos).getDepartmentType();
                        tvDepartment.setText(filterList.getData().getDepartmentList().get(pos).getDepartmentText());

                        if(!department.equals("0")) {
                            map.put("department", department);
                        }
                        if(!TextUtils.isEmpty(rank) && !rank.equals("0")) {
                            map.put("professionalRanks", rank);
                        }
                        showDialog();
                        doctorListPresenter.getDoctorList(map);
                        // The highlight moves only after the request is sent; the popup then
                        // closes, which triggers the dismiss listener.
                        departmentAdapter.setPos(pos);
                        departmentAdapter.notifyDataSetChanged();
                        popupWindow.dismiss();
                    });
                }
                break;
            case 1:
                if(rankAdapter==null){
                    rankAdapter = new DoctorFilterRankAdapter(DoctorListActivity.this,filterList);
                    listView.setAdapter(rankAdapter);
                    rankAdapter.setIc((pos, view) -> {
                        // Mirror of the department handler. Rank "0" is left out, and the stored
                        // department is added only when it is non-empty and not "0".
                        map = new HashMap<>();
                        rank = ""+filterList.getData().getRankList().get(pos).getRankType();
                        tvRank.setText(filterList.getData().getRankList().get(pos).getRankText());

                        if(!rank.equals("0")) {
                            map.put("professionalRanks", rank);
                        }
                        if(!TextUtils.isEmpty(department) && !department.equals("0")) {
                            map.put("department", department);
                        }
                        showDialog();
                        doctorListPresenter.getDoctorList(map);
                        rankAdapter.setPos(pos);
                        rankAdapter.notifyDataSetChanged();
                        popupWindow.dismiss();
                    });
                }
                break;
        }

        // The list view is new on each call, so an adapter created on an earlier opening must be
        // attached to it again here.
        listView.setAdapter((type==0)?departmentAdapter:rankAdapter);

        //下拉框消失时修改下拉框样式
        popupWindow.setOnDismissListener(() -> {
            setTextViewSelect(tvDepartment,false,true);
            setTextViewSelect(tvRank,false,true);
        });
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
