/*
 * Looks up SearchableFragment's RecyclerView, SearchView and no-items ImageView by id and assigns
 * them to the fragment. unbind nulls those three fields and the target, and throws if called
 * again. No click listeners are registered, so no extra views are kept.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class SearchableFragment_ViewBinding implements Unbinder {
  private SearchableFragment target;

  public SearchableFragment_ViewBinding(SearchableFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type.
    target.search_rv = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'search_rv'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchView'", SearchView.class);
    target.noItemsFound = Utils.findRequiredViewAsType(source, R.id.no_items_found, "field 'noItemsFound'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchableFragment target = this.target;
    // Target is null after the first unbind, so this guard turns a repeat call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_rv = null;
    target.searchView = null;
    target.noItemsFound = null;
  }
}
