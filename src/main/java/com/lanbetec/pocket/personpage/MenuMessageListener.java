package com.lanbetec.pocket.personpage;

import android.os.Message;

import com.lanbetec.pocket.state.MessageListener;

/** Listener for menu updates. */
class MenuMessageListener implements MessageListener {
	/** The list. */
	final MenuView view;

	/**
	 * Instantiates a new menu message listener.
	 * 
	 * @param menuview
	 *            the {@link MenuView} associated with the listener.
	 */
	MenuMessageListener(MenuView menuview) {
		view = menuview;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanbetec.pocket.state.MessageListener#onMessage(android.os.Message)
	 */
	@Override
	public void onMessage(Message message) {
		// Other message codes are ignored; 1001 rebuilds the whole menu from the stored
		// categories.
		if (message.what == 1001) {
			view.loadMenu();
		}
	}
}
