package com.lanbetec.pocket.personpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.daltarix.ImageLoadListener;
import com.daltarix.TaskExecutor;
import com.lanbetec.favorites.FavoriteCategory;

import java.util.List;

/**
 * A {@link View} that lists categories.
 */
public class SelectorView extends FrameLayout implements ImageLoadListener {

	/** The loading view. */
	LinearLayout loadingView;
	/** The reload button. */
	Button reloadButton;
	/** The search box. */
	EditText searchBox;
	/** The category list. */
	ListView list;
	/** The Selector adapter. */
	SelectorAdapter adapter;
	/** The context. */
	Context context;
	/** represents whether data is loaded or not. */
	boolean loaded;
	/** The default selection. */
	List defaultSelection = null;
	/**
	 * false means checking a category unchecks all others, otherwise multiple
	 * categories can be selected.
	 */
	boolean multipleChoice = true;
	/** is list mode or grid mode for displaying items. */
	boolean listMode = false;
	/** The container. */
	private LinearLayout container;

	/**
	 * Instantiates a new selector view.
	 * 
	 * @param context
	 *            the context
	 */
	public SelectorView(Context context) {
		super(context);
		this.context = context;
		// Loading starts at once, so setDefaultSelection only takes effect if it is called before
		// the categories arrive.
		setupViews();
	}

	/**
	 * Instantiates a new selector view.
	 * 
	 * @param context
	 *            the context
	 * @param isListMode
	 *            the is list mode
	 * @param isMultipleChoice
	 *            whether several categories can be checked
	 */
	public SelectorView(Context context, boolean isListMode, boolean isMultipleChoice) {
		super(context);
		this.context = context;
		this.multipleChoice = isMultipleChoice;
		this.listMode = isListMode;
		setupViews();
	}

	/**
	 * Returns single selected category.
	 * 
	 * @return the selection data
	 */
	public FavoriteCategory getSelectionData() {
		return null;
	}

	/**
	 * Returns list of selected categories.
	 * 
	 * @return the selection datas
	 */
	public List getSelectionDatas() {
		// Null until the first successful load builds the adapter. Returns allItems, so categories
		// hidden by the current search are still included.
		if (adapter == null) {
			return null;
		}
		return adapter.getAllItems();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltarix.ImageLoadListener#onImageLoaded(java.lang.String,
	 * android.graphics.Bitmap)
	 */
	@Override
	public void onImageLoaded(String key, Bitmap image) {
		// This view is registered as a listener only after the adapter exists, so adapter is set
		// here. The redraw lets rows show the image that has arrived.
		if (image != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltarix.ImageLoadListener#onLoadFailed(java.lang.String)
	 */
	@Override
	public void onLoadFailed(String key) {
	}

	/**
	 * Sets the default selection.
	 * 
	 * @param list
	 *            the new default selection
	 */
	public void setDefaultSelection(List list) {
		// Read only once, in LoadTask.onLoaded; a list set after that marks nothing.
		defaultSelection = list;
	}

	/**
	 * Setups the views.
	 */
	private void setupViews() {
		container = new LinearLayout(context);
		LayoutParams lpt = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(lpt);
		addView(container);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.WHITE);
		// The container must exist first. The toolbar goes in before the list, so it sits above it
		// in the vertical layout.
		setupSearchBox();
		list = new ListView(context);
		list.setTextFilterEnabled(true);
		list.setBackgroundColor(0xFFefefef);
		// A zero cache hint keeps the list from painting a default color over the grey background
		// while scrolling.
		list.setCacheColorHint(0);
		list.setDividerHeight(0);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 gives the list the height left below the toolbar.
		llp.weight = 1;
		list.setLayoutParams(llp);
		container.addView(list);
		// This comes last because the load callback uses list and searchBox.
		showLoading();
	}

	/**
	 * Setups the search box.
	 */
	private void setupSearchBox() {
		LinearLayout toolbar = new LinearLayout(context);
		toolbar.setBackgroundColor(0xFFd8d4d5);
		int spd = HashUtil.dpToPx(10);
		toolbar.setPadding(spd, HashUtil.dpToPx(5), spd, HashUtil.dpToPx(5));
		container.addView(toolbar);
		EditText et = new EditText(context);
		searchBox = et;
		et.setBackgroundResource(R.drawable.search_bg);
		et.setHint(R.string.search_anime_toast);
		et.setHintTextColor(0xFF999999);
		et.setTextColor(0xFF555555);
		et.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		et.addTextChangedListener(new SearchTextWatcher(this));
		toolbar.addView(et);
	}

	/**
	 * Shows the loading view.
	 */
	final void showLoading() {
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		loadingView = (LinearLayout) View.inflate(context, R.layout.loading_layout, null);
		loadingView.setLayoutParams(params);
		// It is added after the container, so the FrameLayout draws it on top. Each call inflates
		// a new loading view and starts a new LoadTask.
		addView(loadingView);
		TaskExecutor.getInstance().execute(new LoadTask(this));
	}

	/**
	 * Shows the reload view.
	 */
	final void showReload() {
		android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		reloadButton = new Button(context);
		reloadButton.setBackgroundResource(R.drawable.reload);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		// Kept in reloadButton so ReloadClickListener can remove it again.
		addView(reloadButton);
	}
}
