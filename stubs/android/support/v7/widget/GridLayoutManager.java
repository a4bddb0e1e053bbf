// Stand-in for the Android support library's v7 GridLayoutManager (written for this project): a
// RecyclerView with it shows its items in rows of spanCount equal cells.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    /**
     * Accepts a count below 1, where the library throws IllegalArgumentException.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }
}
