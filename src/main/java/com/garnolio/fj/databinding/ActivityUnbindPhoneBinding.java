/*
 * Binds the activity_unbind_phone layout: the title bar, the bound phone and the unbind button.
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

public final class ActivityUnbindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phone;

  /**
   * The included title bar is kept as its own binding, so screens reach its text as topView.title,
   * as UnbindPhoneActivity does.
   */
  @NonNull
  public final ViewTitle2Binding topView;

  @NonNull
  public final Button unbind;

  private ActivityUnbindPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView phone,
      @NonNull ViewTitle2Binding topView, @NonNull Button unbind) {
    this.rootView = rootView;
    this.phone = phone;
    this.topView = topView;
    this.unbind = unbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnbindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnbindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added afterwards only when asked. In that case parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_unbind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnbindPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.topView;
      // The include's root is fetched as a plain View because its concrete type belongs to the
      // nested layout; ViewTitle2Binding.bind checks it further.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      // This nested bind throws on its own if the title bar lacks R.id.title, before unbind is
      // even looked up. That message names title, not topView, and the nested bind also casts the
      // include's root to RelativeLayout.
      ViewTitle2Binding binding_topView = ViewTitle2Binding.bind(topView);

      id = R.id.unbind;
      // Declared as Button, so a view of another class under this id fails with a
      // ClassCastException at this assignment.
      Button unbind = ViewBindings.findChildViewById(rootView, id);
      if (unbind == null) {
        break missingId;
      }

      // The nested binding, not the raw include view, is stored. This keeps the title bar's fields
      // reachable from this binding.
      return new ActivityUnbindPhoneBinding((LinearLayout) rootView, phone, binding_topView,
          unbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
