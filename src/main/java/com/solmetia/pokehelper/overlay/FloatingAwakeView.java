/*
 * Shows a full-screen overlay inflated from the floating_awake layout. show() adds it to the
 * window manager and hide() removes it. Both methods check the window token, so repeated calls do
 * nothing, and any window manager exception is printed rather than thrown.
 */
package com.solmetia.pokehelper.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solmetia.pokehelper.R;
import com.solmetia.pokehelper.util.JNIUtil;

public class FloatingAwakeView extends RelativeLayout
{
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	public FloatingAwakeView(Context context)
	{
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.floating_awake, this, true);
		initLayoutParams();
	}

	private void initLayoutParams(){
		layoutParams = new WindowManager.LayoutParams();
		// Covers the whole screen from the top-left corner; the window type and flags come from
		// JNIUtil.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.type = JNIUtil.getPanelType();
		layoutParams.flags = JNIUtil.getDotLineFlag();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		setLayoutParams(layoutParams);
	}
	
	public void show(){
		// Adds the window only when the view is not attached and has layout params.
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
		// Removes the window only while it is attached, which makes a second hide() harmless.
		if(windowManager != null && getWindowToken() != null){
			try{windowManager.removeView(this);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
}
