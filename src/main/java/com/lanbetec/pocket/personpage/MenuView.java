package com.lanbetec.pocket.personpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.daltarix.ImageLoadListener;
import com.daltarix.ImageLoader;
import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.favorites.ListItem;
import com.lanbetec.favorites.MenuType;
import com.lanbetec.pocket.state.ConfigManager;
import com.lanbetec.pocket.state.MessageHub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class MenuView, shows the menu entries and the saved categories.
 */
public class MenuView extends LinearLayout implements ImageLoadListener {

	/** The list for the menu. */
	private ListView list;
	/** The adapter used to display menu item. */
	PersonPageAdapter adapter;
	/** The context. */
	Context context;
	/** The image cache. */
	private ImageLoader imageLoader;
	/** The listener this view added to MessageHub. */
	private final MenuMessageListener messageListener;

	/**
	 * Instantiates a new menu view.
	 * 
	 * @param mContext
	 *            the m context
	 */
	public MenuView(Context mContext) {
		super(mContext);
		context = mContext;
		ImageLoader cache = new ImageLoader(2);
		cache.setListener(this);
		imageLoader = cache;
		// From here on, message 1001 from MessageHub rebuilds the menu.
		messageListener = new MenuMessageListener(this);
		MessageHub.getInstance().addListener(messageListener);
		setupList();
	}

	/** Removes this view's listener from MessageHub, leaving other screens' listeners. */
	public void removeMessageListener() {
		MessageHub.getInstance().removeListener(messageListener);
	}

	/**
	 * loads the list menu.
	 */
	@SuppressWarnings("unchecked")
	final void loadMenu() {
		List menuList = new ArrayList();
		ListItem item = new ListItem();
		item.title = context.getString(R.string.my_favorite);
		item.type = MenuType.MY_FAVORITE;
		// For the fixed entries, count carries a drawable resource id, not a number.
		item.count = R.drawable.shouc;

		menuList.add(item);
		ListItem item2 = new ListItem();
		item2.title = context.getString(R.string.puzzle_game_weektop);
		item2.type = MenuType.PUZZLE_GAME_FOR_WEEKTOP;
		item2.count = R.drawable.jingb;
		menuList.add(item2);
		ListItem item5 = new ListItem();
		item5.title = context.getString(R.string.recent_updates);
		item5.type = MenuType.RECENT_UPDATE;
		item5.count = R.drawable.recent;

		menuList.add(item5);
		ListItem item3 = new ListItem();
		item3.title = context.getString(R.string.upload_image);
		item3.type = MenuType.UPLOAD_IMAGES;
		item3.count = R.drawable.shangc;
		menuList.add(item3);
		ListItem item4 = new ListItem();
		item4.title = context.getString(R.string.add_your_anime);
		item4.type = MenuType.ADD_ANIME;
		item4.count = R.drawable.tjia;

		menuList.add(item4);
		// Saved categories follow the five fixed entries in their stored order. A null list leaves
		// only the fixed entries.
		List catList = FavoriteCategory.loadCategories();
		if (catList != null) {
			String photosLabel = context.getString(R.string.photos);
			long lastReview = ConfigManager.getInstance().getLastReviewTimestamp();
			for (Iterator iter = catList.iterator(); iter.hasNext();) {
				FavoriteCategory category = (FavoriteCategory) iter.next();
				ListItem _item = new ListItem();
				_item.title = category.title;
				_item.type = MenuType.ANIME_LIST;
				_item.imageUrl = category.thumbUrl;
				// subtitle holds the category id; MenuDialogClickListener matches on it when
				// deleting.
				_item.subtitle = category.id;
				// linkUrl carries display text here, e.g. 12 followed by the photos label.
				_item.linkUrl = (new StringBuilder(String.valueOf(category.totalImages))).append(" ").append(photosLabel).toString();
				// Flags categories dated after the last review timestamp.
				if (lastReview < category.date) {
					_item.selected = true;
				}
				menuList.add(_item);
			}

		}
		// Each call builds a new list and adapter, so a rebuild drops any earlier adapter state.
		adapter = new PersonPageAdapter(context, menuList);
		adapter.setImageCache(imageLoader);
		list.setAdapter(adapter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltarix.ImageLoadListener#onImageLoaded(java.lang.String,
	 * android.graphics.Bitmap)
	 */
	@Override
	public void onImageLoaded(String key, Bitmap image) {
		if (image != null) {
			// The redraw lets rows show the image that has arrived.
			adapter.notifyDataSetChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltarix.ImageLoadListener#onLoadFailed(java.lang.String)
	 */
	@Override
	public void onLoadFailed(String key) {
	}

	/**
	 * Setups the list.
	 */
	@SuppressLint("NewApi")
	private void setupList() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.menu_bg);
		list = new ListView(context);
		list.setTextFilterEnabled(true);
		list.setBackgroundColor(0);
		list.setDividerHeight(0);
		list.setPadding(HashUtil.dpToPx(10), HashUtil.dpToPx(15), 0, HashUtil.dpToPx(5));
		list.setCacheColorHint(0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		list.setLayoutParams(lp);
		list.setOnItemClickListener(new MenuItemClickListener(this));
		list.setOnItemLongClickListener(new MenuItemLongClickListener(this));
		addView(list);
		// Runs only after the list exists, since loadMenu sets the list's adapter.
		loadMenu();
	}
}
