/*
 * Reports screen-on, screen-off and user-present (unlock) events to one listener. start stores the
 * listener, registers a receiver for the three system broadcasts, and then reports the current
 * on/off state read from PowerManager, so the listener starts with a known state. stop unregisters
 * the receiver. It must follow a start, because unregistering a receiver that is not registered
 * throws IllegalArgumentException.
 */
package com.belsario.newzhxy.face.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 屏幕监听
 */
public class ScreenStateMonitor {

	private Context context;
	private ScreenStateReceiver receiver;
	private ScreenStateListener listener;

	public interface ScreenStateListener {
		void onScreenOn();
		void onScreenOff();
		void onUserPresent();
	}
	
	public ScreenStateMonitor(Context context) {
		this.context = context;
		this.receiver = new ScreenStateReceiver();
	}
 
	/** 开始监测屏幕状态 */
	public void start(final ScreenStateListener listener) {
		this.listener = listener;
		registerReceiver();
		// The current state is reported after registering, so a change that happens in between
		// still arrives as a broadcast.
		notifyScreenState();
	}
	/** 停止监测屏幕状态 */
	public void stop() {
		context.unregisterReceiver(receiver);
	}

	/** 打开屏幕监听 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// Screen on and off broadcasts are delivered only to receivers registered at run time like
		// this, not to manifest-declared ones.
		context.registerReceiver(receiver, filter);
	}
	/** 手动根据当前屏幕状态进行回调 */
	private void notifyScreenState() {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		boolean screenOn = pm.isScreenOn();
		if (screenOn) {
			if (listener != null) listener.onScreenOn();
		}
		else {
			if (listener != null) listener.onScreenOff();
		}
	}

	// 内部广播接收器
	private class ScreenStateReceiver extends BroadcastReceiver {

		/**
		 * Holds the action of the latest broadcast; it is only read inside onReceive.
		 */
		private String lastAction = null;

		@Override
		public void onReceive(Context ctx, Intent intent) {
			lastAction = intent.getAction();
			if(Intent.ACTION_SCREEN_ON.equals(lastAction)){
				// No null check is done here. start assigns listener before the receiver is
				// registered, so it is already set when broadcasts arrive.
				listener.onScreenOn();
			}
			else if(Intent.ACTION_SCREEN_OFF.equals(lastAction)){
				listener.onScreenOff();
			}
			else if(Intent.ACTION_USER_PRESENT.equals(lastAction)){
				listener.onUserPresent();
			}
		}
	}
}
