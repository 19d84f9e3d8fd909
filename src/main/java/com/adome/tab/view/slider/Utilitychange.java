package com.adome.tab.view.slider;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * MainHome publishes its pager and the pager's adapter here.
 */
public class Utilitychange {
    public static PagerAdapter fadtadpter;
    public static ViewPager vobj;
}
