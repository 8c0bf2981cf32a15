// Stand-in for the support library's GridLayoutManager (no registry here serves it): its span count
// is the RecyclerView stand-in's column count.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        columns = spanCount;
    }
}
