/*
 * Snaps a RecyclerView so that one item's start edge lines up with the list's start padding once
 * scrolling settles. findSnapView chooses the item. With a LinearLayoutManager it takes the first
 * visible item if at least half of it shows, otherwise the item after it, and no item at all once
 * the last adapter item is on screen. Other layout managers fall back to the base class choice.
 * calculateDistanceToFinalSnap then turns the chosen item into a scroll offset per axis, using
 * orientation helpers that are created on first use and kept in fields.
 */
package com.lorlavio.corella.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

public class CenterSnapHelper extends LinearSnapHelper {
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    /**
     * Only delegates; the base class registers the fling and scroll listeners that later call
     * findSnapView and calculateDistanceToFinalSnap and scroll by the returned pair.
     */
    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // out[0] comes from the horizontal helper and out[1] from the vertical one. Any axis whose
        // check is false gets 0.
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * Gap between the item's decorated start and the first pixel inside the padding. A start of 40
     * with padding 16 gives 24, scrolling the item 24 pixels toward the start; an item cut off at
     * -30 gives -46 and scrolls it back into view.
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Uses the horizontal helper when the layout scrolls horizontally, otherwise the vertical one,
     * so a vertical list is measured by heights.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager)
            return findCenterView(layoutManager, layoutManager.canScrollHorizontally() ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager));
        else
            return super.findSnapView(layoutManager);
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstView = linearLayoutManager.findFirstVisibleItemPosition();
            int lastView = linearLayoutManager.findLastVisibleItemPosition();

            // When findLastVisibleItemPosition() is the last adapter position, getItemCount() - 1, null is returned; the same happens
            // when findFirstVisibleItemPosition() gives -1.
            boolean isLastItemVisible = lastView == layoutManager.getItemCount() - 1;

            if (firstView == -1 || isLastItemVisible)
                return null;

            View firstChild = layoutManager.findViewByPosition(firstView);
            // The decorated end, measured from the parent's start edge, stands for how much of the
            // first item still shows: an item 200 long ending at 120 is kept, while one ending at
            // 80 hands over to the next position.
            int visibleWidthOfFirstChild = (helper.getDecoratedEnd(firstChild));
            // This is integer division: a measurement of 101 gives 50, so 50 visible units are enough.
            if (visibleWidthOfFirstChild >= (helper.getDecoratedMeasurement(firstChild) / 2) && //This is for showing anchor when half of the item is visible
                    visibleWidthOfFirstChild > 0)                         //This is for checking item is visible or not
                return firstChild;
            else if (linearLayoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                return null;
            } else
                return layoutManager.findViewByPosition(firstView + 1);
        }
        return super.findSnapView(layoutManager);
    }

    /**
     * The helper is created on the first call, and the same instance is returned afterwards
     * whatever layout manager is passed later.
     */
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {

        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

}
