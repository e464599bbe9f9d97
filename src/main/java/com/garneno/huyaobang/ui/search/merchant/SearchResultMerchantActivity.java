/*
 * Shows merchant search results: criteria come from the launching Intent's extras and go into a
 * string map with merchantCategoryId fixed at "1". The map is handed to
 * SearchResultMerchantPresenter, which calls back through the contract's View methods. hasData,
 * setAdapter and setTopStatus switch between the result list, the default layout, the empty views
 * and the top banner. A query runs on every onResume, again when a new Intent arrives through
 * onNewIntent, and after the address picker returns extras; that last case also sets a flag so
 * that finish routes back to the main screen.
 */
package com.garneno.huyaobang.ui.search.merchant;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.address.selectaddress.SelectAddressActivity;
import com.garneno.huyaobang.ui.main.buymedicine.BuyActivity;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;

import java.util.HashMap;
import java.util.Locale;

@Route(path = "/huyaobang/searchMerchantResults")
public class SearchResultMerchantActivity extends BaseActivity implements
    SearchResultMerchantContact.View {

  /**
   * Search criteria map, replaced wholesale by both initData methods. onResume, the retry clicks
   * and onActivityResult read this field at call time, so they query with the latest map.
   */
  private HashMap<String,String> params;

  private TextView tvCategoryName;
  private TextView tvKeyword;
  private DefaultLayout dlSearch;
  private RecyclerView rvSearch;
  private LinearLayout llMerchantEmpty;
  private LinearLayout llTop;
  private LinearLayout llNoMemberMerchant;
  private TextView tvMerchantNum;
  private TextView tvMemberMerchantNoMerchandise;
  private LinearLayout llSearchEmpty;
  private TextView tv2Main;
  private TextView tv2Location;

  private SearchResultMerchantPresenter presenter;
  private String merchantIds;
  private boolean isFormScan;
  private boolean isRest;

  private String barCode;
  private String brandNames;
  private String categoryId;
  private String categoryLevel;
  private String categoryName;
  private String keyword;
  /**
   * Set once the address picker returns data and never reset here; finish reads it to decide
   * whether to route to the main screen.
   */
  private boolean changeAddress;

  @Override
  protected int setContentLayout() {
    return R.layout.activity_search_result_merchant;
  }

  @Override
  protected void initData() throws NullPointerException {
    // Each string extra falls back to "" so every value put into params is non-null; merchantIds
    // gets no fallback and may stay null when forwarded on the keyword click.
    barCode =
      getIntent().getStringExtra("barcode") == null ? ""
        : getIntent().getStringExtra("barcode");
    brandNames =
      getIntent().getStringExtra("brandNames") == null ? ""
        : getIntent().getStringExtra("brandNames");
    categoryId =
      getIntent().getStringExtra("categoryId") == null ? ""
        : getIntent().getStringExtra("categoryId");
    categoryLevel =
      getIntent().getStringExtra("categoryLevel") == null ? ""
        : getIntent().getStringExtra("categoryLevel");
    categoryName =
      getIntent().getStringExtra("categoryName") == null ? ""
        : getIntent().getStringExtra("categoryName");
    keyword =
      getIntent().getStringExtra("keyword") != null ?
        getIntent().getStringExtra("keyword") : "";
    merchantIds =
      getIntent().getStringExtra("merchantIds");
    isFormScan =
      getIntent().getBooleanExtra("intent_param_from_scan",false);
    isRest =
      getIntent().getBooleanExtra("intent_param_is_rest",false);

    /** 搜索查询条件 **/
    params = new HashMap<>();
    params.put("barCode", barCode);
    params.put("brandNames", brandNames);
    params.put("categoryId", categoryId);
    params.put("categoryLevel", categoryLevel);
    params.put("categoryName", categoryName);
    params.put("keyword", keyword);
    // Always "1", the same value forwarded when the keyword view reopens the search screen.
    params.put("merchantCategoryId", "1");
  }

  @Override
  protected void initView() {
    tvCategoryName = findViewById(R.id.tv_search_category_name);
    tvKeyword = findViewById(R.id.tv_search_keyword);
    dlSearch = findViewById(R.id.dl_search);
    rvSearch = findViewById(R.id.rv_search);
    rvSearch.setLayoutManager(new LinearLayoutManager(this));
    llMerchantEmpty = findViewById(R.id.ll_merchant_empty);
    llTop = findViewById(R.id.ll_top);
    llNoMemberMerchant = findViewById(R.id.ll_no_member_merchant);
    tvMerchantNum = findViewById(R.id.tv_merchant_num);
    tvMemberMerchantNoMerchandise = findViewById(R.id.tv_member_merchant_no_merchandise);
    // Hidden until setTopStatus decides from the result counts whether the banner appears.
    llTop.setVisibility(View.GONE);
    llSearchEmpty = findViewById(R.id.ll_search_empty);
    tv2Main = findViewById(R.id.tv_search_to_main);
    tv2Location = findViewById(R.id.tv_search_switch_locate);

    // Reads the raw extra; TextUtils.isEmpty treats null and "" alike, so either case shows the
    // category name header, while any non-empty keyword shows the keyword view instead.
    String s = getIntent().getStringExtra("keyword");
    if (TextUtils.isEmpty(s)) {
      tvKeyword.setVisibility(View.GONE);
      tvCategoryName.setVisibility(View.VISIBLE);
      tvCategoryName.setText(getIntent().getStringExtra("categoryName"));
    } else {
      tvKeyword.setVisibility(View.VISIBLE);
      tvCategoryName.setVisibility(View.GONE);
      tvKeyword.setText(s);
    }
  }

  @Override
  protected void initListener() {
    findViewById(R.id.iv_search_back).setOnClickListener(this);
    tvKeyword.setOnClickListener(this);
    tv2Main.setOnClickListener(v -> ARouter.getInstance()
      .build("/huyaobang/main")
      .withInt("intent_param_main_type",0)
      .navigation());
    // Request code 1 is the one onActivityResult checks; MAIN_PAGE_GPS_CHANGE is passed to the
    // address screen as true.
    tv2Location.setOnClickListener(v -> startActivityForResult(new Intent(this,SelectAddressActivity.class)
      .putExtra("MAIN_PAGE_GPS_CHANGE",true),1));
    llNoMemberMerchant.setOnClickListener(v -> startActivity(new Intent(this, BuyActivity.class)));

  }

  @Override
  protected void initPresenter() {
    presenter = new SearchResultMerchantPresenter(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs the current query each time the screen resumes, including its first display and returns
    // from other screens.
    presenter.getSearchResult(params);

  }

  @Override
  public Context getViewSelf() {
    return null;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_search_back:
        finish();
        break;
      case R.id.tv_search_keyword:

        // Reopens the search route with the current keyword, barcode, merchantIds and scan flag so
        // the query can be edited, and marks the call as coming from a category rather than from a
        // merchant.
        ARouter.getInstance()
          .build("/huyaobang/ROUTER_SEARCH")
          .withString("merchantIds", merchantIds)
          .withString("merchantCategoryId", "1")
          .withBoolean("INTENT_FROM_CATEGORY", true)
          .withBoolean("intent_param_from_merchant", false)
          .withBoolean("intent_param_from_scan", isFormScan)
          .withString("barcode", barCode)
          .withString("keyword", keyword)
          .navigation();
        break;
    }
  }

  /**
   * A true flag shows the list and hides the default layout. With no data the list is hidden: type
   * 2 shows default layout 2 and type 3 shows layout 1, each with a click that retries using
   * params. Any other type leaves dlSearch as it was.
   */
  @Override
  public void hasData(boolean b, int type) {
    if (b) {
      rvSearch.setVisibility(View.VISIBLE);
      dlSearch.setVisibility(View.GONE);
    } else {
      rvSearch.setVisibility(View.GONE);
      if (type == 2) {
        dlSearch.setVisibility(View.VISIBLE);
        dlSearch.showDefaultLayout(2,true);
        dlSearch.setClick(v -> presenter.getSearchResult(params));
      } else if (type == 3) {
        dlSearch.setVisibility(View.VISIBLE);
        dlSearch.showDefaultLayout(1,true);
        dlSearch.setClick(v -> presenter.getSearchResult(params));
      }
    }
  }

  @Override
  public void setAdapter(RecyclerView.Adapter adapter) {
    rvSearch.setAdapter(adapter);
  }

  /**
   * The top banner shows only when merchantCount > 0 and isOnlyInsurance is false; members see the
   * no-merchandise note, others see the clickable banner. Example: merchantCount 3, not a member,
   * merchantNum 12 gives "12家药店任你选".
   */
  @Override public void setTopStatus(int merchantCount, int merchantNum, boolean isMember,
    boolean isOnlyInsurance) {
    if (merchantCount > 0) {
      if (isOnlyInsurance) {
        llTop.setVisibility(View.GONE);
      } else {
        llTop.setVisibility(View.VISIBLE);
        if (isMember) {
          llNoMemberMerchant.setVisibility(View.GONE);
          tvMemberMerchantNoMerchandise.setVisibility(View.VISIBLE);
        } else {
          llNoMemberMerchant.setVisibility(View.VISIBLE);
          tvMemberMerchantNoMerchandise.setVisibility(View.GONE);
          tvMerchantNum.setText(
            String.format(Locale.CHINA, "%d家药店任你选", merchantNum));
        }
      }
    } else {
      llTop.setVisibility(View.GONE);
    }

    // Empty states depend only on the two counts: 0 and 0 shows the merchant-empty view, 0 and 5
    // shows the search-empty view, and any nonzero merchantCount hides both.
    if (merchantCount == 0) {
      if (merchantNum == 0) {
        llMerchantEmpty.setVisibility(View.VISIBLE);
        llSearchEmpty.setVisibility(View.GONE);
      } else {
        llMerchantEmpty.setVisibility(View.GONE);
        llSearchEmpty.setVisibility(View.VISIBLE);
      }
    } else {
      llMerchantEmpty.setVisibility(View.GONE);
      llSearchEmpty.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The new extras are read from the passed Intent, because getIntent() still returns the
    // launching one.
    initData(intent);
  }

  private void initData(Intent intent){
    // Drops the old adapter first so previous results are not shown while the new query runs.
    rvSearch.setAdapter(null);
    barCode =
      intent.getStringExtra("barcode") == null ? ""
        : intent.getStringExtra("barcode");
    brandNames =
      intent.getStringExtra("brandNames") == null ? ""
        : intent.getStringExtra("brandNames");
    categoryId =
      intent.getStringExtra("categoryId") == null ? ""
        : intent.getStringExtra("categoryId");
    categoryLevel =
      intent.getStringExtra("categoryLevel") == null ? ""
        : intent.getStringExtra("categoryLevel");
    categoryName =
      intent.getStringExtra("categoryName") == null ? ""
        : intent.getStringExtra("categoryName");
    keyword =
      intent.getStringExtra("keyword") != null ?
        intent.getStringExtra("keyword") : "";
    merchantIds =
      intent.getStringExtra("merchantIds");
    isFormScan =
      intent.getBooleanExtra("intent_param_from_scan",false);

    // Uses the keyword field, already defaulted to "", so the header follows the same
    // null-or-empty rule as initView.
    if (TextUtils.isEmpty(keyword)) {
      tvKeyword.setVisibility(View.GONE);
      tvCategoryName.setVisibility(View.VISIBLE);
      tvCategoryName.setText(categoryName);
    } else {
      tvKeyword.setVisibility(View.VISIBLE);
      tvCategoryName.setVisibility(View.GONE);
      tvKeyword.setText(keyword);
    }

    /** 搜索查询条件 **/
    params = new HashMap<>();
    params.put("barCode", barCode);
    params.put("brandNames", brandNames);
    params.put("categoryId", categoryId);
    params.put("categoryLevel", categoryLevel);
    params.put("categoryName", categoryName);
    params.put("keyword", keyword);
    params.put("merchantCategoryId", "1");
    // Queries at once with the rebuilt map instead of waiting for onResume.
    presenter.getSearchResult(params);

  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1 with a result carrying extras counts as an address change. resultCode is
    // not consulted, and the query reruns with the unchanged params.
    if (requestCode == 1 && data != null && data.getExtras() != null){
      presenter.getSearchResult(params);
      changeAddress = true;
    }
  }

  @Override
  public void finish() {
    super.finish();
    // After closing, routes to the main screen with intent_param_address_from_search set, but only
    // if an address change happened while this screen was open.
    if (changeAddress){
      ARouter.getInstance().build("/huyaobang/main")
          .withBoolean("intent_param_address_from_search",true)
          .navigation();
    }
  }
}
