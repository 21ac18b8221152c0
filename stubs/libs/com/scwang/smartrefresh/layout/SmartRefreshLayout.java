// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry here
// serves. A layout around one content view: pulled down at the top it calls the refresh listener,
// pulled up at the end it calls the load-more listener; each stays open until the caller's finish
// call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private float downY;
    // 1 while pulling down, -1 while pulling up, 0 when not dragging.
    private int direction;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer are plain text bars built here. The library draws them with header
        // and footer views that can be swapped.
        header = bar(Gravity.TOP);
        footer = bar(Gravity.BOTTOM);
        moveTo(0);
    }

    private TextView bar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    /** The content: the child that the layout file put inside. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The content snaps back at once here. SmartRefreshLayout instead animates the header
        // closed after a refresh ends.
        if (state == REFRESHING) {
            state = IDLE;
            moveTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        // Load more also ends at once with no animation, unlike the library, which slides the
        // footer away.
        if (state == LOADING) {
            state = IDLE;
            moveTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadmore();
    }

    /** Which way a drag of dy may pull: 1 down (content at its top), -1 up (content at its end). */
    private int pullDirection(float dy) {
        View content = content();
        if (content == null) {
            return 0;
        }
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && (loadmoreListener != null || loadMoreListener != null) && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != IDLE) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && direction == 0) {
            direction = pullDirection(ev.getY() - downY);
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (direction == 0) {
                    direction = pullDirection(dy);
                }
                if (direction != 0) {
                    // Half the finger's travel, on the side the drag started, at most 2.5 bars.
                    float offset = direction > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    moveTo(Math.max(-2.5f * barHeight, Math.min(2.5f * barHeight, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction != 0) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                direction = 0;
                return true;
            default:
                return true;
        }
    }

    private void release(boolean up) {
        View content = content();
        float offset = content == null ? 0 : content.getTranslationY();
        if (up && offset >= barHeight) {
            state = REFRESHING;
            moveTo(barHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (up && offset <= -barHeight) {
            state = LOADING;
            moveTo(-barHeight);
            if (loadmoreListener != null) {
                loadmoreListener.onLoadmore(this);
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            moveTo(0);
        }
    }

    /** Shifts the content by offset (down when positive) and shows the bar it uncovers. */
    private void moveTo(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setTranslationY(offset - barHeight);
        footer.setTranslationY(offset + barHeight);
        if (state == REFRESHING) {
            header.setText("正在刷新...");
        } else {
            header.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
        }
        if (state == LOADING) {
            footer.setText("正在加载...");
        } else {
            footer.setText(offset <= -barHeight ? "释放立即加载" : "上拉加载更多");
        }
    }
}
