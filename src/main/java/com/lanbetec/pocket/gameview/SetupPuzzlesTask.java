/*
 * Applies a fetched puzzle list to the GameSelectView. A non-empty list fills the list view; a
 * null or empty list shows a network-error toast and the reload button. The loading overlay is
 * hidden in either case.
 */
package com.lanbetec.pocket.gameview;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

import java.util.List;

class SetupPuzzlesTask implements Runnable{  
 	           private final List puzzles;
			   final LoadPuzzlesTask task;
  	           SetupPuzzlesTask(LoadPuzzlesTask task,List puzzles){
                  this.task=task;
                  this.puzzles=puzzles;  	                    	           	
  	           }
			public void run() {
	            if(puzzles!=null&&puzzles.size()>0){
	               task.view.setupListView(puzzles);
    			}else{
    	           HashUtil.showToast(R.string.network_error, R.drawable.error);
    	           task.view.showReloadButton();
    			}
				task.view.hideLoading();
			}
  }
