/*
 * Binds the activity_main layout: the fragment container and the two entries of the top bar.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

/**
 * Wraps the main screen: the FrameLayout that MainActivity fills with a fragment, and the two
 * top-bar TextViews that get click listeners.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * MainActivity reaches this container through R.id.container in its fragment transaction, not
   * through this field, so that id must stay on this view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView otherComic;

  @NonNull
  public final TextView setting;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView otherComic, @NonNull TextView setting) {
    this.rootView = rootView;
    this.container = container;
    this.otherComic = otherComic;
    this.setting = setting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the form MainActivity uses. With no parent and no attach, setContentView later
    // places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; adding afterwards keeps one path for both cases. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order container, other_comic, setting. The first one missing stops the
    // rest, so the error names a single id even when several are absent.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.other_comic;
      TextView otherComic = ViewBindings.findChildViewById(rootView, id);
      if (otherComic == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, container, otherComic, setting);
    }
    // getResourceName turns the int id that failed into its resource name for the message. It runs
    // only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
