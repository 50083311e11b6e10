/*
 * Draws a centred overlay window that holds a native ad and an awake message. show() adds the view
 * to the window manager and starts an ad load. FloatingAwakeAdListener then fills adContainer,
 * reveals awakeText and posts hideRunnable. hide() clears the container, destroys the ad and
 * removes the window. The handler, hideRunnable, context, nativeAd, adContainer and awakeText
 * fields are package-visible so that the listener and dismisser can reach them.
 */
package com.solmetia.pokehelper.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.solmetia.pokehelper.R;
import com.solmetia.pokehelper.util.JNIUtil;
import com.solmetia.pokehelper.util.ServiceHelper;

public class FloatingAwakeAdView extends RelativeLayout
{
	final static private String TAG = FloatingAwakeAdView.class.getSimpleName();

	/**
	 * Created on the constructing thread; the listener and show() use it to post and cancel the
	 * delayed hide.
	 */
	final Handler handler = new Handler();
	final Runnable hideRunnable = new FloatingAwakeAdDismisser(this);

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	Context context = null;

	NativeAd nativeAd = null;

	LinearLayout adContainer;
	TextView awakeText;


	public FloatingAwakeAdView(Context context)
	{
		super(context);

		this.context = context;

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.floating_awake_ad, this, true);

		initLayout(context);

		adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		awakeText = (TextView) findViewById(R.id.text_awake);
	}

	private void initLayout(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenW = wm.getDefaultDisplay().getWidth();
		int screenH = wm.getDefaultDisplay().getHeight();
		// Centres a 264 dp by 100 dp box on the screen. For example, if dpToPx gives 792 px for
		// 264 dp, a 1080 px wide screen gives x = (1080 - 792) / 2 = 144.
		int gapX = (screenW - ServiceHelper.dpToPx(context.getResources(), 264.0F)) / 2;
		int gapY = (screenH - ServiceHelper.dpToPx(context.getResources(), 100.0F)) / 2;

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.type = JNIUtil.getDotLineType();
		layoutParams.flags = JNIUtil.getPanelFlag();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = gapX;
		layoutParams.y = gapY;
		setLayoutParams(layoutParams);
	}

	private void loadAd()
	{
		// Releases any earlier ad first, so only one NativeAd belongs to this view at a time.
		if(nativeAd != null)
		{
			nativeAd.destroy();
			nativeAd = null;
		}

		nativeAd = new NativeAd(context, "YOUR_AWAKE_AD_PLACEMENT_ID");
		if(nativeAd == null)
		{
			Log.e(TAG, "sNativeAd is null!");
			return;
		}

		FloatingAwakeAdListener listener = new FloatingAwakeAdListener(FloatingAwakeAdView.this);
		nativeAd.setAdListener(listener);
		nativeAd.loadAd();
	}

	public void show(){
		// Cancels a delayed hide left over from a previous showing, so it cannot remove this new
		// showing early.
		handler.removeCallbacks(hideRunnable);
		// A null window token means the view is not attached, so calling show() again while it is
		// visible does nothing.
		if(windowManager != null && getLayoutParams() != null && getWindowToken() == null){
			try{
				windowManager.addView(this, getLayoutParams());
				// The ad is requested only after addView succeeds; if adding the window throws, no
				// load starts.
				loadAd();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void hide(){
		if(windowManager != null && getWindowToken() != null){
			try{
				// Returns the overlay to its empty state, hiding the text and dropping the ad
				// view, so the next show() starts blank.
				awakeText.setVisibility(View.GONE);
				adContainer.removeAllViews();
				if(nativeAd != null)
				{
					nativeAd.destroy();
					nativeAd = null;
				}

				windowManager.removeView(this);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
