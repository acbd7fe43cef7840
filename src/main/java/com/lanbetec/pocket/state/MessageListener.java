/*
 * Callback for MessageHub, whose handler calls onMessage with each message it delivers.
 */
package com.lanbetec.pocket.state;

import android.os.Message;

public interface MessageListener {
	public void onMessage(Message msg);
}
