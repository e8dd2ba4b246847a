package com.app.tadbirsoft.personal_accounting.activity;

import android.support.v4.app.V;
import android.support.v4.app.r;
import android.support.v4.app.z;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps pages in two parallel lists. addFragment appends to both, so index i of each refers to the
 * same page.
 */
class UserManualPagerAdapter extends V {

    private final List fragments = new ArrayList();

    private final List titles = new ArrayList();

    public UserManualPagerAdapter(UserManualActivity userManualActivity, z fm) {
        super(fm);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public CharSequence e(int position) {
        // A position beyond the added pages throws IndexOutOfBoundsException.
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public r l(int position) {
        return (r) this.fragments.get(position);
    }

    public void addFragment(r fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
