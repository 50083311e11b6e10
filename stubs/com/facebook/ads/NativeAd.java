// Stand-in for the ad service's native ad, which cannot be had here (see README). It loads every
// ad: the listener hears onAdLoaded later, on the main looper; a click on the registered view
// reaches the listener's onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    /**
     * Both arguments are ignored here, while the SDK uses them to request a real ad.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> listener.onAdLoaded(this));
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> listener.onAdClicked(this));
    }

    // A load still pending is dropped.
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
