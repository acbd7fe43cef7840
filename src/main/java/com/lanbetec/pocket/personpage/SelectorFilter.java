/*
 * Filters the adapter's categories by search text. performFiltering always scans allItems, the
 * full list, rather than the items currently shown, and publishResults swaps adapter.items for the
 * result, so clearing the search restores everything.
 */
package com.lanbetec.pocket.personpage;

import android.widget.Filter;

import com.lanbetec.favorites.FavoriteCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A filter that filters list of categories. */
class SelectorFilter extends Filter {
	/** The adapter. */
	final SelectorAdapter adapter;

	/**
	 * Instantiates a new selector filter.
	 * 
	 * @param selectoradapter
	 *            the selectoradapter
	 */
	SelectorFilter(SelectorAdapter selectoradapter) {
		adapter = selectoradapter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// Null or empty text returns the full list unchanged.
		if (constraint == null || constraint.length() == 0) {
			results.values = adapter.allItems;
			results.count = adapter.allItems.size();
			return results;
		}
		String search = constraint.toString().toLowerCase();
		List matched = new ArrayList();
		Iterator iterator = adapter.allItems.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			FavoriteCategory cat = (FavoriteCategory) iterator.next();
			if (cat != null) {
				String keyword = cat.searchKey;
				// Titles are lowercased before matching, but searchKey is compared as stored; for
				// example, "naru" matches the title "Naruto", and a searchKey matches only if it
				// contains the lowercased text.
				if (cat.title.toLowerCase().contains(search) || keyword != null && keyword.contains(search)) {
					matched.add(cat);
				}
			}
		} while (true);
		results.values = matched;
		results.count = matched.size();
		return results;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Filter#publishResults(java.lang.CharSequence,
	 * android.widget.Filter.FilterResults)
	 */
	@Override
	protected void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults) {
		adapter.items = (List) filterresults.values;
		// When nothing matches, the adapter is invalidated rather than just told its data changed.
		if (filterresults.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
