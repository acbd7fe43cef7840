/*
 * Serves puzzle rows to a list: getView hands each row to getOrCreateView, which recycles or
 * inflates jigsawlistview_layout, and bindView fills it from the FavoriteImage and from
 * GameRecord's shared store. The records are loaded once in the constructor and looked up anew on
 * every bind; this class keeps no copy of them. Thumbnails come through an ImageLoader set later
 * with setImageLoader, and rows bound before that get no image from this class.
 */
package com.lanbetec.pocket.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.ImageLoader;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.favorites.GameRecord;

import java.util.List;

/**
 * Puzzle list adapter. Each row shows a thumbnail and the saved record for that puzzle, or
 * "UnPlay!" when it has none. No filtering.
 */
public class PuzzleListAdapter extends BaseAdapter implements Filterable {

	/**
	 * The caller's list itself, not a copy, so getCount and getItem follow its changes.
	 */
	private List items;
	/**
	 * The layout must hold views with ids img, score, time and move, which bindView looks up.
	 */
	private int itemLayoutId;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * Loads the saved game records so bindView can look them up by puzzle id.
	 */
	public PuzzleListAdapter(Context context,
			List items) {
		 this.items = items;
		 this.itemLayoutId = R.layout.jigsawlistview_layout;
			this.inflater = 
					(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// load game record
			GameRecord.loadRecords();	
	
	}

	/**
	 * Reuses convertView when one is given, and always rebinds the row.
	 */
	private View getOrCreateView(int position,
			View convertView,
			ViewGroup viewGroup,
			int itemLayoutId) {
		
		View view = convertView;
		// A null convertView means there is no row to reuse; attachToRoot false leaves adding the
		// row to the ListView.
		if (convertView == null) {	 
			view = this.inflater.inflate(itemLayoutId,
					viewGroup, false);
		}
		bindView(position, view);

		return view;
	}

	/**
	 * Items must be FavoriteImage. All three text fields are set in both branches, so a recycled
	 * row never keeps another puzzle's record.
	 */
	private void bindView(int position, View view) {

		FavoriteImage item = (FavoriteImage) items
				.get(position);
		if ((item != null) && (view != null)) {
			// Matched by the puzzle's id; a null result means there is no saved game for it and
			// picks the UnPlay! branch.
			GameRecord score=GameRecord.findRecord(item.id);
			ImageView imgView = (ImageView) view
					.findViewById(R.id.img);
		loadImage(imgView,item.thumbUrl);
			if(score!=null){
				TextView scoreText=(TextView) view.findViewById(R.id.score);
				// Adding "" makes the int a string; setText given an int would read it as a string
				// resource id.
				scoreText.setText(score.score+"");
		
				TextView time=(TextView) view.findViewById(R.id.time);
				time.setText(score.time);
				
				TextView move=(TextView) view.findViewById(R.id.move);
				// Same string conversion as the score.
				move.setText(score.moveCount+"");
			}else{
				TextView scoreText=(TextView) view.findViewById(R.id.score);
				scoreText.setText("UnPlay!");
		
				TextView time=(TextView) view.findViewById(R.id.time);
				time.setText("");
				
				TextView move=(TextView) view.findViewById(R.id.move);
				move.setText("");
			}

		}
	}
	/**
	 * With no loader set, the ImageView is not touched. A null result shows the default photo
	 * until onImageLoaded triggers a rebind.
	 */
	public void loadImage(ImageView imageView, String url) {
		if (imageLoader != null) {
			Bitmap bitmap = imageLoader.loadBitmap(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.photo_default);
			}
		}
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	/**
	 * Reads the size live, so the rows follow edits to the list once notifyDataSetChanged is
	 * called.
	 */
	public int getCount() {
		return this.items.size();
	}

	/**
	 * No filter is provided.
	 */
	public Filter getFilter() {
		return null;
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * The position doubles as the item id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView,
			ViewGroup viewGroup) {
		return getOrCreateView(position, convertView, viewGroup,
				this.itemLayoutId);
	}
}
