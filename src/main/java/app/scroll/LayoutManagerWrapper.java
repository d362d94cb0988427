/*
 * Wraps a RecyclerView layout manager and passes child lookup, child and item counts, and bulk
 * child removal through to it.
 */
package app.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerWrapper {

    public RecyclerView.LayoutManager layoutManager;

    public void removeAllViews() {
        RecyclerView.LayoutManager m = layoutManager;
        // Removes from the last index down, so each removal leaves the lower indices unchanged;
        // with no children the loop never runs.
        for (int i = m.getChildCount(); --i >= 0; ) {
            m.removeViewAt(i);
        }
    }

    public LayoutManagerWrapper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    public int getChildCount() {
        return layoutManager.getChildCount();
    }

    public int getItemCount() {
        return layoutManager.getItemCount();
    }
}
