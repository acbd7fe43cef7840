/*
 * Full-screen view of one entry from the shared gallery list: a zoomable image above the control
 * bar, with an info button in the top-right corner. showItem picks the entry by index and shows
 * the large bitmap if it is in memory. Otherwise it shows the thumbnail under a loading overlay
 * while ImageLoadRunnable reads the large image on the background loader. Results return on the UI
 * thread through onImageLoaded or onLoadFailed and are applied only if they match the item still
 * shown. show and dismiss slide the view in and out, and the export, favorite and share actions
 * work on currentItem and the displayed bitmap.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.daltarix.BackgroundLoader;
import com.daltarix.HashUtil;
import com.daltarix.ImageLoadListener;
import com.daltarix.ImageLoader;
import com.daltarix.ImageSaver;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.favorites.ImageList;
import com.lanbetec.pocket.ImageTasks;
import com.lanbetec.pocket.controls.IconButton;

public class ImageDetailView extends FrameLayout implements ImageLoadListener {
	ZoomImageView imageView;
	IconButton favoriteButton;
	private ControlBar controlBar;
	private LinearLayout loadingView;
	private ImageList dataSource;
	/**
	 * Starts true, is cleared by show and set again as soon as slideOut begins; dismiss uses it to
	 * decide whether a back press was handled.
	 */
	private boolean hidden = true;
	Context context;
	FavoriteImage currentItem;
	int currentIndex;
	/**
	 * Cleared by show and set by the favorite button; GalleryView reads it after closing the view
	 * to decide whether to rebuild favorites.
	 */
	boolean needsRefresh = false;
	/**
	 * Allows one background load at a time; ImageLoadResultRunnable clears it when the result
	 * arrives.
	 */
	boolean loadingImage = false;
	boolean favorite;
	private ImageLoader imageLoader;

	public ImageDetailView(Context context) {
		super(context);

		setBackgroundColor(Color.WHITE);
		this.context = context;
		// Loader with this view as listener; showItem cancels the previous item's load on it, and
		// onLoadFailed re-enqueues failed keys.
		imageLoader = new ImageLoader(2);
		imageLoader.setListener(this);

		LinearLayout rootLayout = new LinearLayout(context);
		LayoutParams rootLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLp);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout);

		imageView = new ZoomImageView(context);
		LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the image all the height the control bar leaves free.
		imageLp.weight = 1;
		imageView.setLayoutParams(imageLp);
		rootLayout.addView(imageView);

		controlBar = new ControlBar(this, context);
		LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		controlBar.setLayoutParams(barLp);
		rootLayout.addView(controlBar);

		ImageView infoButton = new ImageView(context);
		infoButton.setImageResource(R.drawable.info_icon);
		FrameLayout.LayoutParams infoLp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoLp.gravity = Gravity.TOP | Gravity.RIGHT;
		infoLp.rightMargin = HashUtil.dpToPx(3);
		infoLp.topMargin = HashUtil.dpToPx(3);
		infoButton.setLayoutParams(infoLp);
		infoButton.setOnClickListener(new OpenInfoClickListener(this));

		// Added last to the FrameLayout, so the info button is drawn above the image and the bar.
		addView(infoButton);

	}

	/**
	 * Returns the in-memory bitmap for the key. When there is none it returns null after starting
	 * a background load, so the caller shows a placeholder meanwhile.
	 */
	private Bitmap loadCachedBitmap(String key) {
		Bitmap bm = ImageSaver.getInstance().getMemoryBitmap(key);
		if (bm == null) {
			loadInBackground(key);
		}
		return bm;
	}

	/**
	 * Ignores the request while another load runs. The result runnable then loads the current item
	 * if the selection changed, so the last selection still gets its image.
	 */
	final void loadInBackground(String imageKey) {
		if (!loadingImage) {
			loadingImage = true;
			BackgroundLoader.getInstance().execute(
					new ImageLoadRunnable(this, imageKey));
		}
	}

	/**
	 * hidden is set at once so a second back press is not handled twice; the view becomes GONE
	 * only when AnimationEndListener sees the animation finish.
	 */
	private void slideOut() {
		if (!hidden) {
			hidden = true;
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.slide_down_out);
			animation.setAnimationListener(new AnimationEndListener(this));
			startAnimation(animation);
		}
	}

	/**
	 * The overlay is inflated once and reused; hideLoading only sets it to GONE.
	 */
	private void showLoading() {
		if (loadingView == null) {
			loadingView = (LinearLayout) View.inflate(context,
					R.layout.loading_layout, null);
			addView(loadingView);
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * The cast requires a BitmapDrawable, which setImageBitmap in this class provides.
	 */
	private Bitmap getCurrentBitmap() {
		return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
	}

	final void saveWallpaper() {
		ImageTasks.setAsWallpaper(context, getCurrentBitmap());
	}

	final void saveToLocal() {
		ImageTasks.saveToGallery(context, getCurrentBitmap());
	}

	final void saveToSdCard() {
		// Also passes the large image URL along with the bitmap being saved.
		ImageTasks.saveToSdcard(context, getCurrentBitmap(), currentItem.elementUrl);
	}

	/**
	 * Clearing needsRefresh here means only favorite changes made during this showing make the
	 * gallery rebuild.
	 */
	public void show() {
		hidden = false;
		needsRefresh = false;
		this.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.slide_up_in);
		startAnimation(animation);
	}

	/**
	 * Changes nothing when the list returns no entry for the index.
	 */
	public void showItem(int index) {
		FavoriteImage item = dataSource.get(index);
		if (item != null) {
			if (currentItem != null) {
				// Cancels the pending loader request for the item being left before switching.
				imageLoader.cancelLoad(currentItem.elementUrl);
			}
			currentIndex = index;
			currentItem = item;
			if (currentItem != null) {
				Bitmap bitmap = loadCachedBitmap(currentItem.elementUrl);
				Log.i("GALLERY", "Load large image");

				// Show the thumbnail until the large image has been loaded
				if (bitmap == null) {
					showLoading();
					bitmap = ImageSaver.getInstance()
							.getBitmap(currentItem.thumbUrl);
					Log.i("GALLERY", "Load mThumbSrc image");
				} else {
					hideLoading();
				}
				imageView.setImageBitmap(bitmap);
			}
			// Reads the favorite state from the store each time, so the icon matches the new item.
			favorite = FavoriteImage.isFavorite(currentItem);
			controlBar.setFavoriteIcon(favorite);
		}
	}

	@Override
	public void onLoadFailed(String key) {
		// Retries a failed large image for the current item by enqueueing its URL again; failures
		// for other keys are dropped.
		if (currentItem != null && key.equals(currentItem.elementUrl)) {
			imageLoader.enqueue(key);

		}
	}

	@Override
	public void onImageLoaded(String key, Bitmap bitmap) {
		// A null bitmap keeps the thumbnail on screen, but the overlay is still hidden.
		if (currentItem != null && key.equals(currentItem.elementUrl)) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			hideLoading();

		}
	}

	public boolean isNeedsRefresh() {
		return needsRefresh;
	}

	public boolean dismiss() {
		boolean handled = false;
		if (!hidden) {
			slideOut();
			handled = true;
		}
		return handled;
	}

	/**
	 * The list is shared with GalleryView, so indexes from thumbnail clicks match.
	 */
	public void setDataSource(ImageList dataSource) {
		this.dataSource = dataSource;
	}
}
