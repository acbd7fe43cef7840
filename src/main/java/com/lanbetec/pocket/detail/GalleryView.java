/*
 * Main gallery screen: a container with a title bar, a thumbnail pager, an overlaid bottom sort
 * bar and a hidden full-screen detail view, plus an optional ad at the bottom. A PageLoadTask on
 * the shared TaskExecutor fetches result pages into dataSource, which both the pager adapter and
 * the detail view read. Thumbnail bitmaps arrive through onImageLoaded and go to the first page
 * grid that holds the key. The flags busy, loaded and loadingPage gate loading: reset clears the
 * state, loadQuery and reloadCurrent restart from page 0, and showFavorites fills the list from
 * saved favorites.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.daltarix.ImageLoadListener;
import com.daltarix.ImageLoader;
import com.daltarix.TaskExecutor;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.favorites.ImageList;
import com.lanbetec.pocket.controls.ActionBar;
import com.google.android.gms.ads.AdView;

import java.util.Iterator;
import java.util.List;

public class GalleryView extends FrameLayout implements ImageLoadListener,
		OnThumbnailClickListener {
	private ViewPager pager;
	private ActionBar titleBar;
	BottomMenuPanel sortBar;
	private LinearLayout loadingView;
	ThumbPagerAdapter adapter;
	private ImageDetailView detailView;
	FrameLayout adContainer;
	private ImageView reloadButton;
	boolean busy;
	/**
	 * True while favorites are shown; it blocks loadPage and lets handleBack rebuild the list
	 * after the detail view closes.
	 */
	boolean loaded;
	boolean popularSelected;
	int page = 0;
	/**
	 * Set when a page load starts and cleared by reset; while it is true, further loadPage calls
	 * are ignored.
	 */
	boolean loadingPage = false;
	Context context;
	ImageList dataSource;
	ImageLoader imageLoader;
	private PageLoadTask loadTask;
	String query;
	OnClickMenuListener menuListener;

	public GalleryView(Context context, AdView adView) {
		super(context);
		this.context = context;
		dataSource = new ImageList();
		imageLoader = new ImageLoader(5);
		// This view receives each loaded thumbnail through onImageLoaded.
		imageLoader.setListener(this);
		// setupAds also builds every panel, so the full layout exists once the constructor
		// returns.
		setupAds(adView);
	}

	private void setupPanels(FrameLayout root) {
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		root.addView(mainLayout);
		createTitleBar();
		mainLayout.addView(titleBar);

		adapter = new ThumbPagerAdapter(this, this.context);
		pager = new NoSwipePager(this, this.context);
		pager.setBackgroundColor(Color.WHITE);
		setupPageListener();
		pager.setAdapter(adapter);
		// Keeps one page on each side of the visible page alive.
		pager.setOffscreenPageLimit(1);
		mainLayout.addView(pager);

		createSortBar();
		// Added to root instead of mainLayout, so the sort bar overlays the bottom of the pager.
		root.addView(sortBar);

		detailView = new ImageDetailView(context);
		FrameLayout.LayoutParams detailLp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		detailView.setLayoutParams(detailLp);
		// Shares the gallery's list, so a thumbnail's list index selects the same entry in the
		// detail view.
		detailView.setDataSource(dataSource);
		// Stays hidden until a thumbnail click calls show.
		detailView.setVisibility(View.GONE);
		root.addView(detailView);
	}

	/**
	 * Adds the panel container first and the ad view after it, so the ad is drawn on top at the
	 * bottom. With a null ad view the container fills the whole screen.
	 */
	private void setupAds(AdView adView) {
		setBackgroundColor(Color.WHITE);
		FrameLayout adLayout = new FrameLayout(context);
		adContainer = adLayout;
		adLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		addView(adLayout);
		if (adView != null) {
			LayoutParams adParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			adParams.gravity = Gravity.BOTTOM;
			adView.setLayoutParams(adParams);
			// On each ad load, AdHeightListener shrinks adContainer by the ad's height.
			adView.setAdListener(new AdHeightListener(this, adView));
			addView(adView);
		}
		setupPanels(adLayout);
	}

	/**
	 * Starts a background load of the page unless a load is already running, favorites are shown,
	 * or busy is set. It shows the overlay first and keeps the task so reset can cancel it.
	 */
	private void loadPage(int pageIndex) {
		if (!loadingPage) {
			if (!loaded && !busy) {
				showLoading();
				loadingPage = true;
				loadTask = new PageLoadTask(this, pageIndex);
				TaskExecutor.getInstance().execute(loadTask);
			}
		}
	}

	/**
	 * Returns to an empty first page: clears data and flags, cancels any running page task, and
	 * removes the loading and reload overlays. It leaves loaded and query unchanged, so callers
	 * set those themselves.
	 */
	private void reset() {
		busy = false;
		page = 0;
		pager.setCurrentItem(0);
		dataSource.clear();
		adapter.notifyDataSetChanged();
		sortBar.setPageIndex(0);
		loadingPage = false;
		if (loadTask != null) {
			loadTask.cancel();
		}
		hideLoading();
		hideReload();
	}

	/**
	 * Requests the page after the current value of page; for example, page 2 requests page 3.
	 */
	final void loadNextPage() {
		loadPage(page + 1);
	}

	private void createTitleBar() {
		titleBar = new ActionBar(this.context, this.context.getString(R.string.recent_updates),
				R.drawable.menu_icon, R.drawable.setting_icon);
		titleBar.setLeftBtnClickListener(new MenuClickListener(this));
		titleBar.setRightBtnClickListener(new SettingClickListener(this));
	}

	private void createSortBar() {
		sortBar = new BottomMenuPanel(context);
		LayoutParams bottomBarLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		bottomBarLp.gravity = Gravity.BOTTOM;
		sortBar.setLayoutParams(bottomBarLp);
		sortBar.setPopularClickListener(new PopularSortListener(this));
		sortBar.setNewestClickListener(new NewestSortListener(this));
	}

	private void setupPageListener() {
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Inflates the overlay only when none is shown; hideLoading removes it and clears the field,
	 * so the next call inflates a new one.
	 */
	private void showLoading() {
		if (loadingView == null) {
			loadingView = (LinearLayout) View.inflate(this.context,
					R.layout.loading_layout, null);
			addView(loadingView);
		}
	}

	final void hideLoading() {
		if (loadingView != null) {
			removeView(loadingView);
			loadingView = null;
		}
	}

	/**
	 * Adds a centered reload icon whose tap goes to ReloadClickListener; hideReload removes the
	 * most recently added one.
	 */
	final void showReload() {
		LayoutParams reloadLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		reloadLp.gravity = Gravity.CENTER;
		reloadButton = new ImageView(context);
		reloadButton.setLayoutParams(reloadLp);
		reloadButton.setImageResource(R.drawable.reload);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		addView(reloadButton);
	}

	final void hideReload() {
		if (reloadButton != null) {
			removeView(reloadButton);
			reloadButton = null;
		}
	}

	/**
	 * reset empties the list, and loaded is set so that no page load can start. A null favorites
	 * list leaves the grid empty.
	 */
	public void showFavorites() {
		reset();
		loaded = true;
		titleBar.setCenterText(R.string.my_favorite);
		List favorites = FavoriteImage.getFavorites();
		if (favorites != null) {
			dataSource.addAll(favorites);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(int pos) {
		detailView.showItem(pos);
		detailView.show();
		Log.i("GALLERY", "==imageClicked==>" + pos);
	}

	@Override
	public void onLoadFailed(String key) {
	}

	/**
	 * Offers the bitmap to each page grid in turn and stops at the first grid that accepts the
	 * key; a null key is ignored.
	 */
	@Override
	public void onImageLoaded(String key, Bitmap bitmap) {
		Iterator pageIterator;
		if (key != null) {
			for (pageIterator = adapter.pageViews.iterator(); pageIterator
					.hasNext();) {
				if (((ThumbnailGrid) pageIterator.next()).setThumbnail(key,
						bitmap)) {
					return;
				}
			}
		}
	}

	/**
	 * Clears loaded so page loads are allowed again, then stores the query and title and reloads
	 * from page 0.
	 */
	public void loadQuery(String q, String description) {
		loaded = false;
		query = q;
		titleBar.setCenterText(description);
		reloadCurrent();
	}

	public void reloadCurrent() {
		reset();
		sortBar.showMenu();
		loadPage(0);
	}

	/**
	 * Returns true when this back press closed the detail view, and false when the view was
	 * already hidden so the caller can handle it.
	 */
	public boolean handleBack() {
		boolean handled = false;
		if (detailView.dismiss()) {
			// Favorites may have changed in the detail view: rebuild the list
			if (loaded && detailView.isNeedsRefresh()) {
				// Keeps the user near the same page after the rebuild. If the old index no longer
				// exists, it moves to the last page; for example, index 3 with 3 pages left
				// becomes 2.
				int idx = pager.getCurrentItem();
				showFavorites();
				int pageCount = adapter.getCount();
				if (idx < pageCount) {
					pager.setCurrentItem(idx);
				} else {
					idx = pageCount - 1;

					// With an empty list pageCount is 0, so idx becomes -1 and is clamped to 0.
					pager.setCurrentItem(idx > 0 ? idx : 0);
				}
			}
			handled = true;
		}
		return handled;
	}

	public void setOnClickMenuListener(OnClickMenuListener listener) {
		this.menuListener = listener;
	}

}
