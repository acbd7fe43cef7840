/*
 * Hosts the puzzle screen and the item it shows. The constructor places a game area, where the
 * JigsawView fills the space and the TimerView sits at its bottom, above the ControlBar. It then
 * starts a background load of the week's top list, which ends in ShowHistoryTask filling imageList
 * and calling loadItem. Bitmaps come from an ImageLoader whose callbacks arrive in onImageLoaded
 * and onLoadFailed, and only results for currentItem's URL are used. The package-private fields
 * are shared with the listeners and tasks: index and currentItem pick the shown item, favorite
 * mirrors its stored state, and a visible loadingView blocks navigation.
 */
package com.lanbetec.pocket.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.daltarix.ImageLoader;
import com.daltarix.ImageLoadListener;
import com.daltarix.TaskExecutor;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.favorites.ImageList;
import com.lanbetec.pocket.controls.IconButton;

public class GameView extends FrameLayout implements ImageLoadListener{

	/**
	 * Position in imageList of the shown item. setIndex may change it before the list arrives,
	 * because ShowHistoryTask loads whatever index holds at that moment.
	 */
	int index = 0;
	IconButton favoriteButton; 
	JigsawView gameBoard;
	TimerView timerView;
	ImageList imageList;
	boolean favorite;
	FavoriteImage currentItem;
	
	private ControlBar controlBar;
	
	private ImageLoader bitmapCache;
	
	LinearLayout loadingView;
	
	Context context;
	
	public GameView(Context context){
		super(context);
		
		this.setBackgroundColor(Color.WHITE);
		
		this.context = context;
		
		LinearLayout bg = new LinearLayout(context);
		bg.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT));
		bg.setOrientation(LinearLayout.VERTICAL);
		this.addView(bg);
		
		FrameLayout gameContainer = new FrameLayout(context);
		LinearLayout.LayoutParams gcParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the game area take whatever height is left after the control bar is
		// measured.
		gcParams.weight = 1;
		gameContainer.setLayoutParams(gcParams);
		bg.addView(gameContainer);
		
		gameBoard = new JigsawView(context);
		LayoutParams jsParams = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
		gameBoard.setLayoutParams(jsParams);
		gameContainer.addView(gameBoard);
		
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		// Bottom gravity places the timer over the lower edge of the board, since both are
		// children of the same FrameLayout.
		params.gravity = Gravity.BOTTOM;
		timerView = new TimerView(this, context);
		timerView.setLayoutParams(params);
		
		gameContainer.addView(timerView);
		
		controlBar = new ControlBar(this, context);
		bg.addView(controlBar);
		
		imageList = new ImageList();
		bitmapCache = new ImageLoader(2);
		bitmapCache.setListener(this);
		
		// Shows the loading view before the list task runs, so navigation stays blocked until
		// ShowHistoryTask hides it.
		loadItemList();
		
		bindGameStatus();	
	}
	
	/**
	 * If imageList returns null for this index, the index, current item and board are left as they
	 * were. Otherwise the previous item's bitmap is dropped from the cache first. On a cache miss
	 * the board gets null and the loading view stays up until onImageLoaded delivers the image.
	 */
	void loadItem(int index){
		FavoriteImage item = imageList.get(index);
		
		if(item != null){
			if(currentItem != null){
				bitmapCache.cancelLoad(currentItem.elementUrl);
			}
			this.index = index;
			currentItem = item;
			if(currentItem != null){
				Bitmap bitmap = bitmapCache.loadBitmap(currentItem.elementUrl);
				if(bitmap == null){
					showLoading();
				}else{
					hideLoading();
				}
				gameBoard.setBitmap(bitmap);
			}	
			
			// isFavorite is read again on every item change, so the flag and the icon follow
			// storage rather than the previous item.
			favorite = FavoriteImage.isFavorite(currentItem);
			controlBar.updateFavoriteIcon(favorite);
			// Clears the clock and the score board. The clock starts again only when the board
			// reports onGameReady.
			timerView.reset();
		}
	}
	
	private void loadItemList(){
		showLoading();
		TaskExecutor.getInstance().execute(new LoadHistoryTask(this));
	}
	
	
	
	/**
	 * Inflates the loading layout once, on first use, and adds it as the last child so it draws
	 * over the board and the control bar; later calls only make it visible.
	 */
	private void showLoading(){
		if(null == loadingView){
			loadingView = (LinearLayout)View.inflate(context, R.layout.loading_layout, null);
			this.addView(loadingView);
		}
		
		loadingView.setVisibility(View.VISIBLE);
	}
	
	final void hideLoading(){
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
		}
	}
	
	private void bindGameStatus(){
		gameBoard.setGameStatusListener(new GameStatusHandler(this));
	}
	
	/**
	 * Used by the try-again button: clears the timer and score board, then asks the board to start
	 * a new game.
	 */
	public void reset(){
		timerView.reset();
		gameBoard.startGame();
	}

	/**
	 * A failed load is queued again only while its URL still belongs to the shown item; failures
	 * for items already left are dropped.
	 */
	@Override
	public void onLoadFailed(String url) {
		if(currentItem != null && url.equals(currentItem.elementUrl)){
			bitmapCache.enqueue(url);
		}
	}

	/**
	 * Results for other URLs are ignored. A null image still hides the loading view and leaves the
	 * board with the bitmap it had, which after a cache miss in loadItem is null.
	 */
	@Override
	public void onImageLoaded(String url, Bitmap img) {
		if(currentItem != null && url.equals(currentItem.elementUrl)){
			if(img != null){
				gameBoard.setBitmap(img);
			}
			hideLoading();
		}
	}
	
	/**
	 * Changes only the index; no item is loaded here.
	 */
	public void setIndex(int index){
		this.index = index;
	}
}
