/*
 * Builds a row of TextView tabs from a ViewPager adapter's page titles and keeps the highlight in
 * step with the pager. setViewPager rebuilds the strip. A tap on a tab moves the pager, and the
 * pager's page-change callback then recolours the tabs through markSelected. Call
 * setDistributeEvenly and setCustomTabColorizer before setViewPager: the first is read only while
 * tabs are added, and the colorizer is used at once for the current page.
 */
package com.adome.tab.view.slider;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of one tab per page title of a ViewPager. A tap on a tab selects its page, and the
 * selected tab is marked in the colorizer's colour.
 */
public class SlidingTabLayout extends LinearLayout {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private boolean distributeEvenly;
    private TabColorizer tabColorizer;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, the tabs share the strip's width equally.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
    }

    public void setViewPager(final ViewPager viewPager) {
        // Clears earlier tabs so that a second call does not append a second set; markSelected
        // relies on each child's index equalling its page position.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(16, 24, 16, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, distributeEvenly ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        markSelected(viewPager.getCurrentItem());
    }

    private void markSelected(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            // Only the selected child asks the colorizer for a colour; every other tab is set to
            // transparent, so the previous highlight disappears.
            getChildAt(i).setBackgroundColor(i == selected ? tabColorizer.getIndicatorColor(i) : Color.TRANSPARENT);
        }
    }
}
