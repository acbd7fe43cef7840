/*
 * Singleton message bus: sendMessage and sendEmptyMessage post through one MessageHandler, which
 * later hands each message to every listener registered with addListener. The handler is bound to
 * the thread that first calls getInstance, so listeners run on that thread's looper.
 */
package com.lanbetec.pocket.state;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public  class MessageHub {
	List<MessageListener> listeners;
	private static MessageHub instance = null;
	private MessageHub() {
		super();
		// The constructor stores itself in instance, so getInstance only calls new and then
		// returns the field.
		instance = this;
		handler = new MessageHandler(this);
		listeners = new ArrayList<MessageListener>();
	}
	public static MessageHub getInstance() {
		if (instance == null) {
			new MessageHub();
		}
		return instance;
	}
	public void clearListeners() {
		listeners.clear();
	}
	public void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}
	public void sendMessage(int what, Object value) {
		// obtainMessage takes a Message from the platform pool with what and obj already set.
		Message msg = handler.obtainMessage(what, value);
		handler.sendMessage(msg);
	}
	public void addListener(MessageListener listener) {
		// Duplicates are allowed: a listener added twice gets each message twice, and
		// removeListener drops only the first occurrence.
		listeners.add(listener);
	}
	public void removeListener(MessageListener listener) {
		listeners.remove(listener);
	}
	private Handler handler;
}
