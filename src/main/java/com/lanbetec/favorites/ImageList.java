/*
 * Wraps a list of FavoriteImage with index and range access that returns null instead of failing
 * when the bounds are out of range.
 */
package com.lanbetec.favorites;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageList {
	private List items = new ArrayList();
	public FavoriteImage get(int index){ 
		if ( index < 0 || index >= items.size())
			return null;
		return (FavoriteImage) items.get(index); 
	}
	/**
	 * Returns the thumbUrl of each image in the clamped range, or null when subList gives null.
	 */
	public List getUrls(int from,int to){
		List urls = null;
		List l = subList(from,to);
		if ( l != null ){
			urls = new ArrayList();
			Iterator iter = l.iterator();
			while ( iter.hasNext() ){
				FavoriteImage img = (FavoriteImage) iter.next();
				urls.add(img.thumbUrl);
			}
		}
		return urls;
	}
	public void clear(){ items.clear(); }
	public void addAll(List list){ items.addAll(list); }
	public int size(){ return items.size(); }
	/**
	 * Clamps to to the size. Example: with 5 items, (3,10) gives items 3 and 4, while (5,6) gives
	 * null. The result is a view backed by items.
	 */
	public List subList(int from,int to){ 
		if (from < items.size() && to >= 0 )
			return items.subList(from,to >= items.size()?items.size():to); 
		else
			return null;
	}
}
