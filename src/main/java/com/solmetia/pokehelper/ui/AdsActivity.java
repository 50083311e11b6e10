/*
 * Full-screen notice driven by the "key_command" extra. "cmd_timer" shows the timer text and a
 * tappable game icon, and "cmd_warning" shows the over-temperature text in red. Any other command
 * closes the activity at once. For both known commands, the phone vibrates only when no call is
 * active. A close button is shown, and the shared ControlService.nativeAd is rendered below when
 * it is non-null.
 */
package com.solmetia.pokehelper.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.solmetia.pokehelper.R;
import com.solmetia.pokehelper.service.ControlService;
import com.solmetia.pokehelper.util.ServiceHelper;

public class AdsActivity extends Activity {
    private static final String TAG = AdsActivity.class.getSimpleName();

    private void configureViews() {
        TextView textTempe = (TextView) findViewById(R.id.textTempe);
        Intent intent = getIntent();
        // The command extra is read once per branch test, and a missing extra falls through to the
        // else branch because equals is called on the literal.
        if ("cmd_timer".equals(intent.getStringExtra("key_command"))) {
            // This skips the 600 ms vibration during a ringing or active call.
            if (ServiceHelper.isCallIdle(this)) {
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(600);
            }
            textTempe.setText(getString(R.string.timer_5min));
            ImageView imgPoke = (ImageView) findViewById(R.id.imgPoke);
            // Tapping the icon launches the game and closes this screen.
            imgPoke.setOnClickListener(new OpenGameClickListener(this));
            imgPoke.setVisibility(View.VISIBLE);
        } else if ("cmd_warning".equals(intent.getStringExtra("key_command"))) {
            if (ServiceHelper.isCallIdle(this)) {
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(600);
            }
            textTempe.setText(getString(R.string.over_40));
            textTempe.setTextColor(Color.RED);
        } else {
            // An unknown or missing command finishes the activity before any view is made visible.
            // The return keeps the ad from being rendered into a closing activity.
            finish();
            return;
        }
        textTempe.setVisibility(View.VISIBLE);
        ImageView imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new CloseClickListener(this));
        imgClose.setVisibility(View.VISIBLE);
        // nativeAd is static and shared with AdEventListener, which sets it to null when a timer
        // load fails. In that case the notice appears without an ad.
        if (ControlService.nativeAd != null) {
            NativeAdViewAttributes attributes = new NativeAdViewAttributes().setAutoplay(true).setBackgroundColor(Color.parseColor("#eeeeee")).setTitleTextColor(Color.parseColor("#212121")).setDescriptionTextColor(Color.parseColor("#6d6d6d")).setButtonTextColor(Color.parseColor("#212121")).setButtonBorderColor(Color.parseColor("#212121")).setButtonColor(Color.parseColor("#eeeeee"));
            // The ad is rendered at the library's fixed 100-dp-high template and appended to the
            // container.
            View adView = NativeAdView.render(this, ControlService.nativeAd, NativeAdView.Type.HEIGHT_100, attributes);
            ((LinearLayout) findViewById(R.id.native_ad_container)).addView(adView);
            // Registering the rendered view lets the ad library handle its clicks and impressions.
            ControlService.nativeAd.registerViewForInteraction(adView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate !!!");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        configureViews();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy !!!");
        super.onDestroy();
    }
}
