/*
 * Holds the drag state that DragTouchListener reads and writes on every touch event, along with
 * the panel, its WindowManager and a touch slop in pixels. setTouchListener must be called after
 * construction to attach the listener to the panel.
 */
package com.solmetia.pokehelper.ui;

import android.content.Context;
import android.view.WindowManager;

import com.solmetia.pokehelper.overlay.FloatingPanel;
import com.solmetia.pokehelper.util.ServiceHelper;

public class FloatingPanelController {
    static final String TAG = FloatingPanelController.class.getSimpleName();
    Context context;
    /**
     * Touch offset inside the touched view at ACTION_DOWN. It is reset to 0 on ACTION_UP.
     */
    float downX, downY;
    boolean dragging;
    FloatingPanel panel;
    float rawX;
    /**
     * Screen point at ACTION_DOWN. MOVE events compare against it to decide whether a drag has
     * begun.
     */
    float startX = 0;
    float startY = 0;
    float touchY;
    int touchSlop;
    WindowManager windowManager;

    public FloatingPanelController(Context context, FloatingPanel panel) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.panel = panel;
        // 8 dp converted to pixels, so the drag threshold is the same physical distance on every
        // density.
        touchSlop = ServiceHelper.dpToPx(context.getResources(),8);
    }

    public void setTouchListener() {
            panel.setTouchListener(new DragTouchListener(this));
    }
}
