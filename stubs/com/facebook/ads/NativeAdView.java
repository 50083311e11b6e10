// Stand-in for the ad service's ad view renderer, which cannot be had here (see README): it
// renders a plain view in the given colours and height.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {
    public enum Type {
        HEIGHT_100(100);

        final int dp;

        Type(int dp) {
            this.dp = dp;
        }
    }

    /**
     * Only the background and title colours are used, and the text is always "Ad", whatever the
     * ad.
     */
    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(attributes.background);
        view.setTextColor(attributes.title);
        int px = (int) (type.dp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
        return view;
    }
}
