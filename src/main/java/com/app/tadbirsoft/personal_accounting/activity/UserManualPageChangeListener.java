/*
 * Keeps the user manual's radio-button indicator in step with its pager: when a page is selected,
 * the button for that position is checked, from radioButton1 for page 0 to radioButton6 for page
 * 5. The scroll state and scroll offset callbacks do nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.support.v4.view.ViewPager;

class UserManualPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserManualActivity activity;

    UserManualPageChangeListener(final UserManualActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Positions above 5 match no case and check nothing; e.g. selecting page 6 leaves the
        // buttons as they were.
        switch (position) {
            case 0: {
                this.activity.radioButton1.setChecked(true);
                break;
            }
            case 1: {
                this.activity.radioButton2.setChecked(true);
                break;
            }
            case 2: {
                this.activity.radioButton3.setChecked(true);
                break;
            }
            case 3: {
                this.activity.radioButton4.setChecked(true);
                break;
            }
            case 4: {
                this.activity.radioButton5.setChecked(true);
                break;
            }
            case 5: {
                this.activity.radioButton6.setChecked(true);
                break;
            }
        }
    }
}
