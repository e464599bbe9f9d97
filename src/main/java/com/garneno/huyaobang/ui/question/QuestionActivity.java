/*
 * Shows hot questions grouped by category. initPresenter asks QuestionPresenter for the category
 * list, and setCategory then builds one pager page per category, links the tab strip to the pager
 * and creates the adapter used by the category popup. categoryName tracks the selected category:
 * it is seeded from the launching intent, kept in step by the page-change listener and by popup
 * clicks, and handed to the popup adapter so the current entry is highlighted. The arrow stays
 * disabled until a non-null category list arrives, so showPop never runs while qAdapter is still
 * null.
 */
package com.garneno.huyaobang.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.huyaobang.widget.tablayout.MaterialTabLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.QuestionCategoryBean;

import java.util.List;

/**
 * des: 热门问答tablayout+viewpager+list
 **/
@Route(path = "/huyaobang/hotQuestion")
public class QuestionActivity extends BaseActivity implements QuestionContact.View {
    private DefaultLayout defaultLayout;
    private MaterialTabLayout tabLayout;
    private ImageView ivArrow;
    private ViewPager vp;
    private QuestionCategoryAdapter qAdapter;
    private View line;
    /**
     * Category list from the last setCategory call. Pager positions, popup positions and indices
     * into this list match one to one because both adapters are built from it.
     */
    private List<QuestionCategoryBean.QuestionCategory> list;
    /**
     * Name of the selected category, or null or empty before setCategory resolves one. The popup
     * adapter highlights position 0 when this is empty.
     */
    private String categoryName;
    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.tv_base_title)).setText("热门问答");
        findViewById(R.id.iv_base_left).setOnClickListener(v -> finish());
        defaultLayout=findViewById(R.id.dl_hot_question);
        tabLayout=findViewById(R.id.mtl_hot_question);
        tabLayout.setBottomLineColor(Color.TRANSPARENT);
        ivArrow=findViewById(R.id.iv_hot_question);
        // Kept disabled until setCategory receives a list, because the click handler uses qAdapter
        // and list, and both are set only there.
        ivArrow.setEnabled(false);
        vp=findViewById(R.id.vp_hot_question);
        line=findViewById(R.id.v_line_health);
    }

    @Override
    protected void initListener() {
        ivArrow.setOnClickListener(v -> showPop());
    }

    @Override
    protected void initPresenter() {
        QuestionPresenter p=new QuestionPresenter(this);
        p.getCategory();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_question;
    }

    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_health_category, null);
        RecyclerView rv=view.findViewById(R.id.health_title);
        // Four categories per row.
        rv.setLayoutManager(new GridLayoutManager(this,4));
        rv.setAdapter(qAdapter);
        // Pushes the current selection into the shared adapter before display so the right entry
        // is coloured. The same adapter instance is reused each time the popup opens.
        qAdapter.setNowTitle(categoryName);
        qAdapter.notifyDataSetChanged();
        final int dimension = (int) getResources().getDimension(R.dimen.dp_190);
        PopupWindow pw=new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,dimension);
        pw.setContentView(view);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable());
        // Anchors the popup directly below the divider view.
        pw.showAsDropDown(line,0,0);
        // The click callback is replaced on every opening so it closes over this popup instance.
        // Choosing an item moves the pager, which also fires onPageSelected and sets categoryName
        // again.
        qAdapter.setIc((position, gestureView) -> {
            vp.setCurrentItem(position);
            categoryName=list.get(position).getName();
            pw.dismiss();
        });
        view.findViewById(R.id.tv_health_pop_title).setOnClickListener(v -> pw.dismiss());
    }

    @Override
    public void setCategory(QuestionCategoryBean bean) {
        list = bean.getData().getQuestion_category_list();
        if(list==null){
            // A null list leaves the screen without pages and with the arrow still disabled.
            return;
        }
        ivArrow.setEnabled(true);
        qAdapter=new QuestionCategoryAdapter(this,list);
        vp.setAdapter(new QuestionVpAdapter(getSupportFragmentManager(),list));
        tabLayout.setTabMode(0);
        tabLayout.setupWithViewPager(vp);
        // 按当前tab宽度与文字宽度(14sp)计算指示条两侧margin
        tabLayout.post(() -> {
            // The block is posted so the tab has been laid out and reports a real width. Only the
            // current tab is measured, and its margin is applied to all tabs. Example: a 300px tab
            // with a four-character label and a 14sp dimension of 42px gives (300 - 168) / 2 =
            // 66px on each side.
            float wholeWidth = tabLayout.getTabAt(vp.getCurrentItem()).getTabWidth(vp.getCurrentItem());
            float textSize = tabLayout.getTabAt(vp.getCurrentItem()).getText().length() * (getResources().getDimension(R.dimen.sp_14));
            int tabMargin = (int) (wholeWidth - textSize) / 2;
            tabLayout.setTabMargin(tabMargin);
        });
        // When the launcher passed a category name, the pager jumps to the matching index. If
        // several names match, the last match wins; with no match the pager stays on page 0.
        categoryName=getIntent().getStringExtra("intent_param_question_category_name");
        if(!TextUtils.isEmpty(categoryName)){
            for(int i=0;i<list.size();i++){
                if(categoryName.equals(list.get(i).getName())){
                    vp.setCurrentItem(i);
                }
            }
        }
        // categoryName is then set to the name of whatever page is showing, so an unknown intent
        // name is replaced by the first category's name.
        if(!list.isEmpty()){
            categoryName=list.get(vp.getCurrentItem()).getName();
        }
        // Keeps categoryName in step with swipes and tab taps.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                categoryName=list.get(position).getName();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void hasData(boolean has, int loading) {

    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
