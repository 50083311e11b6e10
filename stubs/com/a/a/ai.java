// Stand-in for the ad service's ad view renderer, which cannot be had here (see README): it
// renders a plain view in the given colours and height.
package com.a.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ai {
    public static View a(Context context, u ad, aj height, ak attributes) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(attributes.background);
        view.setTextColor(attributes.title);
        int px = (int) (height.dp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
        return view;
    }
}
