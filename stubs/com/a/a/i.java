// Stand-in for the ad service's listener, which cannot be had here (see README).
package com.a.a;

public interface i {
    // The ad has loaded.
    void a(a_2 ad);

    // The ad failed to load.
    void a(a_2 ad, h error);

    // The ad was clicked.
    void b(a_2 ad);
}
