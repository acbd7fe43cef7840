/*
 * Builds the side menu: five fixed entries followed by one entry for each saved favorite category,
 * shown in a ListView. The constructor registers a MenuMessageListener on MessageHub, which calls
 * loadMenu on message 1001; removeMessageListener drops that registration. Clicks and long clicks
 * go to listeners that read items through the adapter field, and onImageLoaded redraws the list
 * when a thumbnail arrives.
 */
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
		// One loader is made here and handed to every adapter that loadMenu builds, so a rebuild
		// reuses it.
		ImageLoader cache = new ImageLoader(2);
		cache.setListener(this);
		imageLoader = cache;
		messageListener = new MenuMessageListener(this);
		MessageHub.getInstance().addListener(messageListener);
		// setupList ends by calling loadMenu, so adapter is set by the time the constructor
		// returns.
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
		ListItem favoriteItem = new ListItem();
		favoriteItem.title = context.getString(R.string.my_favorite);
		favoriteItem.type = MenuType.MY_FAVORITE;
		// For the fixed entries, count holds a drawable resource id rather than a number.
		favoriteItem.count = R.drawable.shouc;

		menuList.add(favoriteItem);
		ListItem puzzleItem = new ListItem();
		puzzleItem.title = context.getString(R.string.puzzle_game_weektop);
		puzzleItem.type = MenuType.PUZZLE_GAME_FOR_WEEKTOP;
		puzzleItem.count = R.drawable.jingb;
		menuList.add(puzzleItem);
		ListItem recentItem = new ListItem();
		recentItem.title = context.getString(R.string.recent_updates);
		recentItem.type = MenuType.RECENT_UPDATE;
		recentItem.count = R.drawable.recent;

		menuList.add(recentItem);
		ListItem uploadItem = new ListItem();
		uploadItem.title = context.getString(R.string.upload_image);
		uploadItem.type = MenuType.UPLOAD_IMAGES;
		uploadItem.count = R.drawable.shangc;
		menuList.add(uploadItem);
		ListItem addAnimeItem = new ListItem();
		addAnimeItem.title = context.getString(R.string.add_your_anime);
		addAnimeItem.type = MenuType.ADD_ANIME;
		addAnimeItem.count = R.drawable.tjia;

		menuList.add(addAnimeItem);
		// If this returns null, only the five fixed entries are shown.
		List catList = FavoriteCategory.loadCategories();
		if (catList != null) {
			String photosLabel = context.getString(R.string.photos);
			long lastReview = ConfigManager.getInstance().getLastReviewTimestamp();
			for (Iterator iter = catList.iterator(); iter.hasNext();) {
				FavoriteCategory category = (FavoriteCategory) iter.next();
				ListItem categoryItem = new ListItem();
				categoryItem.title = category.title;
				categoryItem.type = MenuType.ANIME_LIST;
				categoryItem.imageUrl = category.thumbUrl;
				// The category id goes in subtitle; the delete option in MenuDialogClickListener
				// matches saved categories against it.
				categoryItem.subtitle = category.id;
				// linkUrl carries a display label here; for example, 12 total images gives "12 "
				// followed by the photos string.
				categoryItem.linkUrl = category.totalImages + " " + photosLabel;
				// A category whose date is later than the last review timestamp is marked
				// selected.
				if (lastReview < category.date) {
					categoryItem.selected = true;
				}
				menuList.add(categoryItem);
			}

		}
		// Every call replaces the adapter, so the click listeners, which read view.adapter, see
		// the new list.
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
		// Null results are ignored; a loaded image only triggers a redraw of the rows.
		if (image != null) {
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
		// A cache color hint of 0 keeps the transparent list from being filled with a solid color
		// while scrolling.
		list.setCacheColorHint(0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		list.setLayoutParams(lp);
		list.setOnItemClickListener(new MenuItemClickListener(this));
		list.setOnItemLongClickListener(new MenuItemLongClickListener(this));
		addView(list);
		// This must follow the creation of list, because loadMenu sets its adapter.
		loadMenu();
	}
}
