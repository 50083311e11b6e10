// Stand-in for the ad service's ad view heights, which cannot be had here (see README).
package com.a.a;

public enum aj {
    HEIGHT_100(100);

    final int dp;

    aj(int dp) {
        this.dp = dp;
    }
}
