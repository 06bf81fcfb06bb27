/*
 * Grows and shrinks the header by rewriting its container's layout height, and uses a Scroller to
 * animate that height back; computeScroll copies the Scroller's progress into the layout on each
 * frame. dispatchTouchEvent records where a gesture starts. onTouchEvent turns each move into a
 * damped height change. On release or cancel it decides whether to start a refresh, settles the
 * header, and checks for an upward drag at the end of the list. mPullRefreshing and mPullLoading
 * stop a refresh or a load from starting twice until stopRefresh or stopLoadMore clears them.
 */
package com.dortebex.extendlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header and a load-more footer, both built in code.
 * The header is always list position 0, so item n of the adapter sits at position n + 1.
 * Pulling the list down past the header's height and releasing calls onRefresh; tapping the
 * footer, or dragging up while it is in view, calls onLoadMore. The owner ends each with
 * stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

    // 下拉阻尼
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Length in milliseconds of the Scroller animation that settles the header height.
     */
    private static final int SCROLL_DURATION = 400;

    private static final String HEADER_NORMAL = "下拉刷新";
    private static final String HEADER_READY = "松开刷新";
    private static final String HEADER_REFRESHING = "正在刷新…";
    private static final String FOOTER_NORMAL = "查看更多";
    private static final String FOOTER_LOADING = "正在加载…";

    /**
     * Raw Y of the last touch event seen. -1 means no gesture is being tracked, so onTouchEvent
     * takes the next event's Y as a fresh baseline instead of producing a jump.
     */
    private float mLastY = -1;
    /**
     * Raw Y at ACTION_DOWN. On ACTION_UP it is compared with the release point to detect an upward
     * drag longer than mTouchSlop.
     */
    private float mDownY;
    private int mTouchSlop;
    private Scroller mScroller;
    private IXListViewListener mListViewListener;

    // 头部：容器的高度就是头部露出的高度
    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    /**
     * Full header height in pixels (60dp). Pulling past it arms a refresh, and while refreshing
     * the header settles back to exactly this height.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * Set by startRefresh and cleared only by stopRefresh. While true, the header label stays on
     * the refreshing text and resetHeaderHeight keeps the header open.
     */
    private boolean mPullRefreshing = false;

    // 底部
    private LinearLayout mFooterView;
    private TextView mFooterText;
    /**
     * Off until setPullLoadEnable(true), so startLoadMore refuses both taps and up-drags before
     * then.
     */
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 60dp converted to pixels; at density 2.0 this is (int)(60 * 2 + 0.5) = 120.
        mHeaderViewHeight = dip2px(60);
        mHeaderView = new LinearLayout(context);
        // Bottom gravity pins the fixed-height text to the container's bottom edge. While the
        // container is shorter than the text, the lower part of the label shows first.
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderText = newText(context, HEADER_NORMAL);
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
        // ListView measures a row of height 0 as unbounded, so the list's row wraps the container,
        // whose own height is set exactly
        LinearLayout headerRow = new LinearLayout(context);
        // Starting at height 0 hides the header until a pull grows it. setHeaderVisibleHeight
        // casts these params to LinearLayout.LayoutParams, which holds because the container's
        // parent is a LinearLayout.
        headerRow.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Passing false for isSelectable keeps the header row from being clicked or selected as a
        // list item.
        addHeaderView(headerRow, null, false);

        mFooterView = new LinearLayout(context);
        // The footer is itself a list row, so it takes AbsListView params. wrap_content lets the
        // row collapse while its text is GONE.
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mFooterText = newText(context, FOOTER_NORMAL);
        mFooterText.setVisibility(View.GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50)));
        addFooterView(mFooterView, null, false);
    }

    private TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setText(text);
        return tv;
    }

    private int dip2px(int dip) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 50dp at density
        // 2.75 is 137.5 + 0.5 = 138.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 开启或关闭下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // The pull itself is switched off through mEnablePullRefresh, which onTouchEvent checks.
        // INVISIBLE only hides the label while it keeps its space.
        mHeaderText.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 开启或关闭加载更多，关闭时底部隐藏
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clearing mPullLoading here lets the next startLoadMore run even if stopLoadMore was
        // never called for the previous load.
        mPullLoading = false;
        mFooterText.setText(FOOTER_NORMAL);
        mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so a second call does not restart the collapse
        // animation.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderText.setText(HEADER_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterText.setText(FOOTER_NORMAL);
        }
    }

    private int getHeaderVisibleHeight() {
        // Reads the layout-param height rather than the measured height, because each change is
        // visible here at once, before the next layout pass.
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Clamps at 0 so a long upward drag closes the header without producing a negative height,
        // which layout params treat as special constants. For example, 30 with a delta of -50
        // gives 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // The int cast truncates toward zero, so a damped move under one pixel is dropped: a
        // 1-pixel finger move gives 1 / 1.8 = 0.55, which becomes 0.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!mPullRefreshing) {
            // Switches between the normal and ready labels only when no refresh runs, so further
            // pulls during a refresh keep the refreshing label.
            mHeaderText.setText(getHeaderVisibleHeight() > mHeaderViewHeight ? HEADER_READY : HEADER_NORMAL);
        }
        // 保持在顶部
        setSelection(0);
    }

    /**
     * 松手后收起头部；正在刷新时停在头部的高度
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // A closed header has nothing to animate.
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below full height is left where it is; only an
        // overshoot is pulled back.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        // Animates Y from the current height to the target. Released at 150 while refreshing with
        // a full height of 120, it scrolls by -30 over 400 ms, and computeScroll applies each
        // step.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // The redraw leads to computeScroll, which starts the per-frame loop.
        invalidate();
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderText.setText(HEADER_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // A tap and an up-drag, or repeated taps, start only one load until stopLoadMore or
        // setPullLoadEnable clears mPullLoading.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText(FOOTER_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下的位置在这里记，子项（如底部）先拿到按下事件时也不会漏掉
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
            mDownY = mLastY;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fallback baseline when no DOWN was recorded for this gesture, so the first move yields a
        // zero delta.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so the delta does not shift when the list's own content
                // moves under the finger.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header reacts only while the first row is showing. Once open, it also
                // follows upward moves so a pull can be pushed back. A closed header ignores
                // upward moves, so ordinary scrolling is untouched.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // Dividing by OFFSET_RADIO damps the pull: 90 pixels of finger travel open the
                    // header by 50.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture and clear the baseline.
                mLastY = -1;
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
                    // startRefresh runs before resetHeaderHeight so the reset sees mPullRefreshing
                    // and settles at full height instead of 0.
                    if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                // getCount includes the header and footer rows, so this requires the footer row to
                // be visible. The release must also be more than touch slop above the press point.
                if (ev.getAction() == MotionEvent.ACTION_UP && mDownY - ev.getRawY() > mTouchSlop
                        && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        // The super call always runs, so the list still scrolls and flings while the header is
        // being pulled.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs and updates getCurrY. Each
        // frame copies that value into the header height and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            setHeaderVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called from startRefresh during touch handling, once per refresh; end it with
         * stopRefresh.
         */
        void onRefresh();

        /**
         * Called from startLoadMore once per load; call stopLoadMore to allow the next one.
         */
        void onLoadMore();
    }
}
