/*
 * Adapts a raw list of ScoreEntry objects to rows of scorelistview_layout, each showing a 1-based
 * rank, the name and the score. getView reuses the recycled row when the list supplies one and
 * inflates a new row otherwise, then fills it in bindRow.
 */
package com.lanbetec.pocket.gameview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.lanbetec.favorites.ScoreEntry;

import java.util.List;

public class ScoreAdapter extends BaseAdapter implements Filterable{
	
	private int layoutId;
	private LayoutInflater inflater;
	
	private List items;
	
	public ScoreAdapter(Context context, List items){
		this.items = items;
		this.layoutId = R.layout.scorelistview_layout;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private View inflateRow(int position, View view, ViewGroup parent, int layout){
		// Inflated with attachToRoot false so the ListView can attach the row itself while the
		// parent's layout params still apply.
		if(view == null){
			view = inflater.inflate(layout, parent, false);
		}
		bindRow(position, view);
		return view;
	}
	
	private void bindRow(int position, View view){
		// Elements are cast to ScoreEntry. A null element returns early, so a recycled row keeps
		// whatever text it last held.
		final ScoreEntry item = (ScoreEntry)items.get(position);
		if(item == null || view == null){
			return;
		}
		
		TextView numberView = (TextView)view.findViewById(R.id.number);
		// Rank comes from the position, not from the entry: position 0 shows "1", so the list has
		// to be in rank order already.
		numberView.setText("" + (position + 1));
		TextView nameView = (TextView)view.findViewById(R.id.name);
		nameView.setText(item.name);
		TextView scoreView = (TextView)view.findViewById(R.id.score);
		scoreView.setText("" + item.score);
	}
	
	public int getCount() {
		return items.size();
	}

	public Filter getFilter() {
		return null;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position doubles as the id, so ids stay stable only while the list is unchanged.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return inflateRow(position, convertView, parent, layoutId);
	}
}
