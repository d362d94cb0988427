/*
 * Scrolls horizontally only and lays out each item within one item width of either edge, with none
 * of the library's orientation or offscreen-item settings such as setOrientation and
 * setOffscreenItems.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.scroll.ScrollStarter;
import app.scroll.transform.ViewTransform;

/**
 * Stand-in for the DiscreteScrollView library: a horizontal item picker that keeps one item in
 * the centre, snaps to an item after a drag or fling, transforms the items by their distance from
 * the centre and tells its listeners when a scroll starts, goes on and ends and when the centred
 * item changes.
 */
public class DiscreteScrollView extends RecyclerView {

    /** Told which item is centred: once after the first layout and after every scroll. */
    public final List<c_2> J0 = new ArrayList<>();
    /** Told when a scroll starts (c), goes on (d) and ends (e). */
    public final List<b_2> I0 = new ArrayList<>();

    private final CenterLayoutManager layout = new CenterLayoutManager();
    private ViewTransform transformer;
    private boolean slideOnFling;
    private int transitionTimeMillis = 150;
    private boolean scrolling;
    private boolean firstLayoutDone;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(layout);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    /** Time a move by one item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(ViewTransform transformer) {
        this.transformer = transformer;
        applyTransform();
    }

    /** Adapter position of the centred item. */
    public int getCurrentItem() {
        return layout.itemWidth == 0 ? layout.pendingPosition : Math.round(layout.offset / (float) layout.itemWidth);
    }

    /** Notifies the item-changed listeners of the centred item. */
    public static void q0(DiscreteScrollView view) {
        int current = view.getCurrentItem();
        ViewHolder holder = view.findViewHolderForAdapterPosition(current);
        if (holder != null) {
            for (c_2 listener : new ArrayList<>(view.J0)) {
                listener.a(holder, current);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransform();
        if (!firstLayoutDone && getChildCount() > 0) {
            firstLayoutDone = true;
            post(new ScrollStarter(new d_2(this)));
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling) {
            return super.fling(velocityX, velocityY);
        }
        int target = getCurrentItem() + (velocityX > 0 ? 1 : velocityX < 0 ? -1 : 0);
        smoothScrollToPosition(Math.max(0, Math.min(target, layout.getItemCount() - 1)));
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int current = getCurrentItem();
        if (state != SCROLL_STATE_IDLE) {
            if (!scrolling) {
                scrolling = true;
                ViewHolder holder = findViewHolderForAdapterPosition(current);
                if (holder != null) {
                    for (b_2 listener : new ArrayList<>(I0)) {
                        listener.c(holder, current);
                    }
                }
            }
            return;
        }
        if (layout.itemWidth > 0 && layout.offset != current * layout.itemWidth) {
            smoothScrollToPosition(current);
            return;
        }
        scrolling = false;
        ViewHolder holder = findViewHolderForAdapterPosition(current);
        if (holder != null) {
            for (b_2 listener : new ArrayList<>(I0)) {
                listener.e(holder, current);
            }
            q0(this);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransform();
        if (layout.itemWidth == 0 || I0.isEmpty()) {
            return;
        }
        int current = getCurrentItem();
        float position = (current * layout.itemWidth - layout.offset) / (float) layout.itemWidth;
        int next = position < 0 ? current + 1 : current - 1;
        ViewHolder currentHolder = findViewHolderForAdapterPosition(current);
        ViewHolder nextHolder = findViewHolderForAdapterPosition(next);
        for (b_2 listener : new ArrayList<>(I0)) {
            listener.d(position, current, next, currentHolder, nextHolder);
        }
    }

    private void applyTransform() {
        if (transformer == null || layout.itemWidth == 0) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = ((child.getLeft() + child.getRight()) / 2f - center) / layout.itemWidth;
            transformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    /** Lays the items out in a row, item i centred when offset == i * itemWidth. */
    class CenterLayoutManager extends LayoutManager {
        int offset;
        int itemWidth;
        int pendingPosition;

        @Override
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            detachAndScrapAttachedViews(recycler);
            if (state.getItemCount() == 0) {
                return;
            }
            if (itemWidth == 0) {
                View first = recycler.getViewForPosition(0);
                addView(first);
                measureChildWithMargins(first, 0, 0);
                itemWidth = getDecoratedMeasuredWidth(first);
                detachAndScrapView(first, recycler);
                offset = pendingPosition * itemWidth;
            }
            offset = Math.max(0, Math.min(offset, (state.getItemCount() - 1) * itemWidth));
            fill(recycler);
        }

        void fill(Recycler recycler) {
            for (int i = 0; i < getItemCount(); i++) {
                int center = getWidth() / 2 + i * itemWidth - offset;
                if (center + itemWidth < 0 || center - itemWidth > getWidth()) {
                    continue;
                }
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int width = getDecoratedMeasuredWidth(child);
                int height = getDecoratedMeasuredHeight(child);
                int top = (getHeight() - height) / 2;
                layoutDecorated(child, center - width / 2, top, center - width / 2 + width, top + height);
            }
        }

        @Override
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            int max = Math.max(0, (state.getItemCount() - 1) * itemWidth);
            int scrolled = Math.max(-offset, Math.min(dx, max - offset));
            offset += scrolled;
            detachAndScrapAttachedViews(recycler);
            fill(recycler);
            return scrolled;
        }

        @Override
        public void scrollToPosition(int position) {
            pendingPosition = position;
            offset = position * itemWidth;
            requestLayout();
        }

        @Override
        public void smoothScrollToPosition(RecyclerView view, State state, int position) {
            if (itemWidth == 0) {
                scrollToPosition(position);
                return;
            }
            LinearSmoothScroller scroller = new LinearSmoothScroller(view.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int target) {
                    return new PointF(target * itemWidth > offset ? 1 : -1, 0);
                }

                @Override
                public int calculateDxToMakeVisible(View item, int snapPreference) {
                    return getWidth() / 2 - (getDecoratedLeft(item) + getDecoratedRight(item)) / 2;
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    return (int) Math.ceil(transitionTimeMillis * Math.max(1f, Math.abs(dx) / (float) itemWidth));
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }

    /** Listener of the centred item. */
    public interface c_2<T extends ViewHolder> {
        void a(T viewHolder, int adapterPosition);
    }

    /** Listener of scroll start (c), progress (d, position in [-1, 1]) and end (e). */
    public interface b_2<T extends ViewHolder> {
        void c(T currentItemHolder, int adapterPosition);

        void e(T currentItemHolder, int adapterPosition);

        void d(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrentHolder);
    }

    /** Hands its scroll view to the first-layout notification (ScrollStarter). */
    public static class d_2 {
        public final DiscreteScrollView this$0;

        public d_2(DiscreteScrollView view) {
            this$0 = view;
        }
    }
}
