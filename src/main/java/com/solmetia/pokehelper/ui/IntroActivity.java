/*
 * First-run introduction: six inflated pages in a ViewPager with a RadioGroup page indicator. The
 * last page holds the button that starts the app proper. Back steps to the previous page and
 * leaves the activity only from the first page.
 */
package com.solmetia.pokehelper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.solmetia.pokehelper.R;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends Activity {

	private ViewPager viewPager;


	@Override
	public void onBackPressed() {
		// The pager is null only before onCreate has set it, so default back handling applies
		// then.
		if(viewPager == null) {
			super.onBackPressed();
		} else {
			final int currentItem = viewPager.getCurrentItem();
			if(currentItem <= 0) {
				super.onBackPressed();
			} else {
				viewPager.setCurrentItem(currentItem - 1, true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_activity);

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view1 = layoutInflater.inflate(R.layout.intro_view1, null);
		View view2 = layoutInflater.inflate(R.layout.intro_view2, null);
		View view3 = layoutInflater.inflate(R.layout.intro_view3, null);
		View view4 = layoutInflater.inflate(R.layout.intro_view4, null);
		layoutInflater.inflate(R.layout.intro_view5, null);
		View view6 = layoutInflater.inflate(R.layout.intro_view6, null); 
		View view7 = layoutInflater.inflate(R.layout.intro_view7, null); 
		// Order matters: IntroPageChangeListener maps index 4 to radioButton6 and index 5 to
		// radioButton7, matching view6 and view7 here.
		List<View> viewList = new ArrayList<View>();
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		viewList.add(view4);
		viewList.add(view6);
		viewList.add(view7);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new IntroPagerAdapter(viewList));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new IntroPageChangeListener(this, radioGroup));

		// The demo button is looked up in view7's own tree, not through findViewById on the
		// activity.
		Button demoButton = (Button) view7.findViewById(R.id.btnDemo);
		demoButton.setOnClickListener(new StartDemoClickListener(this));
	}

}
