/*
 * Drives the on-screen clock. Each message 1001 writes the time since owner.startTime into
 * timeView as mm:ss and reschedules itself 500 ms later, so the chain runs until TimerView.pause
 * or reset removes the pending message.
 */
package com.lanbetec.pocket.gameview;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

class TimerHandler extends Handler{
	
	final TimerView owner;
	
	TimerHandler(TimerView owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what){
		case (1001):{
			long remain =  Calendar.getInstance().getTimeInMillis() - owner.startTime;
			// Skipped when the current time is at or before startTime, for example when the wall
			// clock moves back.
			if(remain > 0){
				owner.updateTimeText(owner.timeView, remain, false);
				
			}
			owner.timerHandler.sendEmptyMessageDelayed(1001, 500);
			break;
			}
		}
	}
}
