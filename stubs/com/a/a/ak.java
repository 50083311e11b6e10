// Stand-in for the ad service's ad view colours, which cannot be had here (see README).
package com.a.a;

public class ak {
    boolean enabled;
    int background, title, body, button, buttonText, border;

    public ak a(boolean enabled) { this.enabled = enabled; return this; }
    public ak a(int color) { background = color; return this; }
    public ak b(int color) { title = color; return this; }
    public ak c(int color) { body = color; return this; }
    public ak d(int color) { buttonText = color; return this; }
    public ak e(int color) { button = color; return this; }
    public ak f(int color) { border = color; return this; }
}
