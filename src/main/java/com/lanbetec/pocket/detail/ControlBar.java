/*
 * Bottom control strip of the image detail view, built once in the constructor as one horizontal
 * row of five icon buttons: previous, export, favorite, share and next. Each button's click
 * listener holds this bar and reaches the detail view's state through its detailView field. The
 * favorite button is also stored on the detail view, and setFavoriteIcon switches its drawable
 * later.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.lanbetec.pocket.controls.IconButton;

class ControlBar extends LinearLayout {

	final ImageDetailView detailView;

	public ControlBar(ImageDetailView detailView, Context context) {
		super(context);
		this.detailView = detailView;
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout barLayout = new LinearLayout(this.detailView.context);
		barLayout.setOrientation(LinearLayout.HORIZONTAL);
		barLayout.setBackgroundResource(R.drawable.control_bg);
		addView(barLayout);

		// One shared params object with weight 1 for every button splits the row width evenly
		// among the five buttons and centers each in its slot.
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowLayoutParams.gravity = Gravity.CENTER;
		rowLayoutParams.weight = 1;

		IconButton prevButton = new IconButton(this.detailView.context, R.drawable.left_arrow);
		prevButton.setLayoutParams(rowLayoutParams);
		prevButton.setOnClickListener(new PrevClickListener(this));
		barLayout.addView(prevButton);

		IconButton saveButton = new IconButton(this.detailView.context, R.drawable.export_icon);
		saveButton.setLayoutParams(rowLayoutParams);
		saveButton.setOnClickListener(new ExportClickListener(this));
		barLayout.addView(saveButton);

		IconButton favoriteButton = new IconButton(this.detailView.context,
				R.drawable.unfavorite_icon);
		// Must be stored before setFavoriteIcon is called, because that method reaches the button
		// only through this field.
		this.detailView.favoriteButton = favoriteButton;
		favoriteButton.setLayoutParams(rowLayoutParams);
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		barLayout.addView(favoriteButton);



		IconButton shareButton = new IconButton(this.detailView.context, R.drawable.share_icon);
		shareButton.setLayoutParams(rowLayoutParams);
		shareButton.setOnClickListener(new ShareClickListener(this));
		barLayout.addView(shareButton);

		IconButton nextButton = new IconButton(this.detailView.context, R.drawable.right_arrow);
		nextButton.setLayoutParams(rowLayoutParams);
		nextButton.setOnClickListener(new NextClickListener(this));
		barLayout.addView(nextButton);
	}

	/**
	 * A true argument sets the unfavorite drawable and false sets the favorite drawable.
	 */
	public void setFavoriteIcon(boolean favorite) {
		if (favorite) {
			this.detailView.favoriteButton.setBackgroundResource(R.drawable.unfavorite_icon);
		} else {
			this.detailView.favoriteButton.setBackgroundResource(R.drawable.favorite_icon);
		}
	}
}
