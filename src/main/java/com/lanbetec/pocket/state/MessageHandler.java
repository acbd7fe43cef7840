/*
 * Handler that passes each message it receives to every listener in its hub's list, in list order.
 * It runs on the thread whose looper it was created with.
 */
package com.lanbetec.pocket.state;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	MessageHandler(MessageHub hub) {
		super();
		this.hub = hub;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		for (MessageListener listener: hub.listeners) {
			listener.onMessage(msg);
		}
	}
	/**
	 * The hub whose listener list is read for each message.
	 */
	final MessageHub hub;
}
