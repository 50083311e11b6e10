/*
 * Keeps the intro's RadioGroup indicator in step with the pager. Each selected page index checks
 * its matching radio button, and the scroll callbacks are left empty.
 */
package com.solmetia.pokehelper.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.solmetia.pokehelper.R;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroActivity activity;
	final RadioGroup radioGroup;

    IntroPageChangeListener(IntroActivity introActivity, RadioGroup radioGroup) {
        this.activity = introActivity;
		this.radioGroup = radioGroup;
    }

    @Override
    public void onPageSelected(int position) {
        // Indexes outside 0 to 5 leave the checked button unchanged.
        switch (position) {
            case 0:
				radioGroup.check(R.id.radioButton1);
                break;
            case 1:
                radioGroup.check(R.id.radioButton2);
                break;
            case 2:
                radioGroup.check(R.id.radioButton3);
                break;
            case 3:
                radioGroup.check(R.id.radioButton4);
                break;
            // Index 4 checks radioButton6 because the page list in IntroActivity has view6 at
            // index 4, so the indicator has no fifth button in use.
            case 4:
                radioGroup.check(R.id.radioButton6);
                break;
            case 5:
                radioGroup.check(R.id.radioButton7);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
