// Stand-in for the Android support library's v7 LinearLayoutManager (written for this project): a
// RecyclerView with it shows its items one under the other.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    @Override
    int spanCount() {
        return 1;
    }
}
