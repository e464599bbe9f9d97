/*
 * Builds a merchant header that morphs between two arrangements as a scroll value between 0 and 1
 * is fed in. onLayout records where the logo, name and description sit in the normal layout (the
 * start rects), onMeasure computes a centred compact arrangement (the end rects), and
 * setScrollValue interpolates between the two, storing the current rects and a text alpha in
 * fields. onDraw then reads those fields and the three show flags, sets visibility and alpha on
 * the optional rows, and re-lays out the three views at the interpolated rects. Setters only store
 * data or text, so the member, coupon and notice rows change visibility at the next draw.
 */
package com.garneno.huyaobang.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;

public class MerchantAnimTitleView extends FrameLayout {

    Context context;

    ImageView ivLogo;
    TextView tvName;
    TextView tvDesc;

    LinearLayout llAddMember;

    TextView tvNotice;

    TextView tvCount;
    LinearLayout llCoupons;
    TextView tvCoupon1;
    TextView tvCoupon2;
    TextView tvCoupon3;
    TextView tvCoupon4;
    TextView tvGetCoupon;

    /**
     * Spec sizes captured in onMeasure, from which the end rects are computed.
     */
    int width, height;

    /**
     * Must be set through setOnClickListener before the member row or coupon button is tapped,
     * since the constructor's click handlers call it directly.
     */
    public interface onClickListener {

        void addMember();

        void getCoupon();

    }

    /**
     * Called when the header's root view is tapped; it must be set through setHide before then,
     * for the same reason.
     */
    public interface hideListener {

        void hide();

    }

    public MerchantAnimTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_merchant_title, this);

        ivLogo = findViewById(R.id.iv_logo);
        tvName = findViewById(R.id.tv_name);
        tvDesc = findViewById(R.id.tv_desc);

        llAddMember = findViewById(R.id.ll_add_member);

        tvNotice = findViewById(R.id.tv_notice);

        tvCount = findViewById(R.id.tv_coupon_count);
        llCoupons = findViewById(R.id.ll_coupons);
        tvCoupon1 = findViewById(R.id.tv_coupon_1);
        tvCoupon2 = findViewById(R.id.tv_coupon_2);
        tvCoupon3 = findViewById(R.id.tv_coupon_3);
        tvCoupon4 = findViewById(R.id.tv_coupon_4);
        tvGetCoupon = findViewById(R.id.tv_get_coupon);

        // Every optional row starts hidden; setName and setDesc reveal their own views, while the
        // member, coupon and notice rows are shown only by onDraw according to the show flags.
        tvName.setVisibility(GONE);
        tvDesc.setVisibility(GONE);
        llAddMember.setVisibility(GONE);
        tvNotice.setVisibility(GONE);
        llCoupons.setVisibility(GONE);

        // FrameLayout skips onDraw by default, and the interpolated layout is applied from onDraw,
        // so drawing must be enabled here.
        setWillNotDraw(false);

        llAddMember.setOnClickListener(view -> onClickListener.addMember());

        tvGetCoupon.setOnClickListener(view -> onClickListener.getCoupon());

        findViewById(R.id.fl_merchant_title).setOnClickListener(view -> hideCallback.hide());
    }

    /**
     * Returns the header to its constructor state so it can be refilled: rows hidden, texts
     * cleared and the logo reloaded through the same loader setLogo uses. The show flags are
     * untouched, so onDraw shows those rows again on its next pass if their flags are still set.
     */
    public void reset() {
        tvName.setVisibility(GONE);
        tvDesc.setVisibility(GONE);
        llAddMember.setVisibility(GONE);
        tvNotice.setVisibility(GONE);
        llCoupons.setVisibility(GONE);

        tvGetCoupon.setText("");
        tvCount.setText("");
        tvCoupon1.setText("");
        tvCoupon2.setText("");
        tvCoupon3.setText("");
        tvCoupon4.setText("");

        GlideUtil.initMerchantLogoImageWithFileCache(context, "", ivLogo);
    }

    public void setLogo(String logoUrl) {
        GlideUtil.initMerchantLogoImageWithFileCache(context, logoUrl, ivLogo);
    }

    String name;

    public void setName(String name) {
        this.name = name;
        tvName.setVisibility(VISIBLE);
        tvName.setText(name);
    }

    String desc;

    public void setDesc(String desc) {
        this.desc = desc;
        tvDesc.setVisibility(VISIBLE);
        tvDesc.setText(desc);
    }

    String notice;

    /**
     * Only sets the text; the notice row becomes visible in onDraw when showNotice is true.
     */
    public void setNotice(String notice) {
        this.notice = notice;
        tvNotice.setText(notice);
    }

    String count;

    public void setCount(String count) {
        this.count = count;
        tvCount.setText(count);
    }

    List<String> coupons;

    /**
     * Fills at most four slots: up to three amounts, each formatted by NumberUtils.subZeroAndDot
     * with the yuan suffix, and with four or more coupons the fourth slot shows an ellipsis
     * instead of an amount. For example, five coupons show the first three amounts plus "..."; an
     * empty list leaves every slot hidden.
     */
    @SuppressLint("SetTextI18n")
    public void setCoupons(List<String> coupons) {
        this.coupons = coupons;
        // Hiding every slot first means a list shorter than the previous one leaves no stale slots
        // visible.
        tvCoupon1.setVisibility(GONE);
        tvCoupon2.setVisibility(GONE);
        tvCoupon3.setVisibility(GONE);
        tvCoupon4.setVisibility(GONE);
        if (coupons.size() == 1) {
            tvCoupon1.setVisibility(VISIBLE);
            tvCoupon1.setText(NumberUtils.subZeroAndDot(coupons.get(0)) + "元");
        } else if (coupons.size() == 2) {
            tvCoupon1.setVisibility(VISIBLE);
            tvCoupon1.setText(NumberUtils.subZeroAndDot(coupons.get(0)) + "元");
            tvCoupon2.setVisibility(VISIBLE);
            tvCoupon2.setText(NumberUtils.subZeroAndDot(coupons.get(1)) + "元");
        } else if (coupons.size() == 3) {
            tvCoupon1.setVisibility(VISIBLE);
            tvCoupon1.setText(NumberUtils.subZeroAndDot(coupons.get(0)) + "元");
            tvCoupon2.setVisibility(VISIBLE);
            tvCoupon2.setText(NumberUtils.subZeroAndDot(coupons.get(1)) + "元");
            tvCoupon3.setVisibility(VISIBLE);
            tvCoupon3.setText(NumberUtils.subZeroAndDot(coupons.get(2)) + "元");
        } else if (coupons.size() >= 4) {
            tvCoupon1.setVisibility(VISIBLE);
            tvCoupon1.setText(NumberUtils.subZeroAndDot(coupons.get(0)) + "元");
            tvCoupon2.setVisibility(VISIBLE);
            tvCoupon2.setText(NumberUtils.subZeroAndDot(coupons.get(1)) + "元");
            tvCoupon3.setVisibility(VISIBLE);
            tvCoupon3.setText(NumberUtils.subZeroAndDot(coupons.get(2)) + "元");
            tvCoupon4.setVisibility(VISIBLE);
            tvCoupon4.setText("...");
        }
    }

    /**
     * The three show flags are read only by onDraw, so a change takes effect on the next redraw,
     * such as the one setScrollValue requests.
     */
    boolean showMember;

    public void setShowMember(boolean showMember) {
        this.showMember = showMember;
    }

    boolean showCoupon;

    public void setShowCoupon(boolean showCoupon) {
        this.showCoupon = showCoupon;
    }

    boolean showNotice;

    public void setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
    }

    onClickListener onClickListener;

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    hideListener hideCallback;

    public void setHide(hideListener hideCallback) {
        this.hideCallback = hideCallback;
    }

    /**
     * The member row, coupon row and notice fade in with textAlpha. tvName's right compound
     * drawable is set to level 0 while the member row is shown and 10000 otherwise, so the name
     * view needs a right drawable.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (showMember) {
            llAddMember.setVisibility(VISIBLE);
            llAddMember.setAlpha(textAlpha);
            tvName.getCompoundDrawables()[2].setLevel(0);
        } else {
            llAddMember.setVisibility(GONE);
            tvName.getCompoundDrawables()[2].setLevel(10000);
        }
        if (showCoupon) {
            llCoupons.setVisibility(VISIBLE);
            llCoupons.setAlpha(textAlpha);
        } else {
            llCoupons.setVisibility(GONE);
        }
        if (showNotice) {
            tvNotice.setVisibility(VISIBLE);
            tvNotice.setAlpha(textAlpha);
        } else {
            tvNotice.setVisibility(GONE);
        }

        // At -1 (no scroll value set yet) and at exactly 1 the views keep the positions from
        // normal layout; any other value moves them by hand to the rects from setScrollValue. A
        // later layout pass puts them back at their normal positions, which is why onLayout can
        // re-read the start rects.
        if (value == -1 || value == 1) {
        } else {
            tvName.layout((int) nameRect.left, (int) nameRect.top,
                    (int) nameRect.right, (int) nameRect.bottom);
            tvDesc.layout((int) descRect.left, (int) descRect.top,
                    (int) descRect.right, (int) descRect.bottom);

            ivLogo.layout((int) logoRect.left, (int) logoRect.top,
                    (int) logoRect.right, (int) logoRect.bottom);
        }
        super.onDraw(canvas);
    }

    /**
     * logoStart is the normal-layout rect, logoEnd the compact rect of size logoEndSize, and
     * logoRect the interpolated result; logoSize sets the inset on the start side.
     */
    RectF logoRect = new RectF();
    RectF logoStart = new RectF();
    RectF logoEnd = new RectF();
    float logoSize = DensityUtil.dip2px(62);
    float logoEndSize = DensityUtil.dip2px(52);

    RectF nameRect = new RectF();
    RectF nameStart = new RectF();
    RectF nameEnd = new RectF();

    RectF descRect = new RectF();
    RectF descStart = new RectF();
    RectF descEnd = new RectF();

    /**
     * Shared by the optional rows in onDraw: 0 for scroll values up to 0.9, rising to 1 at value
     * 1.
     */
    float textAlpha;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Records the positions from normal layout; these are the value-1 end of every
        // interpolation.
        logoStart.set(ivLogo.getLeft(), ivLogo.getTop(), ivLogo.getRight(), ivLogo.getBottom());

        nameStart.set(tvName.getLeft(), tvName.getTop(), tvName.getRight(), tvName.getBottom());

        descStart.set(tvDesc.getLeft(), tvDesc.getTop(), tvDesc.getRight(), tvDesc.getBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The end rects are computed before super.onMeasure, so the name and description sizes
        // read here are the ones from the previous measure pass.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (width != 0 && height != 0) {
            float nameWidth = tvName.getMeasuredWidth();
            float nameHeight = tvName.getMeasuredHeight();
            float descWidth = tvDesc.getMeasuredWidth();
            float descHeight = tvDesc.getMeasuredHeight();
            // With density 1 and a width of 360, logoEnd spans 154 to 206 horizontally and 10 to
            // 62 vertically.
            logoEnd.set((width - logoEndSize) / 2f, DensityUtil.dip2px(10), (width + logoEndSize) / 2f, DensityUtil.dip2px(62));
            nameEnd.set((width - nameWidth) / 2f, DensityUtil.dip2px(64), (width + nameWidth) / 2f,
                    height - descHeight - DensityUtil.dip2px(6));
            descEnd.set((width - descWidth) / 2f, height - descHeight - DensityUtil.dip2px(4), (width + descWidth) / 2f, height - DensityUtil.dip2px(2));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * -1 marks that setScrollValue has not run yet, so onDraw leaves the children where layout put
     * them.
     */
    float value = -1;

    public void setScrollValue(float value) {
        // Hides the name when the value first reaches 0, and restores it once the value is back
        // above 0.
        if (value == 0 && this.value != 0) {
            tvName.setAlpha(0);
        }
        if (value > 0 && tvName.getAlpha() == 0) {
            tvName.setAlpha(1);
        }
        this.value = value;
        // Up to 0.25 the logo is inset from logoEnd by logoEndSize/2 × value/0.25, so 0 gives the
        // full compact logo and 0.25 shrinks it to its centre point. Between 0.25 and 1 it is
        // inset from logoStart by logoSize/2 × (1 − value), reaching the full start rect at 1.
        // Values above 1 take the first branch.
        if (value > 1 || value <= 0.25) {
            float padding = logoEndSize / 2f * (value / 0.25f);
            logoRect.set(logoEnd.left + padding, logoEnd.top + padding, logoEnd.right - padding, logoEnd.bottom - padding);
        } else {
            float padding = logoSize / 2f * (1 - value);
            logoRect.set(logoStart.left + padding, logoStart.top + padding, logoStart.right - padding, logoStart.bottom - padding);
        }
        // For example, 0.95 gives 0.5.
        textAlpha = (float) Math.max(0, (value - 0.9) * 10);
        // Linear interpolation from the end rect at 0 to the start rect at 1; with nameEnd.left
        // 100 and nameStart.left 80, value 0.5 gives left 90.
        nameRect.set(nameEnd.left - (nameEnd.left - nameStart.left) * this.value, nameEnd.top - (nameEnd.top - nameStart.top) * this.value,
                nameEnd.right - (nameEnd.right - nameStart.right) * this.value, nameEnd.bottom - (nameEnd.bottom - nameStart.bottom) * this.value);
        descRect.set(descEnd.left - (descEnd.left - descStart.left) * this.value, descEnd.top - (descEnd.top - descStart.top) * this.value,
                descEnd.right - (descEnd.right - descStart.right) * this.value, descEnd.bottom - (descEnd.bottom - descStart.bottom) * this.value);
        // Triggers onDraw, which applies the new rects and alpha.
        invalidate();
    }

    /**
     * Plays the name's right drawable from level 0 to 10000 over 500 ms with a bounce. It then
     * hides the member row and clears showMember so onDraw keeps the row hidden, and jumps to
     * value 1, which gives the normal layout with full text alpha.
     */
    public void showVipAnim() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 10000);
        animator.setDuration(500L);
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            tvName.getCompoundDrawables()[2].setLevel(value);
        });
        animator.start();
        llAddMember.setVisibility(GONE);
        showMember = false;
        setScrollValue(1);
    }
}
