// Stand-in for SmartRefreshLayout 1.x: a layout holding one content view (plus an optional header/footer
// child in XML) that refreshes on a downward pull at the top or autoRefresh(), and loads more on an upward
// pull at the end, when the content (RecyclerView, AbsListView, ScrollView, NestedScrollView) is scrolled
// to its end, or on autoLoadMore(). No custom XML attributes.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Lays out one content view with a header above it and a footer below it. dispatchTouchEvent
 * claims vertical drags that the content cannot scroll itself, and moveSpinner offsets all three
 * views together. Releasing past the header or footer height, or calling autoRefresh/autoLoadMore,
 * enters Refreshing or Loading and calls the listener; finishRefresh/finishLoadMore then animate
 * back to zero. Unlike the library's layout, it reads no XML attributes and takes no part in
 * nested scrolling, so a nested-scrolling child's scroll is not turned into a pull.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    /** Set once setEnableLoadMore was called; until then a footer or load-more listener turns load-more on. */
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableFooterTranslationContent = true;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownY;
    /** 0: not dragging, 1: pulling down (refresh), -1: pulling up (load more). */
    private int mDragDirection;
    private int mHeaderHeight;
    private int mFooterHeight;

    /**
     * A kernel with no methods, unlike the library's, where the header and footer use the kernel
     * to move the spinner and reach the layout; here whatever a header or footer does with it has
     * no effect.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    private RecyclerView mScrollListenedView;
    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkAutoLoadMore();
            }
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener mTreeScrollListener = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
                if (!mManualLoadMore) {
                    mEnableLoadMore = true;
                }
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            addView(mHeader.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshInternal) && mHeader != null) {
            // a content view added from code after inflation
            mContent = child;
        }
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeader == null) {
            onFinishInflate();
        }
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child instanceof RefreshInternal) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));

        int innerWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        mHeaderHeight = measureEdge(mHeader.getView(), innerWidth);
        mFooterHeight = measureEdge(mFooter.getView(), innerWidth);
    }

    private int measureEdge(View view, int width) {
        LayoutParams lp = view.getLayoutParams();
        int hSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hSpec);
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child instanceof RefreshInternal) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
        View header = mHeader.getView();
        int oldHeader = header.getHeight();
        header.layout(left, top - mHeaderHeight, left + header.getMeasuredWidth(), top);
        if (oldHeader != mHeaderHeight) {
            mHeader.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        View footer = mFooter.getView();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        int oldFooter = footer.getHeight();
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + mFooterHeight);
        if (oldFooter != mFooterHeight) {
            mFooter.onInitialized(mKernel, mFooterHeight, maxDrag(mFooterHeight));
        }
    }

    private static int maxDrag(int height) {
        return (int) (height * 2.5f);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---------------------------------------------------------------- content scrolling

    /** The scrollable view that decides whether the content is at its top or end: the content or a descendant. */
    private View findScrollTarget() {
        if (mContent == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContent);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    queue.add(g.getChildAt(i));
                }
            }
        }
        return mContent;
    }

    private boolean canContentScroll(int direction) {
        View target = findScrollTarget();
        if (target == null) {
            return false;
        }
        if (target instanceof AbsListView) {
            return ((AbsListView) target).canScrollList(direction);
        }
        return target.canScrollVertically(direction);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View target = findScrollTarget();
        if (target instanceof RecyclerView) {
            mScrollListenedView = (RecyclerView) target;
            mScrollListenedView.addOnScrollListener(mRecyclerScrollListener);
        } else {
            getViewTreeObserver().addOnScrollChangedListener(mTreeScrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mScrollListenedView != null) {
            mScrollListenedView.removeOnScrollListener(mRecyclerScrollListener);
            mScrollListenedView = null;
        } else {
            getViewTreeObserver().removeOnScrollChangedListener(mTreeScrollListener);
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** After a scroll: at the end of content longer than the view, load more by itself. */
    private void checkAutoLoadMore() {
        if (mEnableAutoLoadMore && mState == RefreshState.None && isEnabled()
                && canContentScroll(-1) && !canContentScroll(1)) {
            autoLoadMore();
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (mDragDirection == 0 && mState == RefreshState.None) {
                    if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
                        mDragDirection = 1;
                    } else if (dy < -mTouchSlop && mEnableLoadMore && !canContentScroll(1)) {
                        mDragDirection = -1;
                    }
                    if (mDragDirection != 0) {
                        mDownY += mDragDirection * mTouchSlop;
                        dy = e.getY() - mDownY;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragDirection != 0) {
                    onDrag(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    mDragDirection = 0;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * The offset is linear at DRAG_RATE and is clamped at 2.5 times the edge height, unlike the
     * library, which damps the offset more and more past the header or footer height instead of
     * cutting it off. For example, with a 100 px header, a 300 px pull gives 150 px, and a 600 px
     * pull stops at 250.
     */
    private void onDrag(float dy) {
        if (mDragDirection > 0) {
            int spinner = Math.min(maxDrag(mHeaderHeight), Math.max(0, (int) (dy * DRAG_RATE)));
            moveSpinner(spinner);
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            mHeader.onPulling(mHeaderHeight == 0 ? 0 : 1f * spinner / mHeaderHeight, spinner, mHeaderHeight, maxDrag(mHeaderHeight));
        } else {
            int spinner = Math.min(maxDrag(mFooterHeight), Math.max(0, (int) (-dy * DRAG_RATE)));
            moveSpinner(-spinner);
            setState(spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            mFooter.onPulling(mFooterHeight == 0 ? 0 : 1f * spinner / mFooterHeight, spinner, mFooterHeight, maxDrag(mFooterHeight));
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            mHeader.onReleased(this, mHeaderHeight, maxDrag(mHeaderHeight));
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            mFooter.onReleased(this, mFooterHeight, maxDrag(mFooterHeight));
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0, 0);
        }
    }

    // ---------------------------------------------------------------- spinner

    /** Offsets header, content and footer by the pull distance (positive: pulled down). */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        mHeader.getView().setTranslationY(Math.max(spinner, 0));
        mFooter.getView().setTranslationY(Math.min(spinner, 0));
        float contentY = spinner > 0 || mEnableFooterTranslationContent ? spinner : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RefreshInternal)) {
                child.setTranslationY(contentY);
            }
        }
    }

    private void animateSpinner(int to, long startDelay) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.setStartDelay(startDelay);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        mHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
        animateSpinner(mHeaderHeight, 0);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        mFooter.onStartAnimator(this, mFooterHeight, maxDrag(mFooterHeight));
        animateSpinner(-mFooterHeight, 0);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mHeader == null) {
            onFinishInflate();
        }
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore && listener != null) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        return this;
    }

    /**
     * The argument is ignored, unlike the library, where this switch turns plain over-scroll
     * dragging of content on or off.
     */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        // this layout only drags for a refresh or a load-more, never as a plain over-scroll
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        if (mHeader == null) {
            onFinishInflate();
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore) {
            return false;
        }
        if (mHeader == null) {
            onFinishInflate();
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * Passes through RefreshFinish and straight to None. The library instead stays in
     * RefreshFinish for the delay that onFinish returns and only then returns to None. So here,
     * isRefreshing is already false, and autoRefresh can start again while the header still shows
     * its finished look.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            int delay = mHeader.onFinish(this, success);
            setState(RefreshState.RefreshFinish);
            setState(RefreshState.None);
            animateSpinner(0, Math.max(0, delay));
        }
        return this;
    }

    /**
     * Like finishRefresh, it passes LoadFinish straight to None instead of waiting out the
     * footer's onFinish delay as the library does. It also always reports success to the footer.
     */
    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            int delay = mFooter.onFinish(this, true);
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
            animateSpinner(0, Math.max(0, delay));
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }
}
