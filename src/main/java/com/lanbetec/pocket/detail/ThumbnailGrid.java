/*
 * One page of the gallery pager: six image views in three rows of two, filled from this page's
 * keys through the shared ImageLoader. buildGrid gives each slot with a key either the bitmap the
 * loader returns at once or a preload placeholder. When a missing bitmap arrives later,
 * GalleryView calls setThumbnail, which finds the slot from the key's position in the list and
 * fades it in. Taps go to ThumbnailClickListener, which reports the list index to the registered
 * listener. releaseImages cancels pending loads and empties the key list, after which setThumbnail
 * matches nothing.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.daltarix.ImageLoader;

import java.util.Iterator;
import java.util.List;

public class ThumbnailGrid extends LinearLayout {
	/**
	 * Always six slots; slot i shows paths.get(i), and slots without a key stay empty.
	 */
	ImageView[] thumbnails;
	OnThumbnailClickListener listener;
	private Context context;
	/**
	 * Initialised as a field, so it exists before the constructor calls buildGrid.
	 */
	private OnClickListener clickListener = new ThumbnailClickListener(this);
	private ImageLoader cache;
	private List paths;
	int page;

	/**
	 * The keys list is stored by reference, so releaseImages also empties the caller's list.
	 */
	public ThumbnailGrid(Context context, int page, List keys, ImageLoader cache) {
		super(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		setOrientation(LinearLayout.VERTICAL);
		this.cache = cache;
		this.paths = keys;
		this.page = page;
		this.context = context;
		buildGrid();
	}

	/**
	 * Plays the fade animation on a slot when its late bitmap arrives.
	 */
	private void fadeIn(View v) {
		Animation anim = AnimationUtils.loadAnimation(this.context,
				R.anim.fade);
		v.startAnimation(anim);
	}

	// Builds a grid of 3 rows with 2 thumbnails each
	private void buildGrid() {
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The top row has no top margin, so the 0.5 dp top margins of the other rows form thin
		// gaps between rows.
		topLayoutParams.weight = 1f;

		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rowLayoutParams.topMargin = HashUtil.dpToPx(0.5f);
		rowLayoutParams.weight = 1f;

		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Only the right-hand image gets a left margin, which leaves a 0.5 dp gap between the two
		// columns.
		imageLayoutParams.leftMargin = HashUtil.dpToPx(0.5f);
		imageLayoutParams.weight = 1f;

		LinearLayout.LayoutParams imageLayoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageLayoutParams2.weight = 1f;

		thumbnails = new ImageView[6];
		for (int i = 0; i < 3; i++) {
			LinearLayout row = new LinearLayout(this.context);
			row.setLayoutParams(i == 0 ? topLayoutParams : rowLayoutParams);
			for (int j = 0; j < 2; j++) {
				// Row-major slot number; for example, row 2, column 1 gives slot 5.
				int index = i * 2 + j;
				thumbnails[index] = new ImageView(this.context);
				thumbnails[index].setScaleType(ImageView.ScaleType.CENTER_CROP);
				thumbnails[index]
						.setLayoutParams(j == 0 ? imageLayoutParams2
								: imageLayoutParams);
				thumbnails[index].setOnClickListener(this.clickListener);
				row.addView(thumbnails[index]);
				// Slots past the number of keys get no image, and keys beyond the sixth are never
				// shown.
				if(index<this.paths.size()){
					Bitmap bm = cache.loadBitmap((String) this.paths
							.get(index));	
					// A null result leaves the preload drawable, which setThumbnail replaces if
					// the key is reported later.
					if(bm!=null){
						thumbnails[index].setImageBitmap(bm);
					}else{
						thumbnails[index]
								.setImageResource(R.drawable.preload);
					}
				}
			}
			addView(row);
		}
	}

	/**
	 * Cancels this page's pending loads and clears its key list, so later results no longer match
	 * any slot here.
	 */
	public void releaseImages() {
		cache.cancelLoads(this.paths);
		this.paths.clear();
	}

	/**
	 * Returns true only for a non-null bitmap whose key is in paths; the key's position is its
	 * slot, so the third key fills thumbnails[2].
	 */
	public boolean setThumbnail(String key, Bitmap bitmap) {
		boolean acquired = false;
		if (bitmap != null) {
			int pos = 0;
			for (Iterator it = this.paths.iterator(); it.hasNext();) {
				String k = (String) it.next();
				if (k.equals(key)) {
					this.thumbnails[pos].setImageBitmap(bitmap);
					fadeIn(this.thumbnails[pos]);
					acquired = true;
					break;
				}
				pos++;
			}
		}
		return acquired;
	}

	public void setImageOnClickListener(OnThumbnailClickListener listener) {
		this.listener = listener;
	}

}
