/*
 * Shows a list of puzzles fetched over the network and opens the game for a tapped row. The
 * constructor adds a full-size list, then loadPuzzles shows a loading overlay and runs
 * LoadPuzzlesTask. Its SetupPuzzlesTask either installs an adapter through setupListView or shows
 * a reload button, and then hides the overlay. Children stack in the order they are added, so the
 * overlay and the reload button sit above the list. Row images come from an ImageLoader, and its
 * callbacks redraw the list.
 */
package com.lanbetec.pocket.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.animepocket.lifes.R;
import com.daltarix.ImageLoadListener;
import com.daltarix.ImageLoader;
import com.daltarix.TaskExecutor;

import java.util.List;

public class GameSelectView extends FrameLayout implements ImageLoadListener {
		 LinearLayout reloadView;
		 private LinearLayout loadingView;
		 private ListView listView;
		 private PuzzleListAdapter adapter;
		  Context context; 
	    public GameSelectView(Context context){
	       super(context);
	       this.context=context;
	       this.initListView();
	       
	    }
	     private void initListView(){
			            listView=new ListView(context);
						// The transparent background and cache hint let the parent show through
						// while the list scrolls, and a divider height of 0 removes the row
						// separators.
						listView.setBackgroundColor(0);
						listView.setCacheColorHint(0);
						listView.setDividerHeight(0);
						LayoutParams params= new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
						listView.setLayoutParams(params);
						listView.setOnItemClickListener(new PuzzleItemClickListener(this));	
						this.addView(listView);
						loadPuzzles();
					}
	         /**
	          * Builds a new centered reload button on each call and adds it above the list;
	          * ReloadClickListener removes it again and clears reloadView.
	          */
	         final void showReloadButton(){
				reloadView=new LinearLayout(context);
				reloadView.setOrientation(LinearLayout.HORIZONTAL);
				reloadView.setGravity(Gravity.CENTER);
				Button reloadButton = new Button(context);
				reloadButton.setBackgroundResource(R.drawable.reload);
				reloadButton.setOnClickListener(new ReloadClickListener(this));
				reloadView.addView(reloadButton);
				this.addView(reloadView);
             }	 
	         final void loadPuzzles(){
 	         	showLoading();
 	         	TaskExecutor.getInstance().execute(new LoadPuzzlesTask(this));
             }
	         private void showLoading(){
			 // The overlay is inflated and added only once; later calls only switch it between
			 // VISIBLE and GONE.
			 if(loadingView==null){
				loadingView=(LinearLayout)View.inflate(context,R.layout.loading_layout, null);
		        this.addView(loadingView);	  
			 }
			 loadingView.setVisibility(View.VISIBLE);
	         }
	        final void hideLoading(){
				if(loadingView!=null)
					loadingView.setVisibility(View.GONE);
	        }
	        final void setupListView(List list){
			// Each setup makes a fresh adapter and a fresh ImageLoader, and this view is the
			// loader's listener.
			adapter = new PuzzleListAdapter(context, list);
			ImageLoader imageLoader=new ImageLoader(5);
			imageLoader.setListener(this);
			adapter.setImageLoader(imageLoader);
			listView.setAdapter(adapter);	
             }
			public void refresh() {
				if(adapter!=null)
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onLoadFailed(String str) {
				
			}
			@Override
			public void onImageLoaded(String url, Bitmap bitmap) {
				// Only a successful load refreshes the rows.
				if(bitmap!=null)
				adapter.notifyDataSetChanged();
			}
  }
