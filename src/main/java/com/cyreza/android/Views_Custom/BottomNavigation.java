/*
 * Builds a horizontal tab bar in code: each addItem inflates a tab with a title and a badge, gives
 * it an equal share of the width, and makes a click select it by index. titles and badges are
 * parallel lists indexed by tab position. The click handler, the colour update and the badge
 * setter all rely on that shared indexing.
 */
package com.cyreza.android.Views_Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyreza.android.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigation extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * The value is -1 until a tab is selected, so no tab starts highlighted.
     */
    private int currentItem = -1;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(String title) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_navigation, this, false);
        // The index is taken before the tab is added, so the first tab is 0. Nothing here removes
        // tabs, so each captured index stays valid.
        final int position = titles.size();
        TextView txtTitle = item.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        titles.add(txtTitle);
        badges.add((TextView) item.findViewById(R.id.txt_badge));
        item.setOnClickListener(view -> setCurrentItem(position));
        // A width of 0 with weight 1 splits the bar's width equally among the tabs.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setItemTitle(int position, String title) {
        // A position that was never added throws IndexOutOfBoundsException.
        titles.get(position).setText(title);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike showSelected, this also notifies the listener.
     */
    public void setCurrentItem(int position) {
        showSelected(position);
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    /**
     * Only restyles the tabs, so a selection made elsewhere can be mirrored without calling the
     * listener again. A position outside the tabs leaves every title in the light colour.
     */
    public void showSelected(int position) {
        currentItem = position;
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorPrimary : R.color.textLight));
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setNotification(String text, int position) {
        TextView badge = badges.get(position);
        badge.setText(text);
        // A null or empty text hides the badge.
        badge.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
