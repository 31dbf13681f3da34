// Stand-in for the DiscreteScrollView library: a horizontal RecyclerView that keeps its current
// item in the centre (both ends padded by half the width left beside one item, so the first and
// last items can be centred too), snaps one item to the centre (androidx PagerSnapHelper) and
// hands each child's distance from the centre, in item widths, to its item transformer after every
// layout and scroll.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class DiscreteScrollView extends RecyclerView {

    private boolean slideOnFling;
    private int slideOnFlingThreshold = 2100;
    private ScaleTransformer itemTransformer;

    // A fling moves one item, or, with slide on fling, one more item per threshold of velocity.
    private final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        @Override
        public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
            int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (target == NO_POSITION || !slideOnFling || Math.abs(velocityX) < slideOnFlingThreshold) {
                return target;
            }
            int steps = velocityX / slideOnFlingThreshold;
            return Math.max(0, Math.min(layoutManager.getItemCount() - 1, target + steps - Integer.signum(steps)));
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View first = getChildAt(0);
        if (first != null) {
            LayoutParams params = (LayoutParams) first.getLayoutParams();
            int side = Math.max(0, (getWidth() - first.getWidth() - params.leftMargin - params.rightMargin) / 2);
            if (side != getPaddingLeft() || side != getPaddingRight()) {
                int current = getChildAdapterPosition(snapHelper.findSnapView(getLayoutManager()));
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(current, 0);
                super.onLayout(changed, left, top, right, bottom);
            }
        }
        applyItemTransformer();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformer();
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = child.getWidth();
            float offset = (child.getLeft() + child.getRight()) / 2f - centre;
            itemTransformer.transformItem(child, width == 0 ? 0 : offset / width);
        }
    }
}
