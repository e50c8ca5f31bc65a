/*
 * Holds typed references to the views of the activity_cancel_account layout, whose root is a
 * LinearLayout. Callers either call inflate, which creates the layout and passes it to bind, or
 * call bind on a view that is already inflated. bind resolves the apply button, the notice text
 * and the included title bar, and only then builds the instance. A missing view ends in a
 * NullPointerException naming its resource, so a binding that is returned has every field set.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class ActivityCancelAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final TextView notice;

  /**
   * The included title bar is exposed as its own binding rather than as a plain View, so its child
   * views are reached through topView.
   */
  @NonNull
  public final ViewTitle2Binding topView;

  private ActivityCancelAccountBinding(@NonNull LinearLayout rootView, @NonNull Button apply,
      @NonNull TextView notice, @NonNull ViewTitle2Binding topView) {
    this.rootView = rootView;
    this.apply = apply;
    this.notice = notice;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so a parent can supply layout
    // parameters without being attached at once. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      // The nested bind resolves the title bar's own children and can throw in the same way for
      // any of them that are missing.
      ViewTitle2Binding binding_topView = ViewTitle2Binding.bind(topView);

      return new ActivityCancelAccountBinding((LinearLayout) rootView, apply, notice,
          binding_topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
