/*
 * Shows a centered placeholder, an image above a two-line hint and a button, for error, empty and
 * loading states chosen by an integer type code. The constructor reads either an errType attribute
 * or separate image, hint, button and visibility attributes. init maps a type to texts and an
 * image, and setView rebuilds the children from those fields. showDefaultLayout either edits the
 * existing views in place for the types it lists, or falls back to setType, which clears and
 * rebuilds through init. Button taps are forwarded to the registered defaultClick with the
 * button's view id.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.utils.DensityUtil;

public class DefaultLayout extends ConstraintLayout {
    public final static int DISMISS = 0;
    public final static int SERVICE_ERROR = 1;  //服务器被榕榕兔玩坏了
    public final static int NET_ERROR = 2;      //网络错误
    /**
     * In init and the constructor this type skips setView and only hides whatever children are
     * present.
     */
    public final static int EMPTY = 4;   //查看是否有数据为空，如果为空则消失View

    public final static int FLASH_SALE_EMPTY = 8;//抢购
    public final static int CART_EMPTY = 16;//购物车
    public final static int ORDER_EMPTY = 17;//订单

    public final static int COLLECT_GOODS = 18;   //收藏商品
    public final static int COLLECT_INFORMATION = 19;   //收藏资讯
    public final static int ADDRESS = 32;
    public final static int SEARCH_EMPTY = 20;
    public final static int SEARCH_MERCHANT = 21;
    public final static int EVALUATE_EMPTY = 47;
    public final static int ADDRESS_EMPTY = 48;
    /**
     * Has the same value as SEARCH_MERCHANT, so both constants take the SEARCH_MERCHANT branches
     * in init and showDefaultLayout.
     */
    public final static int GPS_ERROR = 21;
    public final static int LOGISTICS_EMPTY = 44;//暂无物流信息
    public final static int MSG_EMPTY = 42;//暂无消息
    public final static int INTERVIEW_EMPTY = 23;//暂无问诊列表
    public final static int COUPON_EMPTY = 41;//暂无优惠券
    public final static int USE_COUPON_EMPTY = 49;
    public final static int DOCTOR_EMPTY = 22;
    public final static int LOADING = 50;   //加载中
    public final static int GOODS_EMPTY = 51;//暂无商品
    public final static int PHARMACY_EMPTY = 52;//药店定位，无经营
    public final static int PHARMACY_NO_LOCATION = 53;//药店定位失败
    public final static int DEMAND_LIST_EMPTY = 54; //需求
    public final static int SEARCH_HEALTH_EMPTY = 55; //搜索，无健康资讯
    public final static int RESULT_EMPTY = 43;
    public final static int MEMBER_EMPTY = 56;


    private ImageView ivHint;

    private TextView tvHint;

    private TextView tvButton;

    private boolean isInit;

    private Drawable errSrc, btnBg;

    private int errType;
    private final String HINT_COLOR = "#FF4E4E4E";
    private final String BTN_COLOR = "#0084ff";
    /**
     * errSrc and btnBg are read only by the next setView, so changing them after the views exist
     * shows nothing until a rebuild.
     */
    public void setErrSrc(Drawable errSrc) {
        this.errSrc = errSrc;
    }

    public void setBtnBg(Drawable btnBg) {
        this.btnBg = btnBg;
    }

    private String hintColor, btnColor;
    /**
     * Value returned when no errType attribute is set; it selects the attribute-driven path in the
     * constructor and falls to init's default branch.
     */
    private final int DEFAULT_ALL = -1;
    private final String DEFAULT_HINT = "抱歉，服务器被榕榕兔玩坏了";
    private final String DEFAULT_BTN_TEXT = "点击屏幕重新加载";

    private String btnText, hintText;

    /**
     * Read from showNextBtn (default true) only on the attribute path; when an errType attribute
     * is given it stays false, so setView hides the button.
     */
    private boolean isShowNextBtn;

    /**
     * Last type passed to showDefaultLayout, recorded even when the layout is being hidden; starts
     * as SERVICE_ERROR.
     */
    private int currType = SERVICE_ERROR;

    /**
     * Stays null until setClick is called, and button taps are ignored until then.
     */
    private defaultClick click;

    public void setClick(defaultClick click) {
        this.click = click;
    }

    public DefaultLayout(Context context) {
        this(context, null);
    }

    public DefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, com.garneno.hybbase.R.styleable
                .DefaultLayout, 0, 0);
        errType = a.getInteger(com.garneno.hybbase.R.styleable.DefaultLayout_errType, DEFAULT_ALL);

        // A concrete errType attribute lets init supply the texts and image, and the other
        // attributes are not read.
        if (errType != DEFAULT_ALL) {
            init(errType);
            a.recycle();
        } else {
            errSrc = a.getDrawable(com.garneno.hybbase.R.styleable.DefaultLayout_errSrc);
            hintText = a.getString(com.garneno.hybbase.R.styleable.DefaultLayout_errHint);
            btnText = a.getString(com.garneno.hybbase.R.styleable.DefaultLayout_btnText);
            btnBg = a.getDrawable(com.garneno.hybbase.R.styleable.DefaultLayout_btnBg);
            isShowNextBtn = a.getBoolean(com.garneno.hybbase.R.styleable.DefaultLayout_showNextBtn, true);
            a.recycle();

            // errType is DEFAULT_ALL on this branch, so setView runs here, and init(DEFAULT_ALL)
            // then hits its default case, keeps the attribute values and builds the views once
            // more.
            if (errType != EMPTY) {
                setView();
            }
            init(DEFAULT_ALL);
        }


    }

    /**
     * Resets both colors, then sets texts and image for the listed types and leaves the fields
     * untouched for any other code, so setView reuses earlier or attribute values.
     */
    private void init(int errType) {
        this.errType = errType;

        hintColor = HINT_COLOR;
        btnColor = BTN_COLOR;



        switch (errType) {
            case DISMISS:
                // The view is still rebuilt below, so a later setVisibility(VISIBLE) shows
                // whatever texts the fields hold.
                this.setVisibility(GONE);
                break;

            case SERVICE_ERROR:
            // Code 3 has no constant and gets the same server-error content.
            case 3:
                hintText = "抱歉，服务器被榕榕兔玩坏了";
                btnText = "点击屏幕重新加载";
                errSrc = getResources().getDrawable(R.drawable.err_service);
                break;

            case NET_ERROR:
                hintText = "抱歉，网络一边凉快去了";
                btnText = "点击刷新当前页面";
                errSrc = getResources().getDrawable(R.drawable.not_net);

                break;

            case EMPTY:
                // Only hides existing children; after setType's removeAllViews there are none, so
                // the layout is left empty.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(GONE);
                }
                break;

            case SEARCH_MERCHANT:
                hintText = "很抱歉,没有获取您的位置";
                btnText = "返回首页";
                errSrc = getResources().getDrawable(R.drawable.not_location);
                break;
            case COLLECT_INFORMATION://收藏的资讯
                hintText = "您还没有收藏任何资讯";
                btnText = "去逛逛";
                errSrc = getResources().getDrawable(R.drawable.err_goods);
                break;
            case COLLECT_GOODS://收藏的商品
                hintText = "您还没有收藏任何商品";
                btnText = "去逛逛";
                errSrc = getResources().getDrawable(R.drawable.err_goods);
                break;
            case CART_EMPTY://购物车为空
                hintText = "购物袋空空如也~";
                btnText = "去逛逛";
                errSrc = getResources().getDrawable(R.drawable.err_goods);
                break;
            // No btnText is set here, so the previous button text is kept, or the default from
            // setDefault if it was null.
            case ADDRESS://地址为空
                hintText = "暂无地址";
                errSrc = getResources().getDrawable(R.drawable.not_location);
                break;
            case ORDER_EMPTY://订单为空
                hintText = "您还没有相关订单";
                btnText = "去逛逛";
                errSrc = getResources().getDrawable(R.drawable.empty_order_icon);
                break;
            case SEARCH_HEALTH_EMPTY://暂无数据
                hintText = "暂无数据";
                errSrc = getResources().getDrawable(R.drawable.err_goods);
                break;
            default:
                break;
        }

        if (errType != EMPTY) {
            setView();
        }
    }

    /**
     * Any type other than EMPTY rebuilds the children through init and setView, which also rewires
     * the NET_ERROR image click.
     */
    public void setType(int type) {
        removeAllViews();
        init(type);
    }

    /**
     * Fills only null fields, so values from attributes or init win over these defaults.
     */
    private void setDefault() {

        if (hintText == null) {
            hintText = DEFAULT_HINT;
        }
        if (hintColor == null) {
            hintColor = HINT_COLOR;
        }
        if (btnText == null) {
            btnText = DEFAULT_BTN_TEXT;
        }
        if (btnColor == null) {
            btnColor = BTN_COLOR;
        }
    }

    private void setView() {
        setDefault();
        removeAllViews();
        tvHint = new TextView(getContext());
        tvHint.setText(hintText);
        // Fixed at two lines so the button sits at the same height whether the hint wraps or not.
        tvHint.setLines(2);
        tvHint.setTextAppearance(getContext(), R.style.defaultlayoutString);
        try {
            // Applied after setTextAppearance so it overrides any color in that style; an
            // unparsable hintColor falls back to HINT_COLOR.
            tvHint.setTextColor(Color.parseColor(hintColor));
        } catch (Exception e) {
            tvHint.setTextColor(Color.parseColor(HINT_COLOR));
        }
        tvHint.setPadding(0, DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10));
        tvHint.setGravity(Gravity.CENTER);

        tvButton = new TextView(getContext());

        tvButton.setVisibility(isShowNextBtn ? VISIBLE : GONE);
        tvButton.setText(btnText);
        tvButton.setTextAppearance(getContext(), R.style.defaultlayoutString);
        tvButton.setTextColor(Color.parseColor(btnColor));
        tvButton.setGravity(Gravity.CENTER);
        // A btnBg from attributes or setBtnBg replaces the default white button background.
        if (btnBg != null) {
            tvButton.setBackground(btnBg);
        } else {
            tvButton.setBackgroundResource(R.drawable.button_base_white_small);
        }
        // tvButton is given no id here, so click receives View.NO_ID unless setVId assigned one.
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.click(v.getId());
                }
            }
        });

        // Falls back to the server-error image when neither the attributes nor init chose one.
        if (errSrc == null) {
            errSrc = getResources().getDrawable(R.drawable.err_service);
        }

        ivHint = new ImageView(getContext());
        ivHint.setImageDrawable(errSrc);
        ivHint.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivHint.setMaxHeight(DensityUtil.dip2px(120));
        // errType is checked only at build time, so types applied later by showDefaultLayout's
        // in-place edits keep whatever listener this build set.
        if (NET_ERROR == errType) {
            ivHint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });
        }



        isInit = true;

        LinearLayout llContent = new LinearLayout(getContext());
        // The id is needed for the ConstraintSet below to address this child.
        llContent.setId(R.id.default_center_view);
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setGravity(Gravity.CENTER);

        llContent.addView(ivHint);
        llContent.addView(tvHint);
        llContent.addView(tvButton);
        // Must run after addView, since the LinearLayout supplies the LinearLayout.LayoutParams
        // that setButtonSize casts and edits.
        setButtonSize(tvButton, DensityUtil.dip2px(160), DensityUtil.dip2px(40));

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(llContent, params);

        ConstraintSet set = new ConstraintSet();
        // Pinning all four sides to the parent centers the content horizontally; the vertical bias
        // of 0.32 places it 32% of the way down the free vertical space instead of midway.
        set.connect(llContent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        set.connect(llContent.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(llContent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.connect(llContent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.constrainWidth(llContent.getId(), LayoutParams.WRAP_CONTENT);
        set.constrainHeight(llContent.getId(), LayoutParams.WRAP_CONTENT);
        set.setVerticalBias(llContent.getId(), 0.32f);
        //使更改后的约束生效
        set.applyTo(this);

    }

    /**
     * Also adds a 10dp top margin between the button and the hint.
     */
    private void setButtonSize(View v, int width, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(10);
        params.width = width;
        params.height = height;
        v.setLayoutParams(params);
    }

    /**
     * Giving tvButton an id here changes the value the click callback receives.
     */
    public void setVId(View v, int ID) {
        v.setId(ID);
    }

    /**
     * These setters act on the views built by setView, which has not run when the layout was only
     * ever given the EMPTY type.
     */
    public void setHintText(String text) {
        tvHint.setText(text);
    }

    public void setBtnText(String text) {
        tvButton.setText(text);
    }

    public void setBtnTextVisible(boolean isVisible) {
        tvButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setHintTextVisible(boolean isVisible) {
        tvHint.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setImgRes(int resId) {
        ivHint.setImageDrawable(getResources().getDrawable(resId));
    }

    public int getCurrType() {
        return currType;
    }

    /**
     * Visibility and currType are updated first, so hiding returns early while still recording the
     * type. Listed types edit the current views without rebuilding. For example, NET_ERROR is not
     * listed, so it reaches setType(2), which sets the network texts and image and rebuilds with
     * the settings click.
     */
    public void showDefaultLayout(int type, boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);

        this.currType = type;
        if (!isShow) {
            return;
        }
        switch (type) {
            case SEARCH_HEALTH_EMPTY://搜索不到健康资讯
                setImgRes(R.drawable.err_goods);
                setHintText("没有搜索到相关资讯");
                setBtnText("去逛逛");
                setBtnTextVisible(true);
                break;
            case SEARCH_EMPTY://搜索不到药品
                setImgRes(R.drawable.err_search);
                setHintText("没有搜索到商品");
                setBtnText("去逛逛");
                setBtnTextVisible(true);
                break;
            case SEARCH_MERCHANT://搜索药店，无相关商品
                setImgRes(R.drawable.err_search);
                setHintText("本店暂无您期望的商品");
                setBtnTextVisible(false);
                break;
            case FLASH_SALE_EMPTY://列表为空
                setImgRes(R.drawable.layout_empty_result);
                setHintText("暂无抢购商品");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);
                break;
            case MSG_EMPTY://列表为空
                setImgRes(R.drawable.layout_empty_msg);
                setHintText("暂无消息");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);
                break;
            case INTERVIEW_EMPTY://列表为空
                setImgRes(R.drawable.empty_style_icon2);
                setHintText("暂无问诊列表");
                setBtnTextVisible(false);
                break;
            case COUPON_EMPTY://列表为空
                // This negative top padding, like LOADING's background color, is not reset by the
                // other cases, so it stays after switching type.
                setPadding(0, DensityUtil.dip2px(-40), 0, 0);
                setImgRes(R.drawable.layout_empty_coupon);
                setHintText("暂无优惠券");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);
                break;
            case CART_EMPTY://购物车为空
                setHintText("购物袋空空如也~");
                setBtnText("去逛逛");
                setImgRes(R.drawable.err_goods);
                break;
            case EVALUATE_EMPTY://暂无评论
                setImgRes(R.drawable.layout_empty_result);
                setHintText("暂无评论");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);

                break;
            case RESULT_EMPTY://列表为空
                setImgRes(R.drawable.layout_empty_result);
                setHintText("没有找到相关地址，切换城市试试");
                setBtnText("");
                setBtnTextVisible(false);
                break;
            case LOGISTICS_EMPTY://列表为空
                setImgRes(R.drawable.layout_empty_result);
                setHintText("暂无物流信息");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);
                break;
            case DOCTOR_EMPTY://列表为空
                setImgRes(R.drawable.layout_empty_result);
                setHintText("暂无医生列表");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);
                break;
            case ADDRESS_EMPTY://列表为空
                setImgRes(R.drawable.not_location);
                setHintText("暂无地址");
                setBtnText("点击新建地址");
                setBtnTextVisible(false);
                break;
            case DEMAND_LIST_EMPTY://列表为空
                setImgRes(R.drawable.err_require);
                setHintText("亲，您没有登记过需求，\n赶紧想想第一时间告诉我们哦～");
                setBtnText("去浏览");
                setBtnTextVisible(true);
                break;
            case GOODS_EMPTY://暂无商品
                setImgRes(R.drawable.err_goods);
                setHintText("暂无商品");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);
                break;
            case LOADING:
                // The cast requires progress_loading to be an AnimationDrawable, whose animation
                // is started right after it is set.
                setImgRes(R.drawable.progress_loading);
                ((AnimationDrawable) ivHint.getDrawable()).start();
                setHintText("");
                setBtnText("");
                setBtnTextVisible(false);
                // 0x33FFFFFF is white at alpha 0x33, about 20% opacity.
                setBackgroundColor(0x33FFFFFF);
                break;
            case PHARMACY_EMPTY://无经营范围
                setImgRes(R.drawable.not_location);
                setHintText("抱歉，您当前所在位置暂未开通\n健康9981小时购药服务");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);
                break;
            case PHARMACY_NO_LOCATION://定位失败
                setImgRes(R.drawable.not_location);
                setHintText("很抱歉，没有获取到您的位置");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);
                break;
            case MEMBER_EMPTY://会员卡暂无
                setPadding(0, DensityUtil.dip2px(-40), 0, 0);
                setImgRes(R.drawable.layout_empty_coupon);
                setHintText("暂无会员卡");
                setBtnText("点击重新加载");
                setBtnTextVisible(false);
                break;
            default:
                setType(type);
        }
    }

    /**
     * Callback for button taps, given the tapped button's view id.
     */
    public interface defaultClick {
        void click(int id);
    }
}
