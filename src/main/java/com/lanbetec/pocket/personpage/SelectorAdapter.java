package com.lanbetec.pocket.personpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.ImageLoader;
import com.lanbetec.favorites.FavoriteCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter used to display list of {@link FavoriteCategory}. Can display
 * categories in grid or list mode.
 */
public class SelectorAdapter extends BaseAdapter implements Filterable {
	/** The context. */
	private Context context;
	/** The list of categories to be displayed */
	List items;
	/** category cross check list in case of search filter applied. */
	List allItems;
	/** The filter. */
	private SelectorFilter filter;
	/** The inflater. */
	private LayoutInflater inflater;
	/** if false, checking an item unchecks all others. */
	private boolean multipleChoice;
	/** true if this adapter is in listmode otherwise in gridmode. */
	private boolean listMode;
	/** The photos label. */
	private String photosLabel;
	/** The image loader. */
	private ImageLoader imageLoader;
	/** The height of the category image. */
	static int imageHeight = -1;

	/**
	 * Instantiates a new selector adapter.
	 * 
	 * @param context
	 *            the context
	 * @param data
	 *            the list of categories
	 * @param isMultipleChoice
	 *            whether several categories can be checked
	 * @param isListMode
	 *            the is list mode
	 */
	public SelectorAdapter(Context context, List data, boolean isMultipleChoice, boolean isListMode) {
		this.context = context;
		items = data;
		// The copy keeps the full set after the filter replaces items. Entries are shared, so
		// isSaved changes made while filtered are kept.
		allItems = new ArrayList(items);
		multipleChoice = isMultipleChoice;
		listMode = isListMode;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		photosLabel = context.getString(R.string.photos);
	}

	/**
	 * Gets the view for grid mode, mode of listing.
	 * 
	 * @param index
	 *            the index
	 * @param view
	 *            the view
	 * @param viewgroup
	 *            the viewgroup
	 * @return the view
	 */
	private View getGridView(int index, View view, ViewGroup viewgroup) {
		SelectorRow row;
		if (view == null) {
			// Row views are reused, and each row always holds two cells.
			row = new SelectorRow(this, context, 2);
		} else {
			row = (SelectorRow) view;
		}
		for (int i = 0; i < 2; i++) {
			SelectorCell cp = row.getCell(i);
			// Row r shows items 2r and 2r+1. With 5 items, the third row shows item 4 and hides
			// its second cell. Only the second cell can be out of range, so stopping here is
			// enough.
			int idx = 2 * index + i;
			if (idx >= items.size()) {
				cp.hide();
				break;
			}
			cp.show();
			FavoriteCategory cat = (FavoriteCategory) items.get(idx);
			if (cat != null) {
				cp.setText(cat.title);
				cp.setImage(cat.thumbUrl);
				cp.setIndex(idx);
				cp.setCheckStatus(cat.isSaved);
			} else {
				Log.i("SELECTOR", "OUT OF INDEX=>" + index);
			}
		}

		return row;
	}

	/**
	 * Gets the view for list mode, mode of listing.
	 * 
	 * @param index
	 *            the index
	 * @param view
	 *            the view
	 * @param viewgroup
	 *            the viewgroup
	 * @return the view
	 */
	private View getListView(int index, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.categoryselector_listmode, viewgroup, false);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbtn);
			checkBox.setButtonDrawable(R.drawable.checkbox);
			// The listener is bound once per new row view. The tag, refreshed on every bind, tells
			// it which position the row now shows.
			view.setOnClickListener(new ItemClickListener(this, checkBox));
		}
		FavoriteCategory item = (FavoriteCategory) items.get(index);
		if (item != null) {
			((TextView) view.findViewById(R.id.title)).setText(item.title);
			((TextView) view.findViewById(R.id.info)).setText(item.totalImages + " " + photosLabel);
			((TextView) view.findViewById(R.id.key)).setText(item.id);
			loadImage((ImageView) view.findViewById(R.id.img), item.thumbUrl);
			ImageView news = (ImageView) view.findViewById(R.id.status);
			if (item.isNew) {
				news.setVisibility(View.VISIBLE);
			} else {
				news.setVisibility(View.GONE);
			}
			((CheckBox) view.findViewById(R.id.checkbtn)).setChecked(item.isSaved);
			// Set only for non-null items; ItemClickListener reads it as an int position into
			// items.
			view.setTag(index);
		}
		return view;
	}

	/**
	 * Returns all categories that were to be displayed.
	 * 
	 * @return the all items
	 */
	public List getAllItems() {
		return allItems;
	}

	/**
	 * Sets the state of check box for the item at position index.
	 * 
	 * @param index
	 *            the position of the item
	 * @param status
	 *            the status
	 */
	public void setChecked(int index, boolean status) {
		// index is a position in items, the possibly filtered list, not in allItems.
		FavoriteCategory targetEntry = (FavoriteCategory) items.get(index);
		if (targetEntry != null) {
			targetEntry.isSaved = status;
		}
		// When multipleChoice is false, checking one item unchecks every other item in the shown
		// list. Only then is a refresh needed, since the caller already toggled the clicked box.
		if (!multipleChoice && status) {
			for (FavoriteCategory entry : (List<FavoriteCategory>) items) {
				if (entry != targetEntry) {
					entry.isSaved = false;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Loads image on the image view.
	 * 
	 * @param imageView
	 *            the image view
	 * @param url
	 *            the url
	 */
	public void loadImage(ImageView imageView, String url) {
		// Does nothing until setImageLoader is called. With no bitmap yet, a placeholder is shown
		// until the view's onImageLoaded triggers a rebind.
		if (imageLoader != null) {
			Bitmap bitmap = imageLoader.loadBitmap(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.photo_default);
			}
		}
	}

	/**
	 * Sets the image loader.
	 * 
	 * @param imageLoader
	 *            the new image loader
	 */
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		if (listMode) {
			return items.size();
		}
		// In grid mode each row holds two items, so the count is rounded up: 5 items give 3 rows.
		return items.size() / 2 + (items.size() % 2 == 0 ? 0 : 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Filterable#getFilter()
	 */
	@Override
	public Filter getFilter() {
		if (filter == null) {
			// Created once and reused, so all filtering goes through the same instance.
			filter = new SelectorFilter(this);
		}
		return filter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int index) {
		return index;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int index, View view, ViewGroup viewgroup) {
		if (listMode) {
			return getListView(index, view, viewgroup);
		} else {
			return getGridView(index, view, viewgroup);
		}
	}
}
