/*
 * Both callbacks take no arguments, so implementers act on their own state.
 */
package com.lanbetec.pocket.detail;

/**
 * Told when the title bar's menu button (left) or settings button (right) is tapped.
 */
public interface OnClickMenuListener
{
	void onMenuClick();
	void onSettingClick();
}
