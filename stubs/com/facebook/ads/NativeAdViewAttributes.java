// Stand-in for the ad service's ad view colours, which cannot be had here (see README).
package com.facebook.ads;

/**
 * The autoplay, description and button settings are stored but never read by this stub's render.
 */
public class NativeAdViewAttributes {
    boolean autoplay;
    int background, title, description, button, buttonText, buttonBorder;

    public NativeAdViewAttributes setAutoplay(boolean autoplay) { this.autoplay = autoplay; return this; }
    public NativeAdViewAttributes setBackgroundColor(int color) { background = color; return this; }
    public NativeAdViewAttributes setTitleTextColor(int color) { title = color; return this; }
    public NativeAdViewAttributes setDescriptionTextColor(int color) { description = color; return this; }
    public NativeAdViewAttributes setButtonColor(int color) { button = color; return this; }
    public NativeAdViewAttributes setButtonTextColor(int color) { buttonText = color; return this; }
    public NativeAdViewAttributes setButtonBorderColor(int color) { buttonBorder = color; return this; }
}
