/*
 * Draws an overlay window at the top of the screen, centred horizontally, that holds a native ad.
 * show() starts an ad load and adds the view to the window manager. FloatingDotLineAdListener
 * fills adContainer and posts hideRunnable, and hide() clears the container, destroys the ad and
 * removes the window. The load starts before addView, so a load is requested even if adding the
 * window then throws.
 */
package com.solmetia.pokehelper.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.solmetia.pokehelper.R;
import com.solmetia.pokehelper.util.JNIUtil;
import com.solmetia.pokehelper.util.ServiceHelper;

public class FloatingDotLineAdView extends RelativeLayout
{
	final static private String TAG = FloatingDotLineAdView.class.getSimpleName();

	final Handler handler = new Handler();
	final Runnable hideRunnable = new FloatingDotLineAdDismisser(this);

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	Context context = null;

	NativeAd nativeAd = null;

	LinearLayout adContainer;

	public FloatingDotLineAdView(Context context)
	{
		super(context);

		this.context = context;

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.floating_dotline_ad, this, true);

		initLayout(context);

		adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
	}

	private void initLayout(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenW = wm.getDefaultDisplay().getWidth();
		// Centres a 264 dp wide box: the x offset is half of the screen width left over beside it.
		int gapX = (screenW - ServiceHelper.dpToPx(context.getResources(), 264.0F)) / 2;

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.type = JNIUtil.getDotLineType();
		layoutParams.flags = JNIUtil.getPanelFlag();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = gapX;
		// Pinned to the top edge, so no vertical gap is computed.
		layoutParams.y = 0;
		setLayoutParams(layoutParams);
	}

	private void loadAd()
	{
		// Destroys any previous ad before creating a new one, so only one NativeAd is alive for
		// this view.
		if(nativeAd != null)
		{
			nativeAd.destroy();
			nativeAd = null;
		}

		nativeAd = new NativeAd(context, "YOUR_DOTLINE_AD_PLACEMENT_ID");
		if(nativeAd == null)
		{
			Log.e(TAG, "sNativeAd is null!");
			return;
		}

		FloatingDotLineAdListener listener = new FloatingDotLineAdListener(FloatingDotLineAdView.this);
		nativeAd.setAdListener(listener);
		nativeAd.loadAd();
	}

	public void show(){
		// Cancels a delayed hide from a previous showing before this one begins.
		handler.removeCallbacks(hideRunnable);
		if(windowManager != null && getLayoutParams() != null && getWindowToken() == null){
			try{
				// The load is started before the window exists; the listener only touches
				// adContainer, which is already inflated.
				loadAd();
				windowManager.addView(this, getLayoutParams());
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
				// Empties the container and releases the ad before removing the window, so a later
				// show() begins blank.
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
