/*
 * Pager adapter that keeps pages and their titles in two parallel lists, where index i in one
 * matches index i in the other.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

class IconSettingPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public IconSettingPagerAdapter(IconSettingActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Number of pages
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // Title of the page at the given position
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside the pages added so far.
        return (CharSequence) this.titles.get(position);
    }

    // Fragment shown at the given position
    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    /**
     * Appends one page and its title at the same index; pages appear in the order they are added.
     */
    public void addFragment(Fragment fragment, String title) {
        try {
            this.fragments.add(fragment);
            this.titles.add(title);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
