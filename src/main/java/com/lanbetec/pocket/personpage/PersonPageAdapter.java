/*
 * Feeds a list of ListItem entries into a list view, choosing one of two row layouts per entry.
 * Entries typed ANIME_LIST get a row with title, key, info text, a loaded image and a status
 * marker; every other entry gets a menu row with a title and a drawable. getView dispatches on the
 * type, and each row builder reuses a recycled view only when its tag names its own layout. Images
 * come from an ImageLoader set through setImageCache; until one is set, anime rows keep whatever
 * image the view already had.
 */
package com.lanbetec.pocket.personpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.ImageLoader;
import com.lanbetec.favorites.ListItem;
import com.lanbetec.favorites.MenuType;

import java.util.List;

public class PersonPageAdapter extends BaseAdapter implements Filterable {
	
	/**
	 * Stored as the view tag and compared by reference in getAnimeView, which matches because the
	 * same constant instance is both set and checked.
	 */
	private final String animeTag = "animes";
	private final String menuTag = "menu";
	
	@SuppressWarnings("rawtypes")
	private List items;
	
	/**
	 * Null until setImageCache is called, and loadImage does nothing while it is null.
	 */
	private ImageLoader imageCache;
	private LayoutInflater inflater;
	
	@SuppressWarnings("rawtypes")
	public PersonPageAdapter(Context context, List items){
		
		this.items = items;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private View getAnimeView(ListItem item, View convertView, ViewGroup parent){

		// the view tag tells which layout a recycled view was inflated from
		if (convertView == null || convertView.getTag() != animeTag ) {
			// Inflated unattached so the list view can attach the returned row itself.
			convertView = inflater.inflate(R.layout.personpage_animelist, parent, false);
			convertView.setTag(animeTag);
		}
		
		TextView textView = (TextView)convertView.findViewById(R.id.title);
		textView.setText(item.title);
		
		textView = (TextView)convertView.findViewById(R.id.key);
		textView.setText(item.subtitle);
		
		textView = (TextView)convertView.findViewById(R.id.info);
		// The info field shows the link URL as plain text.
		textView.setText(item.linkUrl);
		
		ImageView imageView = (ImageView)convertView.findViewById(R.id.img);
		this.loadImage(imageView, item.imageUrl);
		
		imageView = (ImageView)convertView.findViewById(R.id.status);
		// Both branches are needed because a recycled row may still carry the previous item's
		// visibility; GONE also frees the icon's space.
		if( ! item.selected  )
			imageView.setVisibility(View.GONE);
		else
			imageView.setVisibility(View.VISIBLE);
		
		return convertView;
	}
	
	private View getMenuView(ListItem item, View convertView, ViewGroup parent){

		if (convertView == null || convertView.getTag() != menuTag ) {
			convertView = inflater.inflate(R.layout.personpage_menulist, parent, false);
			convertView.setTag(menuTag);
		}
		
		TextView textView = (TextView)convertView.findViewById(R.id.title);
		textView.setText(item.title);
		
		ImageView imageView = (ImageView)convertView.findViewById(R.id.img);
		// For menu rows the count field is used as a drawable resource id.
		this.loadImageResource(imageView, item.count);
		
		return convertView;
	}
	
	/**
	 * Items after the position shift down by one, so their positions and ids change.
	 */
	public void removeItem(int position){
		items.remove(position);
	}

	public void loadImageResource(ImageView imageView, int imageId){
		imageView.setImageResource(imageId);
	}
	
	public void loadImage(ImageView imageView, String imageUrl){
		Bitmap bitmap = null;
		
		 // without a cache the image view is left untouched
		 if( this.imageCache != null ){
			 
			 // A null bitmap falls back to the default photo, so a recycled row never keeps an old
			 // picture.
			 bitmap = imageCache.loadBitmap(imageUrl);
			 
			 if( bitmap != null )
				 imageView.setImageBitmap(bitmap);
			 else
				 imageView.setImageResource(R.drawable.photo_default);
		 }
	}
	
	public void setImageCache(ImageLoader cache){
		this.imageCache = cache;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across removeItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ListItem item = (ListItem)this.items.get(position);
		
		// Any type other than ANIME_LIST, including a null type, is shown as a menu row.
		if( item.type == MenuType.ANIME_LIST)
		{
			return getAnimeView(item, convertView,  parent);
		}
		else
		{
			return getMenuView(item, convertView,  parent);
		}
	}
}
