package com.lanbetec.pocket.detail;

/**
 * Hooks called around a page load, one at start and one at end.
 */
public interface PageCallbacks
{
	void onLoadStart();
	void onLoadEnd();
}
