/*
 * Binds the activity_splash layout (a FrameLayout): the open-screen image, the logo, the ad
 * container and the progress bar.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

/**
 * The root is a FrameLayout rather than a LinearLayout, so getRoot returns FrameLayout and bind
 * casts to that type.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loadImg;

  @NonNull
  public final ImageView logo;

  /**
   * This view is itself a FrameLayout, a container for other views rather than a leaf widget, and
   * it is still required by bind.
   */
  @NonNull
  public final FrameLayout openAds;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView loadImg,
      @NonNull ImageView logo, @NonNull FrameLayout openAds, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadImg = loadImg;
    this.logo = logo;
    this.openAds = openAds;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and no attach, which is the usual form for an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent. Inflation itself never attaches.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in the order loadImg, logo, openAds, progressBar. Each one that succeeds
    // overwrites id, so on failure id names the first missing view.
    missingId: {
      id = R.id.loadImg;
      ImageView loadImg = ViewBindings.findChildViewById(rootView, id);
      if (loadImg == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.openAds;
      // findChildViewById is generic, so the declared type is checked only at this assignment. A
      // view of another class under this id throws ClassCastException here, not the
      // NullPointerException below.
      FrameLayout openAds = ViewBindings.findChildViewById(rootView, id);
      if (openAds == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root cast requires the layout's root to
      // be a FrameLayout.
      return new ActivitySplashBinding((FrameLayout) rootView, loadImg, logo, openAds, progressBar);
    }
    // The message carries the resource name of the id that failed, taken from the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
