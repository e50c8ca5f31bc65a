/*
 * Binds the dialog_agreement layout's four TextViews to fields. inflate passes the layout root to
 * bind, which checks close, sure, txt1 and txt2 in that order. bind either returns a binding with
 * all four set or throws a NullPointerException naming the first missing id. It uses the same
 * R.id.close and R.id.sure constants as DialogAgreement2Binding, but each binding only searches
 * the root it is given.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  /**
   * Reached only from bind, so every argument is already known to be non-null.
   */
  private DialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView sure, @NonNull TextView txt1, @NonNull TextView txt2) {
    this.rootView = rootView;
    this.close = close;
    this.sure = sure;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the dialog's own root rather than parent because attach is false here. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      return new DialogAgreementBinding((LinearLayout) rootView, close, sure, txt1, txt2);
    }
    // Only reached via a break out of missingId, so id is the first lookup that failed; a missing
    // txt2, for example, gives a message ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
