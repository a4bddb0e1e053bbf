// Stand-in for the Android support library's design NavigationView (written for this project): one
// row per visible item of its menu; tapping a row reports that item.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's NavigationView, a FrameLayout whose menu is drawn by an inner list, this
 * stub is a vertical LinearLayout with one plain TextView child per visible item, which the tests
 * look up by index.
 */
public class NavigationView extends LinearLayout {

    private Menu menu;
    private OnNavigationItemSelectedListener listener;
    private ColorStateList itemTextColor;
    /** The visible items and their titles that the rows show. */
    private final List<Object> shown = new ArrayList<>();

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public Menu getMenu() {
        if (menu == null) {
            menu = new PopupMenu(getContext(), this).getMenu();
        }
        return menu;
    }

    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, getMenu());
        updateRows();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public ColorStateList getItemTextColor() {
        return itemTextColor;
    }

    public void setItemTextColor(ColorStateList itemTextColor) {
        this.itemTextColor = itemTextColor;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(itemTextColor);
        }
    }

    // The rows follow the menu whenever the view is shown or measured.

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE) {
            updateRows();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateRows();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Rebuilds the rows when the visible items or their titles have changed. */
    private void updateRows() {
        if (menu == null) {
            return;
        }
        List<Object> now = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                now.add(item);
                now.add(item.getTitle());
            }
        }
        if (sameItems(now)) {
            return;
        }
        shown.clear();
        shown.addAll(now);
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < now.size(); i += 2) {
            final MenuItem item = (MenuItem) now.get(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(padding, padding, padding, padding);
            if (itemTextColor != null) {
                row.setTextColor(itemTextColor);
            }
            // The listener's result is ignored; in the library a true result marks a checkable
            // item as checked.
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNavigationItemSelected(item);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private boolean sameItems(List<Object> now) {
        if (now.size() != shown.size()) {
            return false;
        }
        for (int i = 0; i < now.size(); i++) {
            if (now.get(i) != shown.get(i)) {
                return false;
            }
        }
        return true;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
