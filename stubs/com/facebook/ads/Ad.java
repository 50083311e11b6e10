// Stand-in for the ad service's ad type, which cannot be had here (see README).
package com.facebook.ads;

public interface Ad {
}
