/*
 * Runnable that the speed view posts after each reading, to set the displayed speed back to zero.
 */
package com.solmetia.pokehelper.overlay;

class FloatingSpeedResetTask implements Runnable
{
	final FloatingSpeedView speedView;
	FloatingSpeedResetTask(FloatingSpeedView v){
		speedView = v;
	}
	
	@Override
	public void run(){
		speedView.setSpeed(0);
	}
}
