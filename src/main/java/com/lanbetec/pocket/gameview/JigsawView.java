/*
 * Runs a drag-and-swap picture puzzle on a square board. setBitmap fits the image to boardSize,
 * and startGame cuts it into a square grid in solved order. 1.5 s later ShuffleRunnable calls
 * beginShuffle, which permutes the tiles array while the tiles' pixel positions stay the same, so
 * each draw moves the tiles toward their new slot cells. When every tile has arrived, touch is
 * enabled. A drag swaps the held tile with the one under its center, and checkSolved reports a win
 * through GameStatusListener.
 */
package com.lanbetec.pocket.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.daltarix.HashUtil;
import com.lanbetec.pocket.state.ConfigManager;

public class JigsawView extends View {
	private Paint backgroundPaint = new Paint();
	private Paint framePaint;
	private int cellWidth;// tile full width
	private int cellHeight;// tile full height
	/**
	 * Side of the square board in pixels: the smaller of the screen width and height, set at
	 * construction.
	 */
	private int boardSize;
	private Bitmap[] tileBitmaps;
	private Bitmap sourceBitmap;
	/**
	 * Shared by all instances; only the first view creates it.
	 */
	private static SoundPlayer soundPlayer = null;
	/**
	 * A single instance, so startGame can cancel a pending shuffle with removeCallbacks.
	 */
	private Runnable shuffleTask=new ShuffleRunnable(this);
	private int moveCount=0;
	private float touchX;
	private float touchY;
	private boolean dragging=false;	
	
	private int columns=3;
	private int rows=3;
	private int animationStep=HashUtil.dpToPx(3.0F);
	/**
	 * Touches are handled only while this is true. It is set when the shuffle animation ends and
	 * cleared by startGame and by a win.
	 */
	private boolean gameActive=false;
	private boolean animating=false;
	private Tile selectedTile=null;
	/**
	 * Indexed [row][column] by slot. A slot is solved when its tile's correctIndex equals
	 * row*columns+column; each tile's x and y only say where it is drawn.
	 */
	private Tile[][] tiles=null;
	private GameStatusListener gameStatusListener=null;
	public JigsawView(Context context) {
		super(context);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(Color.WHITE);
		framePaint = new Paint();
		framePaint.setAntiAlias(true);// 设置非锯齿效果  
		framePaint.setStyle(Paint.Style.FILL);// 设置实心
		framePaint.setColor(0xffdddddd);// 设置paint的颜色
		setFocusable(true);
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int w=dm.widthPixels;
		int h=dm.heightPixels;
		boardSize=w<=h?w:h;
		if(soundPlayer==null){
			soundPlayer=new SoundPlayer(context);
		}
		
	}
	/**
	 * Returns how far to move this frame: half the gap while the gap exceeds 1 pixel, otherwise
	 * the whole gap. A 40 px gap closes by 20, 10, 5, 2.5, 1.25 and then 0.625. Each nonzero step
	 * requests another frame.
	 */
	private float damp(float offset) {
		float f = offset;
		if ((offset > 1.0F) || (offset < -1.0F)) {
			f = offset / 2.0F;
		}
		if (f != 0.0f) {
			invalidate();
		}
		return f;
	}
	/**
	 * Scales the image to a boardSize square. When height/width is above 1.2 or below 0.85, the
	 * image is center-cropped to a square first; nearer-square images are stretched. A null bitmap
	 * is returned as is.
	 */
	private Bitmap fitBitmap(Bitmap bitmap) {

		if (bitmap != null) {

			int imgH = bitmap.getHeight();
			int imgW = bitmap.getWidth();
			float scaleW = (float) (boardSize) / imgW;
			float scaleH = (float) (boardSize) / imgH;
			float aspectRatio = (float) imgH / imgW;
			// For 1080x1920 the ratio is about 1.78, so the 1080x1080 block starting at y=420 is
			// kept and scaled by boardSize/1080.
			if (aspectRatio > 1.2 || aspectRatio < 0.85) {// tall or wide image
				if (imgH > imgW) {// tall image

					Matrix matrix = new Matrix();
					matrix.postScale(scaleW, scaleW);
					bitmap = Bitmap.createBitmap(bitmap, 0, (imgH - imgW) / 2,
							imgW, imgW, matrix, true);
				} else {// wide image
					Matrix matrix = new Matrix();
					matrix.postScale(scaleH, scaleH);
					bitmap = Bitmap.createBitmap(bitmap, (imgW - imgH) / 2, 0,
							imgH, imgH, matrix, true);
				}

			} else { // normal
				Matrix matrix = new Matrix();
				matrix.postScale(scaleW, scaleH);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, imgW, imgH, matrix,
						true);
			}

		}

		return bitmap;
	}
	
	
	/**
	 * Level 0 gives 3x3, level 1 gives 4x4, and any other value gives 5x5, so the grid is always
	 * square.
	 */
	private void loadDifficulty() {
		int type = ConfigManager.getInstance().getGameLevel();
		if (type == 0) {// easy
			columns = 3;
			rows = 3;
		} else if (type == 1) {// normal
			columns = 4;
			rows = 4;
		} else {// hard
			columns = 5;
			rows = 5;
		}

	}
	
	/**
	 * Sets animating before shuffling, so draw animates the tiles and skips dragging and snapping
	 * until onGameReady.
	 */
	final void beginShuffle(){
		if(gameStatusListener!=null){
			gameStatusListener.onGameStart();
		}
		animating=true;
		shuffleTiles();
		this.invalidate();
	}
	
	
	private void onGameReady(){
		this.gameActive = true;
		if(gameStatusListener!=null){
			gameStatusListener.onGameReady();
		}
		
	}
	/**
	 * Swaps each slot with a random flat index k, skipping k when it equals the slot's own index.
	 * k/columns and k%columns turn k back into a row and column: on a 4x4 grid, k=9 is row 2,
	 * column 1.
	 */
	private void shuffleTiles() {
		final int shuffleCount=columns*rows;
		for(int i=0;i<rows;i++){
			for(int j=0;j<columns;j++){
				int k=(int)(Math.random()*shuffleCount);
				if(i*columns+j!=k){
					Tile tile=tiles[i][j];
					tiles[i][j]=tiles[k/columns][k%columns];
					tiles[k/columns][k%columns]=tile;
				}
			}
			
		}
		

	}
	/**
	 * Cell size is the fitted bitmap's size divided by the grid count with integer division, so
	 * 1080/4 gives 270. Each tile starts at its solved cell, with correctIndex set to its flat
	 * index.
	 */
	private void createTiles(){
		int setW=sourceBitmap.getWidth()/rows;
		int setH=sourceBitmap.getHeight()/columns;
		this.cellWidth=setW;
		this.cellHeight=setH;
		tileBitmaps=new Bitmap[rows*columns];
		tiles=new Tile[rows][columns];
		for(int i=0;i<rows;i++){
			for(int j=0;j<columns;j++){
				tiles[i][j]=new Tile(this);
				tiles[i][j].correctIndex=i*columns+j;
				tiles[i][j].x=cellWidth*j;
				tiles[i][j].y=cellHeight*i;
				tileBitmaps[i*columns+j]=Bitmap.createBitmap(sourceBitmap, setW*j, setH*i, setW, setH);
				tiles[i][j].bitmap=tileBitmaps[i*columns+j];
				
			}
		}
	
	}
	
	/**
	 * Looks for another slot whose tile rectangle strictly contains the dragged tile's center,
	 * using the slot recorded at ACTION_DOWN. If one is found, the two array entries are swapped
	 * and one move is counted. A drop over the tile's own slot, or exactly on a border, changes
	 * nothing.
	 */
	private void swapWithTarget() {
		if (selectedTile != null) {
			int centerX = (int) (selectedTile.x + cellWidth / 2);
			int centerY = (int) (selectedTile.y + cellHeight / 2);
			for(int i=0;i<rows;i++){
				for(int j=0;j<columns;j++){
					if(!(((selectedTile.row)==i)&&(selectedTile.column==j))){
					if(  ((tiles[i][j].x)<centerX&&centerX<(tiles[i][j].x+cellWidth))&&((tiles[i][j].y)<centerY&&centerY<(tiles[i][j].y+cellHeight))     ){
						tiles[selectedTile.row][selectedTile.column]=tiles[i][j];
						tiles[i][j]=selectedTile;
						incrementMoves();
						return;
						
					  }
					}
					
				}
			}
		   
		   
		}	
     }
	
	private void incrementMoves() {
		moveCount++;
	}
	/**
	 * Returns false at the first misplaced tile. When every tile is in place, it stops input,
	 * plays the win sound and reports moveCount and rows.
	 */
	private boolean checkSolved() {
		boolean solved=false;//未成功
		for(int i=0;i<rows;i++){
			for(int j=0;j<columns;j++){
				if(tiles[i][j].correctIndex!=i*columns+j){
					System.out.println("---->>Game Continue--MoveCount=>"+moveCount);
					return solved;
				}
			}
		}
		   this.gameActive = false;
		   soundPlayer.playSound(SoundPlayer.winSoundId);
		   if(gameStatusListener!=null)
		   this.gameStatusListener.onGameWon(this.moveCount, this.rows);
		   return true;
	}
	
	/**
	 * Resets state and rebuilds the tiles in solved order, then schedules the shuffle 1.5 s later.
	 * Removing any pending task first keeps a restart from shuffling twice. Without an image, as
	 * while it loads, there is nothing to cut and nothing happens.
	 */
	public void startGame() {
			if (sourceBitmap == null) {
				return;
			}
		    this.animating=false;
		    this.gameActive = false;
		    this.moveCount=0;
		    loadDifficulty();
		    
			createTiles();
			this.removeCallbacks(shuffleTask);
			this.postDelayed(shuffleTask, 1500);
			invalidate();
			
		}
	
	/**
	 * Moves each tile at most animationStep pixels per axis toward its slot cell: with a 6 px
	 * step, a 10 px gap closes by 6 and then 4. Readiness comes one frame after the last move,
	 * because gaps are measured before moving.
	 */
	public boolean updateAnimation(Canvas canvas) {
		if (this.animating) {
			boolean notDone = false;
			for (int i = 0; i < this.rows; i++) {
				for (int j = 0; j < this.columns; j++) {

					float dx = this.cellWidth * j - tiles[i][j].x;
					float dy = this.cellHeight * i - tiles[i][j].y;
					if (dx > animationStep) {
						tiles[i][j].x += animationStep;
					} else if (dx < -animationStep) {
						tiles[i][j].x += -animationStep;
					} else {
						tiles[i][j].x += dx;
					}
					if (dy > animationStep) {
						tiles[i][j].y += animationStep;
					} else if (dy < -animationStep) {
						tiles[i][j].y += -animationStep;
					} else {
						tiles[i][j].y += dy;
					}
					if ((dx != 0) || (dy != 0)) {
						notDone = true;
					}
				}

			}

			if (notDone) {
				invalidate();
			} else {
				this.animating = false;
				onGameReady();

			}
		}
		return this.animating;
	}
	/**
	 * Skipped during a drag, so the held tile follows the finger while the other tiles stay still.
	 */
	public void snapToGrid() {
         if(!this.dragging){
        	for(int i=0;i<rows;i++){
				for(int j=0;j<columns;j++){
					tiles[i][j].x=tiles[i][j].x+damp(this.cellWidth * j - tiles[i][j].x);
					tiles[i][j].y=tiles[i][j].y+damp(this.cellHeight * i - tiles[i][j].y);
				}
			}
         }
	}
	
	/**
	 * Outside the shuffle animation, the held tile is drawn again last so it stays on top, and
	 * snapping runs. The invalidate calls in damp and updateAnimation keep redrawing until all
	 * motion stops.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (this.sourceBitmap != null) {
			canvas.drawRect(0.0F, 0.0F, this.sourceBitmap.getWidth(),
					this.sourceBitmap.getHeight(), this.framePaint);
			for(int i=0;i<rows;i++){
				for(int j=0;j<columns;j++){
					canvas.drawBitmap(tiles[i][j].bitmap, tiles[i][j].x, tiles[i][j].y, this.framePaint);
				}
			}
			if (!updateAnimation(canvas)) {
				if (this.selectedTile!=null) {
					canvas.drawBitmap(this.selectedTile.bitmap,this.selectedTile.x, this.selectedTile.y, this.framePaint);
				}
				snapToGrid();
			}
			
		} else {
			canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(),
					this.backgroundPaint);
		}
	}
	public Bitmap getBitmap() {
		return this.sourceBitmap;
	}
	
	
	/**
	 * Returning false while inactive ignores touches during the shuffle and after a win.
	 * ACTION_DOWN maps the touch to a slot by dividing by the cell size and records that slot on
	 * the tile, which swapWithTarget needs.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!this.gameActive){
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.touchX=event.getX();
			this.touchY=event.getY();
			int colIndex= (int)(touchX/cellWidth);
			int rowIndex= (int)(touchY/cellHeight);
			if(rowIndex>=0&&rowIndex<rows&&colIndex>=0&&colIndex<columns){
			  selectedTile=tiles[rowIndex][colIndex];
			  selectedTile.row=rowIndex;
			  selectedTile.column=colIndex;
			  this.dragging=true;	
			  soundPlayer.playSound(SoundPlayer.actionDownSoundId);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(selectedTile!=null){
			float dx=event.getX()-this.touchX;
			this.touchX=event.getX();
			float dy=event.getY()-this.touchY;
			this.touchY=event.getY();
			selectedTile.x = selectedTile.x+dx;
			selectedTile.y = selectedTile.y+dy;	
			invalidate();
			}
			break;
		// Runs even when no tile was selected, because swapWithTarget ignores a null tile.
		case MotionEvent.ACTION_UP:
			this.swapWithTarget();
			this.selectedTile=null;			
			this.dragging=false;			
			invalidate();
			soundPlayer.playSound(SoundPlayer.actionUpSoundId);
			this.checkSolved();			
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * A null image leaves sourceBitmap null, so draw paints the plain white background.
	 */
	public void setBitmap(Bitmap bitmap) {
		sourceBitmap = fitBitmap(bitmap);
		if (sourceBitmap != null) {
			this.startGame();
		} else {
			invalidate();
		}
	}
	public void setGameStatusListener(GameStatusListener gameStatusListener) {
		this.gameStatusListener = gameStatusListener;
	}
}
