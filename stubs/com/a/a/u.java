// Stand-in for the ad service's native ad, which cannot be had here (see README). It loads every
// ad: the listener hears a(ad) later, on the main looper; a click on the registered view reaches
// the listener's b(ad).
package com.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class u implements a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private i listener;

    public u(Context context, String placementId) {
    }

    public void a(i listener) {
        this.listener = listener;
    }

    // Loads the ad.
    public void b() {
        handler.post(() -> listener.a(this));
    }

    // Registers the view that shows the ad for its clicks.
    public void a(View view) {
        view.setOnClickListener(v -> listener.b(this));
    }

    // Releases the ad: a load still pending is dropped.
    public void c() {
        handler.removeCallbacksAndMessages(null);
    }
}
