/*
 * One puzzle piece: its bitmap, its solved flat index, its current top-left pixel position, and
 * the slot it was picked up from.
 */
package com.lanbetec.pocket.gameview;

import android.graphics.Bitmap;

class Tile {
	 public Bitmap bitmap;
	 final JigsawView owner;
	 public int correctIndex;
	 public float x; //---left top--  
	 public float y; //---left top--  
	 public int row;
	 public int column;
	
	Tile(JigsawView jigsawView) {
		this.owner=jigsawView;
	}	
}
