/* Stand-in for AHBottomNavigation (com.aurelhubert:ahbottomnavigation): a horizontal row of tabs, each an
 * icon over a title; the current tab shows its title in the theme's accent colour. */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In the library, AHBottomNavigation is a FrameLayout that holds its tab row. Here the class is
 * itself the LinearLayout row, so getViewAtPosition returns a direct child.
 */
public class AHBottomNavigation extends LinearLayout {
    private OnTabSelectedListener listener;
    private int currentItem = 0;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.drawableRes);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        tab.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.addView(title);
        final int position = getChildCount();
        tab.setOnClickListener(v -> setCurrentItem(position));
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        showSelection();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the tab, then tells the listener (wasSelected: it was already the current one). */
    public void setCurrentItem(int position) {
        boolean wasSelected = position == currentItem;
        currentItem = position;
        showSelection();
        if (listener != null) listener.onTabSelected(position, wasSelected);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public View getViewAtPosition(int position) {
        return getChildAt(position);
    }

    private void showSelection() {
        TypedValue accent = new TypedValue();
        int accentColor = getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true) ? accent.data : Color.BLUE;
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            tab.setSelected(i == currentItem);
            tab.getChildAt(0).setAlpha(i == currentItem ? 1f : 0.5f);
            ((TextView) tab.getChildAt(1)).setTextColor(i == currentItem ? accentColor : Color.GRAY);
        }
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }
}
