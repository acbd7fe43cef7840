/*
 * Shows one grid cell for SelectorAdapter: an image with a bottom bar that holds a one-line white
 * title and a check box. SelectorRow creates the cells, and the adapter's getGridView refills them
 * through setText, setImage, setIndex and setCheckStatus. A tap on the inner frame goes to
 * CellClickListener, which toggles the box and reports index to the adapter, so index must match
 * the shown item.
 */
package com.lanbetec.pocket.personpage;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

/**
 * A {@link FrameLayout} used to display category.
 */
public class SelectorCell extends FrameLayout {

	/** The adapter. */
	final SelectorAdapter adapter;
	/** The cell frame. */
	private FrameLayout cellFrame;

	/** The image. */
	private ImageView image;
	/** The title. */
	private TextView title;
	/** The check box. */
	CheckBox checkBox;
	/** index of the item being displayed on the cell. */
	int index;

	/**
	 * Instantiates a new selector cell.
	 * 
	 * @param selectoradapter
	 *            the selectoradapter
	 * @param context
	 *            the context
	 */
	public SelectorCell(SelectorAdapter selectoradapter, Context context) {
		super(context);
		adapter = selectoradapter;
		cellFrame = new FrameLayout(context);
		cellFrame.setLayoutParams(new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(cellFrame);
		// imageHeight is static and is computed only by the first cell: half the screen width
		// times two thirds. A 1080 px wide screen gives 540 * 0.6666667, which truncates to 360.
		if (SelectorAdapter.imageHeight == -1) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			SelectorAdapter.imageHeight = (int) (dm.widthPixels / 2 * 0.6666667F);
		}

		image = new ImageView(context);
		image.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, SelectorAdapter.imageHeight));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cellFrame.addView(image);
		LinearLayout linearLayout = new LinearLayout(context);
		android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Bottom gravity lays the bar over the lower edge of the image inside the same frame.
		lp.gravity = Gravity.BOTTOM;
		linearLayout.setLayoutParams(lp);
		linearLayout.setBackgroundResource(R.drawable.text_bg);
		cellFrame.addView(linearLayout);
		title = new TextView(context);
		title.setSingleLine();
		title.setPadding(HashUtil.dpToPx(8), 0, 0, 0);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		title.setLayoutParams(llp);
		title.setTextColor(0xFFffffff);
		linearLayout.addView(title);
		checkBox = new CheckBox(context);
		int pd = HashUtil.dpToPx(2);
		checkBox.setPadding(pd, pd, pd, pd);
		checkBox.setButtonDrawable(R.drawable.checkbox);
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkBox.setLayoutParams(clp);
		linearLayout.addView(checkBox);
		// The listener goes on the inner frame, so hide() also removes the tap target.
		cellFrame.setOnClickListener(new CellClickListener(this));
	}

	public void show() {
		cellFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the inner frame is hidden; the cell keeps its weight in the row, so a lone last item
	 * stays at half width.
	 */
	public void hide() {
		cellFrame.setVisibility(View.GONE);
	}

	public int getIndex() {
		return index;
	}

	public void setCheckStatus(boolean status) {
		checkBox.setChecked(status);
	}

	public void setImage(String path) {
		adapter.loadImage(image, path);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setText(String text) {
		title.setText(text);
	}
}
