/*
 * Feeds a ViewPager with the given fragments, taking each page's title from the same index in
 * titles.
 */
package io.dcloud.yuandong.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, one per title, in the same order.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;
    private final String[] titles;

    public PagerAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as list; otherwise the title of a page past its
        // end throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
