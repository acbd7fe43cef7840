/*
 * Opens PlayJigsawGameActivity from the list view's context and passes the tapped row's position
 * as the int extra "index". A click with a null row view is ignored.
 */
package com.lanbetec.pocket.gameview;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbetec.pocket.activity.PlayJigsawGameActivity;

class PuzzleItemClickListener implements AdapterView.OnItemClickListener {
           final GameSelectView view;
           PuzzleItemClickListener(GameSelectView view){
              this.view=view;
           }
           public void onItemClick(AdapterView<?> parent, View rowView, int index,long id) {
            if(rowView!=null){
            	Intent intent=new Intent(view.context,PlayJigsawGameActivity.class);	            	
            	intent.putExtra("index", index);
            	view.context.startActivity(intent);
            }
           }
  }
