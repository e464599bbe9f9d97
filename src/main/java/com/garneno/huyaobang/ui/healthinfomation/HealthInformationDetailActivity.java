/*
 * Shows one health news article in a bridge WebView, with a title bar, a load progress bar, a
 * share button and a bottom bar for likes and comments. initData turns the intent extras into the
 * article id, title, description and thumbnail and builds the page URL that initView loads.
 * initWebView installs the back key, navigation and chrome handlers. firstPageNum and titleList
 * track how far the user has navigated inside the page, so back and close work correctly. The
 * presenter loads article details, records a read, and sends likes and comments, and its results
 * come back through setPraiseCount, setCommentCount, setCanUse and setCommentSuccess. A layout
 * listener on the bottom bar detects the soft keyboard and runs the animations that widen or
 * shrink the comment box.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.share.ShareWindow;
import com.garneno.huyaobang.ui.web.webjs.WJBridgeWebView;
import com.garneno.huyaobang.ui.web.webjs.WJWebLoader;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

@Route(path = "/huyaobang/healthDetails")
public class HealthInformationDetailActivity extends BaseActivity implements HealthInformationDetailContract.View {

    /**
     * Bridge web view; callHandler calls a named JavaScript handler on the page and gets the
     * result back in a callback.
     */
    WJBridgeWebView mWebView;
    /**
     * Pending file callback; onActivityResult sends it the chosen Uri, or null, and then clears it
     * so it is answered only once.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Request code compared with requestCode in onActivityResult.
     */
    int RESULT_CODE = 0;

    protected ImageView back, refreshButton, ivShare, close;
    protected TextView titleView;
    protected ProgressBar bar;


    /**
     * Number of http or https navigations followed past the first page. shouldOverrideUrlLoading
     * increments it and goBack decrements it; the close button shows only while it is above zero.
     */
    protected int firstPageNum = 0;
    /* Title list of current web */
    protected ArrayList<String> titleList;
    /**
     * Last title accepted in onPageFinish.
     */
    protected String titleTemp;

    /**
     * Intent extras, each defaulted to an empty string when missing.
     */
    private String url, newsId, newsTitle, newsDes, newsThumb;

    /**
     * Like count as text. The presenter sets it, and a like tap raises it locally.
     */
    private String praiseCount;

    private TextView tvLike, tvComment, tvSend;

    private EditText etContent;

    private LinearLayout llBottom, llLike;

    /**
     * Chooses which scroll handler the comment button calls next; each handler's callback flips
     * it.
     */
    private boolean isTop = true;

    private ImageView ivLike;

    private HealthInformationDetailPresenter presenter;

    /**
     * Set once the user taps like, so setCommentCount swaps in the static like icon after the
     * details reload.
     */
    private boolean clickLike;

    @Override
    protected int setContentLayout() {
        return R.layout.ac_health_information_detail;
    }

    /**
     * Passed to the share window along with the share link and text.
     */
    private View target;

    /**
     * Bottom-bar top and comment-box bounds captured at the first draw; while defaultBottomTop is
     * still 0, keyboard detection is skipped.
     */
    private int defaultBottomTop = 0, etLeft, etTop, etRight, etBottom;

    @Override
    protected void initData() throws NullPointerException {
        titleList = new ArrayList<>();
        // A missing extra becomes "" so the URL and share text never contain "null".
        newsId = getIntent().getStringExtra("newsId") == null ? "" : getIntent().getStringExtra("newsId");
        // The article id is added to the query string; an empty id gives an empty newsId value.
        url = "http://admin.healthinfo.example/templates/news/infodetails.html?newsId=" + newsId;
        newsTitle = getIntent().getStringExtra("newsTitle") == null ? "" : getIntent().getStringExtra("newsTitle");
        newsThumb = getIntent().getStringExtra("newsThumb") == null ? "" : getIntent().getStringExtra("newsThumb");
        newsDes = getIntent().getStringExtra("newsDes") == null ? "" : getIntent().getStringExtra("newsDes");
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wb_webView);

        titleView = findViewById(R.id.tv_web_title);
        ivShare = findViewById(R.id.iv_web_share_redbag);
        refreshButton = findViewById(R.id.iv_web_refresh);
        close = findViewById(R.id.iv_web_close);
        back = findViewById(R.id.iv_web_back);
        bar = findViewById(R.id.myProgressBar);

        llBottom = findViewById(R.id.ll_bottom);
        etContent = this.findViewById(R.id.et_content);
        llLike = this.findViewById(R.id.ll_like);
        tvLike = this.findViewById(R.id.tv_like);
        ivLike = this.findViewById(R.id.iv_like);
        tvComment = this.findViewById(R.id.tv_comment);
        tvSend = this.findViewById(R.id.tv_send);
        target = this.findViewById(R.id.view_target);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // JavaScript must be on for the callHandler bridge calls used throughout.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Set Geolocation support
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Enable database
        mWebView.getSettings().setDatabaseEnabled(true);

        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        // This first chrome client grants location to any origin without asking and does not keep
        // the grant; initWebView later replaces it with one that asks the user.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it again if it was hidden and
                // sets its progress.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                callback.invoke(origin, true, false);
            }

        });

        mWebView.loadUrl(url);
        // Installs the key, navigation and chrome handlers for the page that is loading.
        initWebView();
    }

    /**
     * Steps back only when the WebView has history and firstPageNum is non-zero; otherwise it
     * returns false so callers can close the screen. Example: firstPageNum 2 and titles [A, B, C]
     * become firstPageNum 1 and titles [A, B], with B shown and close still visible.
     */
    protected boolean goBack() {
        if (mWebView != null && mWebView.canGoBack() && firstPageNum != 0) {

            mWebView.goBack();

            // The second-to-last entry is the title of the page being returned to.
            if (titleList.size() > 1) {
                titleView.setText(titleList.get(titleList.size() - 2));
            }

            // Guards the remove, because titles that are empty or too long are never recorded, so
            // titleList can be shorter than the navigation depth.
            if (titleList.size() - 1 >= 0) {
                titleList.remove(titleList.size() - 1);
            }
            firstPageNum--;

            if (firstPageNum == 0)
                close.setVisibility(View.GONE);
            else
                close.setVisibility(View.VISIBLE);

            initWebView();
            return true;
        }
        return false;
    }

    /**
     * Reloads, reinstalls the handlers and calls the page's init handler again.
     */
    public void refreshWebView() {
        mWebView.reload();
        initWebView();
        registerJsFunctions();
    }

    @Override
    protected void initListener() {
        refreshButton.setOnClickListener(view -> refreshWebView());
        back.setOnClickListener(view -> {
            if (!goBack()) {
                finish();
            }
        });

        ivShare.setOnClickListener(view -> {
            // The share link and image path are built from newsId and newsThumb; the title and
            // description come from the intent extras.
            ShareWindow.getInstance().shareHealthInfo(HealthInformationDetailActivity.this, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }, "http://admin.healthinfo.example/templates/news/infoshare.html?newsId=" + newsId, target, newsTitle, "http://img.healthinfo.example/" + newsThumb, newsDes);
        });

        close.setOnClickListener(view -> finish());

        // Removes itself on the first call, so the positions recorded are those of the first
        // layout.
        llBottom.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                llBottom.getViewTreeObserver().removeOnPreDrawListener(this);
                defaultBottomTop = llBottom.getTop();
                etLeft = etContent.getLeft();
                etTop = etContent.getTop();

                etRight = etContent.getRight();
                etBottom = etContent.getBottom();
                return true;
            }
        });
        // Treats a change in the bottom bar's top from its recorded default as keyboard shown, and
        // a return to it as hidden. The first callback is skipped, and animToggle skips one
        // callback after a like tap or a praise update, so the relayout from the count text is not
        // read as a keyboard change.
        llBottom.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!first && defaultBottomTop != 0) {
                if (animToggle) {
                    animToggle = false;
                    return;
                }
                if (defaultBottomTop == llBottom.getTop()) {
                    hideKeyBoard();
                } else {
                    showKeyBoard();
                }
            } else {
                first = false;
            }
        });

        tvSend.setOnClickListener(view -> sendComment());

        // Sends the praise, plays the like frame animation (or stops it if it is already running),
        // and raises the shown count without waiting for the server.
        llLike.setOnClickListener(view -> {
            animToggle = true;
            clickLike = true;
            handlerPraise();
            ivLike.setImageDrawable(getDrawable(R.drawable.health_info_like));
            AnimationDrawable drawable = (AnimationDrawable) ivLike.getDrawable();
            if (drawable != null) {
                if (!drawable.isRunning()) {
                    drawable.start();
                } else {
                    drawable.stop();
                }
            }

            // An empty count becomes "1".
            if (TextUtils.isEmpty(praiseCount)) {
                praiseCount = "1";
                tvLike.setText(praiseCount);
            } else {
                // Only the exact text "999" turns into "999+". A number like "41" becomes "42",
                // and text that is not a number, such as "999+", fails to parse and stays "999+",
                // so "1000" still becomes "1001".
                if ("999".equals(praiseCount)) {
                    praiseCount = "999+";
                } else {
                    try {
                        praiseCount = String.valueOf(Long.valueOf(praiseCount) + 1);
                    } catch (Exception e) {
                        praiseCount = "999+";
                    }
                }
                tvLike.setText(String.valueOf(praiseCount));
            }
        });

        // Alternates between the two scroll handlers; isTop flips only once the page answers.
        tvComment.setOnClickListener(view -> {
            if (isTop) {
                mWebView.callHandler("scrollTop1", "", result -> {
                    Log.e("result", result + "===========scrollTop1=========");
                    isTop = false;
                });
            } else {
                mWebView.callHandler("scrollTopOnly", "", result -> {
                    Log.e("result", result + "===========scrollTopOnly=========");
                    isTop = true;
                });
            }
        });

        // Touching the comment box while logged out starts the login flow; returning false lets
        // the touch continue, so the box still takes focus.
        etContent.setOnTouchListener((view, motionEvent) -> {
            if (!AccountManager.getInstance().hasLogin()) {
                LoginCallbackManager.getInstance().loginToContinue(() -> {
                });
            }
            return false;
        });
    }

    private void handlerPraise() {
        presenter.infoPraise(newsId);
    }

    /**
     * Trims the input and shows a toast if nothing is left; otherwise it sends the comment, clears
     * the box and hides the keyboard. Success comes back through setCommentSuccess.
     */
    private void sendComment() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("评论内容不能为空");
        } else {
            presenter.infoComment(content, newsId);
            etContent.setText("");
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    /**
     * True until the first global layout callback has been seen.
     */
    private boolean first = true;

    /**
     * Over 500 ms, moves the comment box's right edge from etRight to 1.5 × etRight by calling
     * layout() directly (600 px becomes 900 px), slides send 25 dp left into view, and slides like
     * and comment 25 dp right while fading them out.
     */
    private void showKeyBoard() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            float cVal = (float) animation.getAnimatedValue();
            etContent.layout(etLeft, etTop, (int) (etRight * (1 + 0.5f * cVal)), etBottom);
        });
        animator.start();
        ViewCompat.animate(
                tvSend)
                .translationX(0 - DensityUtil.dip2px(25))
                .alpha(1.0f)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator()).start();
        ViewCompat.animate(
                llLike)
                .translationX(DensityUtil.dip2px(25))
                .alpha(0.0f)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator()).start();
        ViewCompat.animate(
                tvComment)
                .translationX(DensityUtil.dip2px(25))
                .alpha(0.0f)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator()).start();
    }

    /**
     * Reverses showKeyBoard: the right edge goes from 1.5 × etRight back to etRight, send slides
     * right and fades out, and like and comment return to zero offset, fully visible.
     */
    private void hideKeyBoard() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            float cVal = (float) animation.getAnimatedValue();
            etContent.layout(etLeft, etTop, (int) (etRight * (1 + 0.5f * cVal)), etBottom);
        });
        animator.start();
        ViewCompat.animate(
                tvSend)
                .translationX(DensityUtil.dip2px(25))
                .alpha(0.0f)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator()).start();
        ViewCompat.animate(
                llLike)
                .translationX(DensityUtil.dip2px(0))
                .alpha(1.0f)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator()).start();
        ViewCompat.animate(
                tvComment)
                .translationX(DensityUtil.dip2px(0))
                .alpha(1.0f)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator()).start();
    }

    private void initWebView() {

        // The back key is consumed only when goBack actually stepped back, so otherwise the
        // activity handles it as usual.
        mWebView.setOnKeyListener((view, keyCode, keyEvent) -> ((keyCode == KeyEvent.KEYCODE_BACK) && goBack()));

        mWebView.setLoadProcess(new WJBridgeWebView.LoadProcesss() {
            @Override
            public void onPageFinish() {
                // Set web page title
                if (!TextUtils.isEmpty(mWebView.getTitle()) && mWebView.getTitle().length() < 20) {

                    titleView.setText(mWebView.getTitle());
                    titleTemp = mWebView.getTitle();

                    titleList.add(mWebView.getTitle());
                }
                // Calls the page's init handler after every finished load.
                registerJsFunctions();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WJWebLoader view, String url) {
                // The bridge's own scheme returns false, which leaves it to default handling.
                if (url.startsWith("wvjbscheme")) {
                    Log.e("", "");
                    return false;
                } else if (url.startsWith("alipays:")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mWebView.getContext().startActivity(i);
                    } catch (Exception e) {
                        ToastUtils.showShort("未检测到支付应用");
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    // Takes the text after the last colon as the number and opens the dialer
                    // without placing a call.
                    Uri telUri = Uri.parse("tel:" + url.substring(url.lastIndexOf(":") + 1));
                    Intent telIntent = new Intent(Intent.ACTION_DIAL, telUri);
                    try {
                        mWebView.getContext().startActivity(telIntent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    firstPageNum++;
                    if (firstPageNum > 0)
                        close.setVisibility(View.VISIBLE);
                    else
                        close.setVisibility(View.GONE);
                    initWebView();
                } else {
                    // Any other scheme goes to whichever app handles it, with a toast when none
                    // exists.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort("返回链接格式异常");
                    }
                    return true;
                }
                return false;
            }
        });

        // Replaces the chrome client from initView. Progress handling is the same, but location
        // requests now show a dialog, and the answer is passed on without being kept.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                new AlertDialog.Builder(HealthInformationDetailActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .show();
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Creating the presenter at once starts the detail fetch and records a read of this
        // article.
        presenter = new HealthInformationDetailPresenter(this);
        presenter.getInfoDetail(newsId);
        presenter.infoRead(newsId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent or a result other than OK delivers null to the callback.
        if (requestCode == RESULT_CODE) {
            if (null == mUploadMessage) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    private void registerJsFunctions() {
        mWebView.callHandler("init", "", result -> {
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onRelease();
    }

    /**
     * Set by a like tap or a praise update so the next global layout callback is ignored.
     */
    private boolean animToggle;

    @Override
    public void setPraiseCount(String praiseCount) {
        animToggle = true;
        this.praiseCount = praiseCount;
        // The like area stays hidden until the first praise count arrives.
        llLike.setVisibility(View.VISIBLE);
        tvLike.setText(praiseCount);
    }

    @Override
    public void setCommentCount(String commentCount) {
        tvComment.setVisibility(View.VISIBLE);
        tvComment.setText(commentCount);
        // After the user has liked, each detail refresh replaces the animated drawable with the
        // static like image.
        if (clickLike) {
            ivLike.setImageResource(R.drawable.xh41);
        }
    }

    @Override
    public void setCanUse(boolean canUseComment) {
        // Only disables the comment box; nothing here enables it again.
        if (!canUseComment) {
            etContent.setEnabled(false);
        }
    }

    @Override
    public void setCommentSuccess() {
        // After a comment posts, the page scrolls via the scrollTop handler, isTop becomes false
        // so the next comment tap uses scrollTopOnly, and the details are fetched again to refresh
        // the counts.
        mWebView.callHandler("scrollTop", "", result -> {
            Log.e("result", result + "===========scrollTop=========");
            isTop = false;
        });
        presenter.getInfoDetail(newsId);
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
