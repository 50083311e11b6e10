/*
 * Builds the floating button panel overlay from the floating_panel layout, at the position saved
 * in FloatingButtonPrefs. The owner passes one PanelButtonListener to setButtonClickListener,
 * which wraps each of the six buttons in its own click listener. Each listener buzzes through the
 * shared vibrator field and forwards the tap to the controller. The owner can also attach a touch
 * listener and push new layout params through updateLayout. show() adds the window and calls
 * ServiceHelper.launchPokemonGo; a SecurityException there leads to an overlay permission request
 * and stops ControlService.
 */
package com.solmetia.pokehelper.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetia.pokehelper.R;
import com.solmetia.pokehelper.service.ControlService;
import com.solmetia.pokehelper.util.FloatingButtonPrefs;
import com.solmetia.pokehelper.util.JNIUtil;
import com.solmetia.pokehelper.util.ServiceHelper;

public class FloatingPanel extends LinearLayout
{
	/**
	 * Package-visible so that each per-button click listener can give a 15 ms buzz on a tap.
	 */
	Vibrator vibrator;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private Context context;

	private ImageView exitButton;
	public ImageView timerButton;
	public TextView timerText;
	public ImageView targetButton;
	public ImageView eggButton;
	public ImageView sleepButton;
	private ImageView launchButton;
	private TextView temperatureText;

	public FloatingPanel(Context context)
	{
		super(context);

		this.context = context;
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.floating_panel, this, true);
		initLayoutParams();
		exitButton = (ImageView) findViewById(R.id.imageBtnPokeExit);
		timerButton = (ImageView) findViewById(R.id.imageBtnPokeTimer);
		timerText = (TextView) findViewById(R.id.textTimer);
		targetButton = (ImageView) findViewById(R.id.imageBtnPokeTarget);
		sleepButton = (ImageView) findViewById(R.id.imageBtnSleep);
		eggButton = (ImageView) findViewById(R.id.imageBtnEgg);

		// The egg button's image shows whether the named package is installed; the check runs
		// once, at construction.
		if(ServiceHelper.isPackageInstalled(this.context, "com.solmetia.speedtester"))
		{
			eggButton.setImageResource(R.drawable.ic_btn_egg_on);
		}
		else
		{
			eggButton.setImageResource(R.drawable.ic_btn_egg_off);
		}

		launchButton = (ImageView) findViewById(R.id.imageBtnPokeLaunch);
		temperatureText = (TextView) findViewById(R.id.textTempe);
		// Starts the buttons at image alpha 0xC0, which is 192 of 255; setPanelAlpha also derives
		// the temperature text alpha.
		setPanelAlpha(0xC0);
	}

	private void initLayoutParams(){
		// The saved position becomes the window's initial top-left offset.
		Point point = FloatingButtonPrefs.getPosition(context);
		
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.type = JNIUtil.getPanelType();
		layoutParams.flags = JNIUtil.getPanelFlag();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = point.x;
		layoutParams.y = point.y;
		layoutParams.windowAnimations = android.R.style.Animation_Dialog;

		setLayoutParams(layoutParams);
	}
	
	public void show(){
		// Adds the window only when the view is not attached and has layout params.
		if(windowManager != null && getLayoutParams() != null && getWindowToken() == null){
			try
			{
				windowManager.addView(this, getLayoutParams());
				// The launch call runs only after the overlay window was added without an
				// exception.
				ServiceHelper.launchPokemonGo(context);
			}
			catch(SecurityException ex)
			{
				Log.e("SecurityException", "message = " + ex.getMessage());
				ServiceHelper.requestOverlayPermission(context);
				ServiceHelper.stopServiceByClass(context, ControlService.class);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Attaches the same touch listener to all six buttons.
	 */
	public void setTouchListener(View.OnTouchListener listener){
		launchButton.setOnTouchListener(listener);
		timerButton.setOnTouchListener(listener);
		targetButton.setOnTouchListener(listener);
		sleepButton.setOnTouchListener(listener);
		eggButton.setOnTouchListener(listener);
		exitButton.setOnTouchListener(listener);
	}
	
	public void updateLayout(WindowManager.LayoutParams p){
		// Applies new params only while the view is attached; updateViewLayout on a detached view
		// throws, so the check skips that case.
		if(windowManager != null && p != null && getWindowToken() != null){
			try{windowManager.updateViewLayout(this, p);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Gives each button its own wrapper that buzzes for 15 ms and then calls the matching method
	 * on the one controller.
	 */
	public void setButtonClickListener(PanelButtonListener onClickListener){
		launchButton.setOnClickListener(new LaunchClickListener(this, onClickListener));
		timerButton.setOnClickListener(new TimerClickListener(this, onClickListener));
		targetButton.setOnClickListener(new TargetClickListener(this, onClickListener));
		sleepButton.setOnClickListener(new SleepClickListener(this, onClickListener));
		eggButton.setOnClickListener(new EggClickListener(this, onClickListener));
		exitButton.setOnClickListener(new ExitClickListener(this, onClickListener));
	}
	
	public void hide(){
		if(windowManager != null && getWindowToken() != null){
			try{windowManager.removeView(this);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}



	/**
	 * Sets the image alpha of all six buttons to value and gives the temperature text that alpha
	 * plus 30, capped at 255. For example, 0xC0 (192) gives text alpha 222, while 240 gives 255.
	 * The text's red, green and blue channels are kept.
	 */
	public void setPanelAlpha(int value)
	{
		exitButton.setImageAlpha(value);

		timerButton.setImageAlpha(value);

		targetButton.setImageAlpha(value);

		sleepButton.setImageAlpha(value);

		eggButton.setImageAlpha(value);

		launchButton.setImageAlpha(value);

		value += 30;
		if(value > 255) value = 255;

		int color = temperatureText.getCurrentTextColor();
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		temperatureText.setTextColor(Color.argb(value, r, g, b));
	}

	public void setTemperature(int temperature)
	{
		// Keeps the text's current alpha, as set by setPanelAlpha, and changes only the colour.
		int color = temperatureText.getCurrentTextColor();
		int alpha = Color.alpha(color);
		// The input is in tenths of a degree: 400 (40 degrees) and above is red, 350 to 399 is
		// yellow, and lower values are green.
		if(temperature >= 400) color = Color.argb(alpha, 255, 80, 80);
		else if(temperature >= 350) color = Color.argb(alpha, 255, 255, 80);
		else color = Color.argb(alpha, 80, 255, 80);
		temperatureText.setTextColor(color);
		// A value of -1 clears the text. Any other value is shown in whole degrees through integer
		// division, so 367 shows 36°C.
		if(temperature == -1) temperatureText.setText("");
		else temperatureText.setText(String.valueOf(temperature / 10) + "\u00B0C");
	}
}
