/*
 * Fetches the category list off the UI thread, then builds the selector's list from it. run stores
 * the API result in loaded and posts a LoadCallback through the task executor; that callback calls
 * onLoaded only when loaded is not null. onLoaded marks categories found in the default selection,
 * installs a new adapter, reapplies any search text, and removes the loading view.
 */
package com.lanbetec.pocket.personpage;

import com.daltarix.ImageLoader;
import com.daltarix.TaskExecutor;
import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.pocket.api.ApiClient;

import java.util.Iterator;
import java.util.List;

/**
 * Task for loading category information.
 */
class LoadTask implements Runnable {
	/** The loaded Categories. */
	List loaded;
	/** The view. */
	final SelectorView view;

	/**
	 * Instantiates a new load task.
	 * 
	 * @param selectorview
	 *            the selectorview
	 */
	LoadTask(SelectorView selectorview) {
		view = selectorview;
	}

	/**
	 * on loaded done, create an Adapter from categories.
	 * 
	 * @param categories
	 *            the categories
	 */
	final void onLoaded(List categories) {
		view.loaded = true;
		// Matching is by id, and the inner loop stops at the first default entry with the same id;
		// this step only sets isSaved to true and never clears it.
		if (view.defaultSelection != null) {
			for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
				FavoriteCategory entry = (FavoriteCategory) iterator.next();
				List defaultSelection = view.defaultSelection;
				Iterator iterator1 = defaultSelection.iterator();
				do {
					if (!iterator1.hasNext()) {
						break;
					}
					FavoriteCategory entry2 = (FavoriteCategory) iterator1.next();
					if (entry.id.equals(entry2.id)) {
						entry.isSaved = true;
						break;
					}
				} while (true);
			}

		}
		view.adapter = new SelectorAdapter(view.context, categories, view.multipleChoice, view.listMode);
		ImageLoader cache = new ImageLoader(5);
		cache.setListener(view);
		view.adapter.setImageLoader(cache);
		view.list.setAdapter(view.adapter);
		String searchText = view.searchBox.getText().toString();
		// The new adapter starts unfiltered, so text typed while loading would otherwise have no
		// effect.
		if (!searchText.equals("")) {
			view.adapter.getFilter().filter(searchText);
		}
		view.removeView(view.loadingView);
		view.loadingView = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		loaded = ApiClient.getInstance().getCategories();
		TaskExecutor.getInstance().post(new LoadCallback(this));
	}
}
