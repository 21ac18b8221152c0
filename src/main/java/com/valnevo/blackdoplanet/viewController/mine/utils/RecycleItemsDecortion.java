package com.valnevo.blackdoplanet.viewController.mine.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for the app's grids; the explore, task and home grids use this one class too.
 */
public class RecycleItemsDecortion {

    /**
     * Adds leftRight dp on each side of an item and topBottom dp below it.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int leftRight;
        private int topBottom;

        public SpaceItemDecoration(int leftRight, int topBottom) {
            this.leftRight = leftRight;
            this.topBottom = topBottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            float density = view.getResources().getDisplayMetrics().density;
            int lr = (int) (leftRight * density + 0.5f);
            outRect.left = lr;
            outRect.right = lr;
            outRect.bottom = (int) (topBottom * density + 0.5f);
        }
    }
}
