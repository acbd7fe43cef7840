/*
 * Callback for a thumbnail tap, where pos is the item's index in the whole list rather than within
 * its page.
 */
package com.lanbetec.pocket.detail;

public  interface OnThumbnailClickListener {
	public void onItemClick(int pos);
}
