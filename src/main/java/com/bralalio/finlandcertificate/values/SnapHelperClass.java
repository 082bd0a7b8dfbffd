/*
 * Snap helper for a RecyclerView whose fling settles on the item findSnapView picks, whatever the
 * velocity.
 */
package com.bralalio.finlandcertificate.values;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SnapHelperClass extends LinearSnapHelper {

    // Snaps to the currently visible item instead of flinging past it
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);

        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        // Neither velocity is read, so a fast fling returns the same position as a slow one;
        // NO_POSITION comes back when the layout manager gives no scroll vectors or no snap view
        // is found.
        return currentPosition;
    }
}
