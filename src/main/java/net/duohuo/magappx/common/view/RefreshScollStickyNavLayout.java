/*
 * Implements a ScrollView that holds a header, a tab indicator and a ViewPager whose current page
 * holds a MagListView or MagScollerRecyclerView, and adds pull-to-refresh at its top. Vertical
 * scrolling is shared with the page's list in two ways. As a NestedScrollingParent it scrolls
 * itself first while the observer view is still below the top. Its own fling, started in
 * dispatchTouchEvent and run in computeScroll, hands leftover velocity to the list once the scroll
 * reaches maxY. Pulling down at scrollY 0 grows the refresh box through onUpdateTop, and release
 * goes to onTopUp, which either calls the RefreshListener or closes the box through onTopBack. The
 * views found in onFinishInflate, and observerView, must exist before touches arrive, because the
 * touch listener and onNestedPreFling read observerView directly.
 */
package net.duohuo.magappx.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.animation.ObjectAnimator;

import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;

/**
 * Scroll offset is kept in the range minY to maxY by scrollTo, and maxY is recomputed on every
 * measure.
 */
public class RefreshScollStickyNavLayout extends ScrollView implements NestedScrollingParent {
    private NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    /**
     * Threshold in pixels per second, since velocity is computed with units of 1000 ms; e.g. a
     * release at vy 10 is DIRECTION_NORMAL and one at vy -40 is DIRECTION_UP.
     */
    private static final float MIN_VELOCITY = 15F;
    private View mNav;
    private ViewGroup mTop;
    private ViewPager mViewPager;
    boolean pullToVibrat = false;
    /**
     * When false, onMeasure gives the ViewPager the full available height instead of subtracting
     * the indicator's height; change it through hasNavi(boolean) so that a layout pass is
     * requested.
     */
    public boolean hasNavi = true;
    /**
     * Refresh box inside headV whose height shows the pull state: 0 to 120dp while dragging, 60dp
     * while loading; it must contain the array, progressBar and tips children.
     */
    ViewGroup topBox;
    public boolean hasdown = false;
    public float starty = 0;
    public float lastY = 0;
    /**
     * Y at which the current pull at scroll 0 began; header progress in onTouchEvent is measured
     * from it.
     */
    public float beginExpandY = 0;
    /**
     * Upper scroll limit, the measured height of mTop's child at index 1; scrollTo clamps to it
     * and isStickied compares against it.
     */
    private int maxY = 0;
    private int minY = 0;
    private final static int DIRECTION_NORMAL = 0;
    private final static int DIRECTION_UP = 1;
    private final static int DIRECTION_DOWN = 2;
    /**
     * Direction of the last released vertical drag, set in dispatchTouchEvent and read by
     * computeScroll to split the fling between this layout and the page's list.
     */
    private int mDirection;
    /**
     * Scroller y from the previous computeScroll frame, so the downward branch applies only the
     * change per frame.
     */
    private int mLastScrollerY;
    /**
     * Last clamped y handed to super.scrollTo, so isStickied and the downward fling branch see the
     * clamped value.
     */
    private int mCurY;
    /**
     * Static, so setting it freezes scrollTo in every instance of this class at once.
     */
    public static boolean intercepter;
    /**
     * Static flag set true when a release starts a refresh in onTopUp, shared by all instances.
     */
    public static boolean isLoading;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private ScrollStatedChange mListener;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    private int mMaximumVelocity;
    /**
     * Set by fling(int) and used once by smoothScrollBy, which then passes currentVelocity to the
     * list instead of its own argument.
     */
    private boolean hasFling = false;
    private int mMinimumVelocity;
    private int currentVelocity;
    /**
     * Sum of negated nested pre-scroll dy while at the top, i.e. how far the list was pulled down;
     * onStopNestedScroll resets it.
     */
    float totalDy = 0;

    /**
     * True while the refresh box is being pulled; onNestedPreScroll then consumes dy without
     * scrolling this layout.
     */
    boolean isDragRefreshing = false;
    ViewGroup headV;
    RefreshListener refreshListener;

    private Vibrator mVibrator;

    private long systemTime;
    private int mTouchSlop;

    public RefreshScollStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        // This listener runs before onTouchEvent, and when it returns true onTouchEvent is skipped
        // for that event.
        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes the event once scrollY is within 10px of observerView's top or past it;
                // e.g. top 600 and scrollY 595 give -5, which is above -10, so onTouchEvent does
                // not run.
                return (getScrollY() - observerView.getTop()) > -10;
            }
        });
    }

    public  interface  ScrollStatedChange{
        /**
         * Receives show true with progress scrollY divided by the observer view's top while the
         * observer view is below the top, otherwise show false with 1.
         */
        void onChange(boolean show, float progress);
    }

    /**
     * Sizes the refresh box to 120dp times progress, so progress 0.5 gives 60dp; progress above 1
     * is capped so the box stops at 120dp.
     */
    public void onUpdateTop(float progress) {
        if (progress > 1) {
            progress = 1;
        }
        float height = IUtil.dip2px(getContext(), 60) * progress * 2;
        ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
        layoutParams.height = (int) height;
        topBox.setLayoutParams(layoutParams);
        
        ImageView arrayIV = (ImageView) topBox.findViewById(R.id.array);
        arrayIV.setVisibility(VISIBLE);
        arrayIV.setImageResource(R.drawable.pull_down1);
        topBox.findViewById(R.id.progressBar).setVisibility(GONE);
        TextView tipTV = (TextView) topBox.findViewById(R.id.tips);
        // The threshold is progress of at least 1/1.2, about 0.833, the same test onTopUp uses, so
        // the tip shown at release tells whether a refresh will start.
        if (progress * 1.2f >= 1) {
            tipTV.setText("松开加载");
        } else {
            tipTV.setText("下拉刷新");
        }
    }

    /**
     * Called on release at scroll 0 with the same progress as onUpdateTop. Past the threshold, and
     * only with a listener set, it shows the loading animation at a fixed 60dp height and calls
     * onRefresh; otherwise it animates the box closed. It returns true in both cases.
     */
    public boolean onTopUp(float progress) {
        if (progress * 1.2f >= 1 && refreshListener != null) {
            ImageView arrayIV = (ImageView) topBox.findViewById(R.id.array);
            arrayIV.setImageResource(R.drawable.pull_refresh_loading_anim);
            ((AnimationDrawable) arrayIV.getDrawable()).start();
            float height = IUtil.dip2px(getContext(), 60);
            ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
            layoutParams.height = (int) height;
            topBox.setLayoutParams(layoutParams);
            TextView tipTV = (TextView) topBox.findViewById(R.id.tips);
            tipTV.setText("加载中...");
            refreshListener.onRefresh();
            isLoading = true;
            return true;
        }
        onTopBack(false, "取消刷新");
        return true;
    }

    /**
     * Closes the refresh box with a 300 ms animation from its current height down to 0, showing
     * text in tips meanwhile. Pass isLoaded true after a refresh so the loading animation is
     * stopped and the arrow image restored.
     */
    public void onTopBack(boolean isLoaded, String text) {
        final ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
        if (isLoaded) {
            ImageView arrayIV = (ImageView) topBox.findViewById(R.id.array);
            topBox.findViewById(R.id.progressBar).setVisibility(GONE);
            Drawable anim = arrayIV.getDrawable();
            if (anim instanceof AnimationDrawable) {
                ((AnimationDrawable) anim).stop();
            }
            arrayIV.setImageResource(R.drawable.pull_down1);
        }

        TextView tipTV = (TextView) topBox.findViewById(R.id.tips);
        tipTV.setText(text);

        // ObjectAnimator looks up setHeight and getHeight on this holder by reflection for the
        // "height" property, and each animated value is written straight into topBox's layout
        // params.
        ObjectAnimator.ofInt(new Object() {
            public int height;

            public int getHeight() {
                return height;
            }

            public void setHeight(int h) {
                ViewGroup.LayoutParams lp = topBox.getLayoutParams();
                lp.height = h;
                topBox.setLayoutParams(lp);
                height = h;
            }
        }, "height", new int[]{layoutParams.height, 0}).setDuration(300).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Leaves touches whose content y (event y plus scrollY) lies below the observer view's
        // top, plus 40dp when the indicator is visible, to the children, so the page's list gets
        // them. E.g. top 600, scrollY 0, indicator visible, density 3: a touch at y 750 is past
        // 720 and is not intercepted.
        if (observerView != null && event.getY() + getScrollY() > observerView.getTop() + IUtil.dip2px(getContext(), mNav == null || mNav.getVisibility() != VISIBLE ? 0f : 40f)) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    int minusHeight;
    /**
     * View whose top marks the border between the header area and the paged content; set through
     * setObserverView.
     */
    View observerView;

    @Override
    protected void onFinishInflate() {
        // Looks up fixed child ids, so the layout must provide the topview, indicator, viewpager,
        // layout and box ids. Each page change scrolls the newly selected list back to its top 500
        // ms later.
        super.onFinishInflate();
        mTop = (ViewGroup) findViewById(R.id.id_stickynavlayout_topview);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        itemScrollToTop();
                    }
                }, 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        headV = (ViewGroup) findViewById(R.id.layout);
        topBox = (ViewGroup) headV.findViewById(R.id.box);
        // Starts with the refresh box at height 0 and the arrow shown.
        onUpdateTop(0.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The top view's height less 48dp; fling uses it as the velocity cap whenever it exceeds
        // 5000.
        mTopViewHeight = mTop.getMeasuredHeight() - IUtil.dip2px(getContext(), 48);
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // The ViewPager gets the available height minus the indicator, so at the sticky point the
        // indicator and pager together fill this view.
        params.height = MeasureSpec.getSize(heightMeasureSpec) - (hasNavi ? mNav.getMeasuredHeight() : 0);
        mViewPager.setLayoutParams(params);

        // Only mTop's child at index 1 defines maxY, the furthest this layout can scroll; it is
        // measured here so its height is current.
        View v = mTop.getChildAt(1);
        measureChildWithMargins(v, widthMeasureSpec, 0, 0, 0);
        maxY = v.getMeasuredHeight();
    }

    public void initViewPagerHeight(int minusHeight) {
        this.minusHeight = minusHeight;
    }

    public void hasNavi(boolean has) {
        this.hasNavi = has;
        this.requestLayout();
    }


    @Override
    public void scrollTo(int x, int Y) {
        if (intercepter) {
            return;
        }
        int y = Y;
        if (y >= maxY) {
            y = maxY;
        } else if (y <= minY) {
            y = minY;
        }
        mCurY = y;
        super.scrollTo(x, y);

    }

    public void setSystemTime(long time) {
        systemTime = time;
    }

    /**
     * Set on a move once the finger has gone past touch slop mostly vertically; only such gestures
     * start this layout's own fling on release.
     */
    private boolean verticalScrollFlag = false;

    /**
     * True only at scroll 0; all refresh box handling runs only in this state.
     */
    public boolean isTop() {
        return getScrollY() == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (emptyList) return super.dispatchTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        float dx = Math.abs(x - mDownX);
        float dy = Math.abs(y - mDownY);
        obtainVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                verticalScrollFlag = false;
                mDownX = x;
                mDownY = y;
                mLastY = y;
                // A new touch stops any fling that is still running.
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_UP:
                if (verticalScrollFlag) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float vy = mVelocityTracker.getYVelocity();
                    if (vy > MIN_VELOCITY) {
                        mDirection = DIRECTION_DOWN;
                    } else if (vy < -MIN_VELOCITY) {
                        mDirection = DIRECTION_UP;
                    } else {
                        mDirection = DIRECTION_NORMAL;
                    }

                    // Velocity is negated because a downward finger (positive vy) means a smaller
                    // scrollY; the scroller bounds are open and scrollTo does the clamping.
                    mScroller.fling(0, getScrollY(), 0, -(int) vy, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    mLastScrollerY = getScrollY();
                    invalidate();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                float dValue = mLastY - y;
                mLastY = y;
                // The axis is chosen by the larger offset from the down point once it passes touch
                // slop; e.g. slop 24, dx 30 and dy 10 mark the gesture horizontal.
                if (dx > mTouchSlop && dx > dy) {
                    verticalScrollFlag = false;
                } else if (dy > mTouchSlop && dy > dx) {
                    verticalScrollFlag = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }
        // Returns true whatever the children return, so the rest of the gesture keeps arriving
        // here.
        super.dispatchTouchEvent(event);
        return true;
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasdown = true;
                starty = e.getY();
                lastY = e.getY();
                beginExpandY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture whose DOWN was not seen here takes its anchors from the first move.
                if (!hasdown) {
                    starty = e.getY();
                    lastY = e.getY();
                    beginExpandY = e.getY();
                    hasdown = true;
                }
                LogUtil.i("zjy","istop:"+isTop());
                // The anchor is reset at the first move where scroll is 0, so progress counts only
                // the distance pulled after reaching the top.
                if (isTop() && !isDragRefreshing) {
                    beginExpandY = e.getY();
                    isDragRefreshing = true;
                }
                // Progress is pull distance over half the view width; width 1080 and a 270px pull
                // give 0.5, a 60dp box. Returning false keeps the ScrollView from also handling
                // this move.
                if (isTop() && (e.getY() - beginExpandY) > 0) {
                    onUpdateTop((e.getY() - beginExpandY) / (getWidth() / 2f));
                    return false;
                }
                if(mListener != null){
                    // Reads observerView whenever a listener is set, so both must be set together.
                    if (getScrollY() < observerView.getTop()) {
                        mListener.onChange(true, ((float)getScrollY()/(float)observerView.getTop()));
                    } else {
                        mListener.onChange(false,1);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                hasdown = false;
                // Release at the top decides between refresh and close with the same progress
                // formula.
                if (isTop()) {
                    onTopUp((e.getY() - beginExpandY) / (getWidth() / 2f));
                }
                isDragRefreshing = false;
                break;
            default:
        }

        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            // With no tabs there is no list to hand over to, so the layout simply follows the
            // scroller.
            if (emptyList) {
                scrollTo(0, mScroller.getCurrY());
                invalidate();
                return;
            }
            int currY = mScroller.getCurrY();
            if (mDirection == DIRECTION_UP) {
                // Upward flings move this layout until it sticks at maxY, then hand the remaining
                // distance, remaining time and current velocity to the page's list and stop the
                // scroller.
                if (isStickied()) {
                    int dy = mScroller.getFinalY() - currY;
                    int duration = calcDuration(mScroller.getDuration(), mScroller.timePassed());
                    smoothScrollBy(getScrollerVelocity(dy, duration), dy, duration);
                    mScroller.abortAnimation();
                    return;
                }
                scrollTo(0, currY);
                invalidate();
            } else if (mDirection == DIRECTION_DOWN) {
                // Downward flings move this layout only while the list is at its top, and only by
                // the scroller's change since the last frame, so the list scrolls back first;
                // reaching minY ends the fling.
                if (isItemTop()) {
                    int dy = currY - mLastScrollerY;
                    scrollTo(0, getScrollY() + dy);
                    if (mCurY <= minY) {
                        mScroller.abortAnimation();
                        return;
                    }
                }
                // Keeps frames coming while the list still has to reach its top.
                invalidate();
            }
            mLastScrollerY = currY;
        }
    }

    /**
     * True when the last clamped scroll reached maxY.
     */
    public boolean isStickied() {
        return mCurY == maxY;
    }

    @SuppressLint("NewApi")
    private int getScrollerVelocity(int dy, int duration) {
        if(mScroller == null){
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return (int) mScroller.getCurrVelocity();
        }
        return dy / duration;
    }

    /**
     * 获取scroller滑动的时间
     *
     * @param duration 总时间
     * @param timePassed 已经过去的时间
     * @return 剩余的时间
     */
    private int calcDuration(int duration, int timePassed) {
        return duration - timePassed;
    }

    @Override
    public void fling(int vy) {
        int tempVy = vy;
        int maxVy = mTopViewHeight < 5000 ? 5000 : mTopViewHeight;
        if (vy > maxVy) {
            tempVy = maxVy;
        }
        currentVelocity = tempVy;
        hasFling = true;
        mScroller.fling(0, getScrollY(), 0, tempVy, 0, 0, 0, maxVy);
        invalidate();
    }

    @Override
    public  void onNestedScroll(View target,
                                int dxConsumed,
                                int dyConsumed,
                                int dxUnconsumed,
                                int dyUnconsumed) {

    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {

        if((target instanceof MagScollerRecyclerView) || target instanceof MagListView){
            if(isTop()){
                if(target instanceof MagListView){
                    MagListView list = (MagListView) target;
                    if(list.isTop()){
                        return  true;
                    }else{
                        return  false;
                    }
                }
                if(target instanceof MagScollerRecyclerView){
                    MagScollerRecyclerView list = (MagScollerRecyclerView) target;
                    if(list.isTop()){
                        return  true;
                    }else{
                        return  false;
                    }
                }
            }
            return true;

        }

        return false;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        isDragRefreshing = false;
        if(isTop()){
            onTopUp(totalDy/(getWidth()/2f));
        }
        totalDy = 0;
        parentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        if(observerView != null) {

            int[] location = new int[2];
            int[] l = new int[2];
            observerView.getLocationInWindow(location);
            observerView.getLocationOnScreen(l);
            LogUtil.i("zmh2", location[1]+"  " + l[1]);
            LogUtil.i("zmh", getScrollY()+"  ");
            // Scrolling the content up while the observer view is still below the top is taken by
            // this layout first.
            boolean hiddenTop = dy > 0 && getScrollY() < observerView.getTop();
            boolean showTop = false;
            // Scrolling down is taken when the recycler's refresh header is attached, or for other
            // targets when the list cannot scroll further up.
            if(target instanceof MagScollerRecyclerView){
                MagScollerRecyclerView mSrollView = (MagScollerRecyclerView) target;
                showTop = dy < 0 && getScrollY() >= 0  && mSrollView.getRefreshHeader().getHeaderView().getParent() != null;
            }else{
                showTop =  dy < 0 && getScrollY() >= 0  &&  !ViewCompat.canScrollVertically(target, -1);
            }

            if(mListener != null) {
                if (getScrollY() < observerView.getTop()) {
                    mListener.onChange(true, (float) getScrollY() / (float) observerView.getTop());
                } else {
                    mListener.onChange(false, 1);
                }
            }

            // While the box is being pulled, dy is consumed without scrolling, so neither this
            // layout nor the list moves.
            if(hiddenTop || showTop){
                if(!isDragRefreshing) {
                    scrollBy(0, dy);
                }
                consumed[1] = dy;
            }
            LogUtil.i("xzt","istop" + isTop());
            if(isTop()) {
                // Pulling down gives negative dy, so totalDy grows; three steps of -20 at width
                // 1080 give 60/540, about 0.11 progress, a box about 13dp high.
                totalDy = totalDy - dy;
                if (totalDy > 0) {
                    onUpdateTop(totalDy / (getWidth() / 2f));
                    isDragRefreshing = true;
                } else {
                    isDragRefreshing = false;
                }
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Log.e("onNestedFling", "called");
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Log.e("onNestedPreFling", "called");
        if(getScrollY() < observerView.getTop()  -  IUtil.dip2px(getContext(), 72)){
            fling((int) velocityY);
            return  true;
        }

        return false;
    }

    @Override
    public int getNestedScrollAxes() {

        return parentHelper.getNestedScrollAxes();
    }

    /**
     * Finds the current page's fragment through the adapter; if getItem's fragment has no view,
     * instantiateItem supplies the one the pager holds. A list found by id listview or list that
     * is not at its top is scrolled to position 0 now and again after 900 ms. Any exception, such
     * as an adapter of neither fragment type, is caught and logged.
     */
    private void itemScrollToTop() {
        try {
            PagerAdapter adapter = mViewPager.getAdapter();
            Fragment fragment = null;
            if (adapter instanceof FragmentStatePagerAdapter) {
                fragment = FragmentStatePagerAdapter.class.cast(adapter).getItem(mViewPager.getCurrentItem());
            } else {
                fragment = FragmentPagerAdapter.class.cast(adapter).getItem(mViewPager.getCurrentItem());
            }
            if (fragment.getView() == null) {
                fragment = (Fragment) adapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            }
            MagListView listView = (MagListView) fragment.getView().findViewById(R.id.listview);
            if (listView != null) {
                if (!listView.isTop()) {
                    listView.setSelection(0);
                    final MagListView finalListView = listView;
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalListView.setSelection(0);
                        }
                    }, 900);
                }
            }
            MagScollerRecyclerView magScollerRecyclerView = (MagScollerRecyclerView) fragment.getView().findViewById(R.id.list);
            if (magScollerRecyclerView != null) {
                if (!magScollerRecyclerView.isTop()) {
                    magScollerRecyclerView.scrollToPosition(0);
                    final MagScollerRecyclerView finalScrollableView = magScollerRecyclerView;
                    magScollerRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalScrollableView.scrollToPosition(0);
                        }
                    }, 900);
                }
            }
        } catch (Exception e) {
            LogUtil.i("zmh", "jfafjkfejk");
        }
    }

    /**
     * Same lookup as itemScrollToTop, and the first list found decides. No list or any exception
     * gives false, which keeps computeScroll's downward branch from moving this layout.
     */
    private boolean isItemTop() {
        try {
            PagerAdapter adapter = mViewPager.getAdapter();
            Fragment fragment = null;
            if (adapter instanceof FragmentStatePagerAdapter) {
                fragment = FragmentStatePagerAdapter.class.cast(adapter).getItem(mViewPager.getCurrentItem());
            } else {
                fragment = FragmentPagerAdapter.class.cast(adapter).getItem(mViewPager.getCurrentItem());
            }
            if (fragment.getView() == null) {
                fragment = (Fragment) adapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            }
            MagListView listView = (MagListView) fragment.getView().findViewById(R.id.listview);
            if (listView != null) {
                return listView.isTop();
            }

            MagScollerRecyclerView magScollerRecyclerView = (MagScollerRecyclerView) fragment.getView().findViewById(R.id.list);
            if (magScollerRecyclerView != null) {
                return magScollerRecyclerView.isTop();
            }


        } catch (Exception e) {
            LogUtil.i("zmh", "jfafjkfejk");
        }
        return false;
    }

    /**
     * Same lookup, returning the list view itself, or null when none is found or an exception
     * occurs.
     */
    private View getItemView() {
        try {
            PagerAdapter adapter = mViewPager.getAdapter();
            Fragment fragment = null;
            if (adapter instanceof FragmentStatePagerAdapter) {
                fragment = FragmentStatePagerAdapter.class.cast(adapter).getItem(mViewPager.getCurrentItem());
            } else {
                fragment = FragmentPagerAdapter.class.cast(adapter).getItem(mViewPager.getCurrentItem());
            }
            if (fragment.getView() == null) {
                fragment = (Fragment) adapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            }
            MagListView listView = (MagListView) fragment.getView().findViewById(R.id.listview);
            if (listView != null) {
                return listView;
            }

            MagScollerRecyclerView magScollerRecyclerView = (MagScollerRecyclerView) fragment.getView().findViewById(R.id.list);
            if (magScollerRecyclerView != null) {
                return magScollerRecyclerView;
            }


        } catch (Exception e) {
            LogUtil.i("zmh", "jfafjkfejk");
        }

        return null;

    }

    /**
     * The first argument is used as a velocity, not a distance, and after fling(int) it is
     * replaced once by that stored velocity. AbsListView.fling needs API 21, so older versions
     * scroll dy over duration instead. A null or other item view does nothing.
     */
    public void smoothScrollBy(int dx, int dy, int duration) {
        int velocity = dx;
        if(hasFling){
            velocity = currentVelocity;
            hasFling = false;
        }
        View v = getItemView();
        if (v instanceof AbsListView) {
            AbsListView listView = (AbsListView) v;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.fling(velocity);
            } else {
                listView.smoothScrollBy(dy, duration);
            }

        } else if (v instanceof ScrollView) {
            ((ScrollView) v).fling(velocity);
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).fling(0,velocity);
        }

    }

    private int mTopViewHeight;

    /**
     * True when setTabSize got 0; touch dispatch and computeScroll then skip the sharing logic.
     */
    private boolean emptyList = false;

    /**
     * Starts a refresh without a drag and does nothing without a listener. It scrolls to 0,
     * scrolls the page's list to its top 200 ms later, shows the loading animation and grows the
     * box from 0 to 60dp over 300 ms. onRefresh is called at once, not after the animation;
     * onTopBack(true, ...) stops the animation and closes the box.
     */
    public void autoRefresh() {
        if (refreshListener != null) {
            if (!isTop()) {
                scrollTo(0, 0);
            }
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    itemScrollToTop();

                }
            };
            postDelayed(runnable, 200);

            View anim = topBox.findViewById(R.id.array);
            anim.setVisibility(VISIBLE);
            ((ImageView) topBox.findViewById(R.id.array)).setImageResource(R.drawable.pull_refresh_loading_anim);
            ((AnimationDrawable) ((ImageView) topBox.findViewById(R.id.array)).getDrawable()).start();
            float height = IUtil.dip2px(getContext(), 60);


            TextView tipTV = (TextView) topBox.findViewById(R.id.tips);
            tipTV.setText("加载中...");
            ObjectAnimator.ofInt(new Object() {
                public int height;

                public int getHeight() {
                    return height;
                }

                public void setHeight(int h) {
                    ViewGroup.LayoutParams lp = topBox.getLayoutParams();
                    lp.height = h;
                    topBox.setLayoutParams(lp);
                    height = h;
                }
            }, "height", new int[]{0, (int) height}).setDuration(300).start();
            refreshListener.onRefresh();

        }
    }

    public void setObserverView(View view) {
        this.observerView = view;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Zero tabs switch to plain ScrollView touch and fling handling.
     */
    public void setTabSize(int size) {
        emptyList = size == 0;
    }

    public void setScrollStatedChangeListener(ScrollStatedChange listener) {
        this.mListener = listener;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
