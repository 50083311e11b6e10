/*
 * Shows a speed readout overlay window, centred horizontally and 120 dp below the top. showSpeed()
 * displays a value and schedules FloatingSpeedResetTask to put it back to zero 3 seconds later.
 * Each new reading cancels the pending reset, so the figure returns to zero only after 3 seconds
 * with no new reading. hide() cancels the reset, clears the display and removes the window.
 */
package com.solmetia.pokehelper.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetia.pokehelper.R;
import com.solmetia.pokehelper.util.JNIUtil;
import com.solmetia.pokehelper.util.ServiceHelper;

import java.text.DecimalFormat;

public class FloatingSpeedView extends RelativeLayout
{
	private static final String TAG = FloatingSpeedView.class.getSimpleName();

	/**
	 * Shared by showSpeed() and hide(), which post and cancel resetRunnable on it.
	 */
	private final Handler handler = new Handler();
	private final Runnable resetRunnable = new FloatingSpeedResetTask(this);

	private Context context;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	private TextView speedText;
	private TextView unitText;

	public FloatingSpeedView(Context context)
	{
		super(context);
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.floating_speed, this, true);
		initLayout(context);
		this.speedText = (TextView)findViewById(R.id.text_speed);
		this.unitText = (TextView)findViewById(R.id.text_unit);
	}

	private void initLayout(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenW = wm.getDefaultDisplay().getWidth();
		int screenH = wm.getDefaultDisplay().getHeight();
		int gapX = (screenW - ServiceHelper.dpToPx(context.getResources(), 264.0F)) / 2;
		// The horizontal offset centres a 264 dp wide box; the vertical offset is a fixed 120 dp
		// from the top.
		int gapY = ServiceHelper.dpToPx(context.getResources(), 120.0F);

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.type = JNIUtil.getDotLineType();
		layoutParams.flags = JNIUtil.getDotLineFlag();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = gapX;
		layoutParams.y = gapY;
		// Uses the platform's translucent animation style when the window appears and disappears.
		layoutParams.windowAnimations = android.R.style.Animation_Translucent;
		setLayoutParams(layoutParams);
	}

	final void setSpeed(float value)
	{
		// A value of exactly zero shows a plain white 0 with no decimal places.
		if(Float.compare(value, 0.0f) == 0)
		{
			unitText.setTextColor(Color.parseColor("#D9f9f9f9"));
			speedText.setTextColor(Color.parseColor("#D9f9f9f9"));
			speedText.setText("0");
		}
		else
		{
			// slow speeds are highlighted in orange
			if(Float.compare(value, 11) < 0)
			{
				unitText.setTextColor(Color.parseColor("#D9ff8000"));
				speedText.setTextColor(Color.parseColor("#D9ff8000"));
			}
			else
			{
				unitText.setTextColor(Color.parseColor("#D9f9f9f9"));
				speedText.setTextColor(Color.parseColor("#D9f9f9f9"));
			}

			String text;
			// Below 10, the value gets one decimal place, so 4.56 shows as 4.6.
			if(Float.compare(value, 10) < 0)
			{
				DecimalFormat format = new DecimalFormat("##0.0");
				text = format.format(value);
			}
			else
			{
				// From 10 up, the int cast drops the fraction. So 10.9 shows 10, still orange
				// because it is below 11, and 25.4 shows 25.
				text = "" + (int)value;
			}
			speedText.setText(text);
		}
	}

	public void show(){
		if(windowManager != null && getLayoutParams() != null && getWindowToken() == null){
			try{windowManager.addView(this, getLayoutParams());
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
				// Cancels the pending reset and zeroes the text before removing the window, so the
				// next show() starts at 0.
				handler.removeCallbacks(resetRunnable);
				setSpeed(0);
				windowManager.removeView(this);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void showSpeed(float value)
	{
		// Cancels the earlier reset, so a quick stream of readings keeps the display from flashing
		// back to 0.
		handler.removeCallbacks(resetRunnable);
		setSpeed(value);

		// The reset fires 3 seconds after the latest reading.
		handler.postDelayed(resetRunnable, 3000);
	}
}
