package com.lorlavio.corella.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.at;
import android.support.v7.widget.ay;
import android.view.View;

/**
 * Both helpers are built on first use from whichever layout manager comes first and are then kept.
 * An instance should therefore stay with one layout manager.
 */
public class CenterSnapHelper extends at {
    private ay verticalHelper;
    private ay horizontalHelper;

    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
    }

    @Override
    public int[] a(RecyclerView.i layoutManager, View targetView) {
        // out[0] comes from the vertical helper and out[1] from the horizontal one. Any axis whose
        // check is false gets 0.
        int[] out = new int[2];

        if (layoutManager.e()) {
            out[0] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.f()) {
            out[1] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    private int distanceToStart(View targetView, ay helper) {
        return helper.a(targetView) - helper.c();
    }

    @Override
    public View a(RecyclerView.i layoutManager) {
        // Layout managers other than LinearLayoutManager go straight to the superclass.
        if (layoutManager instanceof LinearLayoutManager)
            return findCenterView(layoutManager, layoutManager.e() ? getVerticalHelper(layoutManager) : getHorizontalHelper(layoutManager));
        else
            return super.a(layoutManager);
    }

    private View findCenterView(RecyclerView.i layoutManager, ay helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstView = linearLayoutManager.m();
            int lastView = linearLayoutManager.o();

            // When o() is the last adapter position, G() - 1, null is returned; the same happens
            // when m() gives -1.
            boolean isLastItemVisible = lastView == layoutManager.G() - 1;

            if (firstView == -1 || isLastItemVisible)
                return null;

            View firstChild = layoutManager.c(firstView);
            int visibleWidthOfFirstChild = (helper.b(firstChild));
            // This is integer division: an e() of 101 gives 50, so 50 visible units are enough.
            if (visibleWidthOfFirstChild >= (helper.e(firstChild) / 2) && //This is for showing anchor when half of the item is visible
                    visibleWidthOfFirstChild > 0)                         //This is for checking item is visible or not
                return firstChild;
            else if (linearLayoutManager.o() == layoutManager.G() - 1) {
                return null;
            } else
                return layoutManager.c(firstView + 1);
        }
        return super.a(layoutManager);
    }

    private ay getVerticalHelper(RecyclerView.i layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = ay.a(layoutManager);
        }
        return verticalHelper;
    }

    private ay getHorizontalHelper(RecyclerView.i layoutManager) {

        if (horizontalHelper == null) {
            horizontalHelper = ay.b(layoutManager);
        }
        return horizontalHelper;
    }

}
