/*
 * Holds one menu entry's texts, image, link, MenuType, selection flag and count.
 */
package com.lanbetec.favorites;

public class ListItem {
	public String title;
	public String subtitle;
	public String imageUrl;
	public String linkUrl;
	public MenuType type;
	public boolean selected;
	public int count;
}
