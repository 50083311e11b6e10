/*
 * Drags the floating panel by its buttons, keeping all touch state in the shared
 * FloatingPanelController. DOWN records where the finger landed. MOVE becomes a drag once the
 * finger passes the touch slop, then moves the window so the touch point stays under the finger.
 * UP either repositions the panel through ControlService or saves its position.
 */
package com.solmetia.pokehelper.ui;

import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.solmetia.pokehelper.service.ControlService;
import com.solmetia.pokehelper.util.FloatingButtonPrefs;
import com.solmetia.pokehelper.util.ServiceHelper;

class DragTouchListener implements View.OnTouchListener {
    final FloatingPanelController controller;

    DragTouchListener(FloatingPanelController floatingPanelController) {
        this.controller = floatingPanelController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        controller.rawX = event.getRawX();
        // Raw Y is shifted by the status bar height, so it is measured in the same space as the
        // window's y. startY and nY are derived from it.
        controller.touchY = event.getRawY() - ServiceHelper.getStatusBarHeight(controller.context);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) controller.panel.getLayoutParams();
        switch (event.getAction()) {
            // Full opacity while touched. downX and downY are the touch offset inside the touched
            // view, and startX and startY are the screen point used for the slop test.
            case MotionEvent.ACTION_DOWN:
                //trigger panel opacity
                controller.panel.setPanelAlpha(255);

                controller.dragging = false;
                controller.downX = event.getX();
                controller.downY = event.getY();
                controller.startX = controller.rawX;
                controller.startY = controller.touchY;
                break;
            case MotionEvent.ACTION_UP:
                // trigger panel opacity
                controller.panel.setPanelAlpha(192);

                // A plain tap saves nothing. After a drag, ControlService.repositionPanel() is
                // called when the floating-button preference is on; otherwise the window's current
                // x and y are stored.
                if (controller.dragging) {
                    if (FloatingButtonPrefs.isEnabled(controller.context)) {
                        ControlService.repositionPanel();
                    } else {
                        FloatingButtonPrefs.savePosition(controller.context, new Point(params.x, params.y));
                    }
                }
                controller.downY = 0;
                controller.downX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag starts once either axis moves more than touchSlop pixels from the down
                // point. For example, with a slop of 16 px, a move of 10 px across and 20 px down
                // starts it.
                if (!controller.dragging &&
                        (Math.abs(controller.rawX - controller.startX) > controller.touchSlop ||
                                Math.abs(controller.touchY - controller.startY) > controller.touchSlop)) {
                    controller.dragging = true;
                    Log.e(FloatingPanelController.TAG, "isDrag is true !!!!!!!!!!!!!!!");
                }
                if (controller.dragging) {
                    int nX;
                    int nY;
                    // The timer button sits inside a parent container, so that parent's offset
                    // within the panel is subtracted instead. For example, rawX 300, downX 20 and
                    // a parent x of 40 give nX 240.
                    if (view.equals(controller.panel.timerButton)) {
                        nX = (int)(controller.rawX - controller.downX - ((View) view.getParent()).getX());
                        nY = (int)(controller.touchY - controller.downY - ((View) view.getParent()).getY());

                    } else {
                        nX = (int)(controller.rawX - controller.downX - view.getX());
                        nY = (int)(controller.touchY - controller.downY - view.getY());
                    }
                    // x is clamped to between 0 and the display width minus the panel width, so
                    // the panel stays fully on screen horizontally. y is not clamped.
                    if (nX > controller.windowManager.getDefaultDisplay().getWidth() - controller.panel.getWidth()) {
                        nX = controller.windowManager.getDefaultDisplay().getWidth() - controller.panel.getWidth();
                    }
                    if (nX < 0) {
                        nX = 0;
                    }
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    params.x = nX;
                    params.y = nY;

                    controller.panel.updateLayout(params);
                    break;
                }
                break;
        }
        // Returning false for taps lets the view's own click handling run. Once dragging, true
        // consumes the events, so releasing after a drag does not also click.
        return controller.dragging;
    }
}
