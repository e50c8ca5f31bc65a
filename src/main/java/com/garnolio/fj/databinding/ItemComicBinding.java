/*
 * Binds the item_comic row: a cover and a name.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

/**
 * Binds one row with a cover image and a name. The root is a LinearLayout, and both children are
 * required.
 */
public final class ItemComicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageView, so a view of another class under R.id.cover throws ClassCastException
   * when bind assigns it.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  private ItemComicBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row's layout_ attributes are not turned into LayoutParams. Code
    // that supplies a parent uses the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here. With attachToParent true it must be non-null;
    // with a list parent it is normally left false.
    View root = inflater.inflate(R.layout.item_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cover, then name. If both are missing, only cover is reported because the block
    // exits at the first miss.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new ItemComicBinding((LinearLayout) rootView, cover, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
