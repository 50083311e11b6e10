/*
 * Shows a full-screen overlay inflated from the floating_dotline layout, using the window type and
 * flags that JNIUtil supplies. show() adds it to the window manager only when it is not attached,
 * and hide() removes it only when it is. Any window manager exception is printed instead of
 * thrown.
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

public class FloatingDotLineView extends RelativeLayout {

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;


	public FloatingDotLineView(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.floating_dotline, this, true);
		initLayoutParams();
	}

	private void initLayoutParams(){
		layoutParams = new WindowManager.LayoutParams();
		// Fills the whole screen from the top-left corner, with no offset.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.type = JNIUtil.getDotLineType();
		layoutParams.flags = JNIUtil.getDotLineFlag();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		// Uses the platform's input-method animation style when the window appears and disappears.
		layoutParams.windowAnimations = android.R.style.Animation_InputMethod;
		setLayoutParams(layoutParams);
	}
	
	public void show(){
		// A null window token means the view is not yet attached, which prevents a double add.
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
		// Skips removal when the view is not attached, so calling hide() twice is harmless.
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
