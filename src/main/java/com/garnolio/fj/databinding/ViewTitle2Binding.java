/*
 * Binds the view_title2 title bar, included by screens under their own id (for example topView).
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

/**
 * Binds the title bar by itself. TeenagerMainActivity uses it as its whole content view, and other
 * bindings reach it as their topView through bind.
 */
public final class ViewTitle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the only required child, and screens write their heading into it directly.
   */
  @NonNull
  public final TextView title;

  private ViewTitle2Binding(@NonNull RelativeLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitle2Binding inflate(@NonNull LayoutInflater inflater) {
    // This is TeenagerMainActivity's form: it passes no parent and leaves attaching to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a true attachToParent adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_title2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitle2Binding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so the error path can only ever name R.id.title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // When reached through an include, the include's root must be a RelativeLayout, or this cast
      // throws.
      return new ViewTitle2Binding((RelativeLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
