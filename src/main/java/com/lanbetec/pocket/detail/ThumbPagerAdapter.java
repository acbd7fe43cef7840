/*
 * Splits the gallery's data into pages of six thumbnails, building one ThumbnailGrid per page.
 * Each grid's images are freed when the pager drops it.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class ThumbPagerAdapter extends PagerAdapter
{
	final GalleryView owner;
	List pageViews = new ArrayList();

	public ThumbPagerAdapter(GalleryView owner, Context context)
	{
		this.owner = owner;
	}
	
	private List pageItems(int index)
	{			
		// Page 2 asks for offsets 12 to 18.
		int offset = index * 6;			
		return owner.dataSource.getUrls(offset, offset + 6);
	}
	
	@Override
	public int getCount() {
		// Rounds up: 13 items give 12 / 6 = 2 plus 1 for the remainder, so 3 pages; no items gives
		// 0.
		int pages = owner.dataSource.size() / 6;
		if (owner.dataSource.size() % 6 != 0) {
			pages += 1;
		}
		
		return pages;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so grids pick
		// up newly appended items.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.i("VERNUS", "init ThumbPhotoViewer =>" + position);
		ThumbnailGrid grid = new ThumbnailGrid(owner.context, position, pageItems(position), owner.imageLoader);
		grid.setImageOnClickListener(owner);
		ViewPager pager = (ViewPager) container;
		pager.addView(grid);
		pageViews.add(grid);
		// The grid itself is the key object, which isViewFromObject matches by identity.
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ThumbnailGrid grid = (ThumbnailGrid) object;
		grid.releaseImages();
		container.removeView(grid);
		pageViews.remove(object);
		Log.i("VERNUS", "destory ThumbPhotoViewer =>" + position);
	}
}
