/*
 * Stand-in for the RecyclerTabLayout library, which no package registry serves: a tab strip that
 * scrolls sideways, with a tab per page title of a ViewPager. Tapping a tab selects its page, and
 * the selected tab follows the pager's swipes and is scrolled into view.
 */
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecyclerTabLayout extends HorizontalScrollView {
    private static final int SELECTED = Color.parseColor("#E65100");
    private static final int UNSELECTED = Color.parseColor("#1B5E20");
    private final LinearLayout strip;
    private int selected;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tabs are tapped: the strip takes no key focus, so keys such as Back reach the screen.
        setFocusable(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setUpWithViewPager(final ViewPager viewPager) {
        strip.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The tabs have their places only once laid out: show the selected one then.
        if (changed) {
            showSelected();
        }
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
            strip.getChildAt(i).setBackgroundColor(i == position ? SELECTED : UNSELECTED);
        }
        showSelected();
    }

    /** Scrolls the selected tab to the middle of the strip, or as near as the strip's ends allow. */
    private void showSelected() {
        View tab = strip.getChildAt(selected);
        scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }
}
