/*
 * Restarts loading, then removes the reload button and clears the reference, so a later failure
 * builds a fresh button.
 */
package com.lanbetec.pocket.gameview;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
	           final GameSelectView view;
  	           ReloadClickListener(GameSelectView view){
                 this.view=view;
  	           }
			public void onClick(View v) {
               view.loadPuzzles();
               view.removeView(view.reloadView);
               view.reloadView=null;	
			}   
  }
