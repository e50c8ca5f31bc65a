/*
 * Binds the activity_comic_search layout: the keyword box, the search button and the results.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class ActivityComicSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView search;

  private ActivityComicSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText keyword,
      @NonNull RecyclerView recyclerView, @NonNull TextView search) {
    this.rootView = rootView;
    this.keyword = keyword;
    this.recyclerView = recyclerView;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, so the caller
    // sets the layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. bind therefore receives the
    // layout's own root, and parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_comic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left early it names the first view that
    // is missing.
    missingId: {
      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast holds because the layout's root is a LinearLayout; binding any other root fails
      // here.
      return new ActivityComicSearchBinding((LinearLayout) rootView, keyword, recyclerView, search);
    }
    // getResourceName gives the full name in the form package:id/entry, which puts the missing
    // view's name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
