/*
 * Builds the button strip under the game board: a vertical bar holding one horizontal row, with a
 * background drawable, of four icon buttons for previous, export, favorite and next. Each button
 * gets a listener that holds this bar, and the listeners reach the GameView through owner. The
 * export actions read the board's current bitmap at call time and hand it to ImageTasks. The
 * favorite button is also stored on the GameView so its background can be changed later.
 */
package com.lanbetec.pocket.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.lanbetec.pocket.ImageTasks;
import com.lanbetec.pocket.controls.IconButton;

class ControlBar extends LinearLayout {
	final GameView owner;
	
	public ControlBar(GameView owner, Context context){
		super(context);
		
		this.owner = owner;
		
		this.setOrientation(VERTICAL);
		
		LinearLayout bg = new LinearLayout(owner.context);
		bg.setOrientation(LinearLayout.HORIZONTAL);
		
		int resId = R.drawable.control_bg;
		bg.setBackgroundResource(resId);
		this.addView(bg);
		
		// One params object is shared by all four buttons: weight 1 with wrap width splits the
		// row's spare width evenly, and CENTER keeps each icon centered in its share.
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1;
		
		IconButton preIcon = new IconButton(owner.context, R.drawable.left_arrow);
		preIcon.setLayoutParams(params);
		preIcon.setOnClickListener(new PreviousClickListener(this));
		bg.addView(preIcon);
		
		IconButton exportIcon = new IconButton(owner.context, R.drawable.export_icon);
		exportIcon.setLayoutParams(params);
		exportIcon.setOnClickListener(new ExportClickListener(this));
		bg.addView(exportIcon);
		
		IconButton favoriteIcon = new IconButton(owner.context, R.drawable.unfavorite_icon);
		// Stored on the owner before any item loads, because updateFavoriteIcon and
		// GameView.loadItem both go through this field.
		owner.favoriteButton = favoriteIcon;
		favoriteIcon.setLayoutParams(params);
		favoriteIcon.setOnClickListener(new FavoriteClickListener(this));
		bg.addView(favoriteIcon);
		
		IconButton nextIcon = new IconButton(owner.context, R.drawable.right_arrow);
		nextIcon.setLayoutParams(params);
		nextIcon.setOnClickListener(new NextClickListener(this));
		bg.addView(nextIcon);
	}
	
	private Bitmap currentBitmap(){
		return owner.gameBoard.getBitmap();
	}
	
	final void saveWallpaper(){
		ImageTasks.setAsWallpaper(owner.context, currentBitmap());
	}
	
	final void saveToLocal(){
		ImageTasks.saveToGallery(owner.context, currentBitmap());
	}
	
	final void saveToSdCard(){
		// Passes the current item's elementUrl along with the bitmap, so currentItem must be
		// non-null; ExportClickListener checks this before it offers the option.
		ImageTasks.saveToSdcard(owner.context, currentBitmap(), owner.currentItem.elementUrl);
	}
	
	/**
	 * Swaps the favorite button's background between two drawables according to the flag.
	 * FavoriteClickListener and GameView.loadItem call it after they change owner.favorite.
	 */
	public void updateFavoriteIcon(boolean favorite){
		
		if(favorite){
			owner.favoriteButton.setBackgroundResource(R.drawable.unfavorite_icon);
		}else{
			owner.favoriteButton.setBackgroundResource(R.drawable.favorite_icon);
		}
	}
}
