/*
 * Binds the views of the activity_setting layout, whose root is a LinearLayout, to nine typed
 * fields. Either inflate overload inflates the layout and hands its root to bind. bind looks each
 * id up in declaration order and builds the binding only when all are present. The first absent id
 * ends the search with a NullPointerException naming it.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to LinearLayout, so a root of another type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bannerAdView;

  @NonNull
  public final LinearLayout cancelAccount;

  @NonNull
  public final TextView cancelAccountStatus;

  @NonNull
  public final LinearLayout cleanCache;

  @NonNull
  public final LinearLayout privacyAgreement;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout unbindPhone;

  @NonNull
  public final LinearLayout userAgreement;

  /**
   * Only bind calls this, after every lookup returned non-null, so each public field is set and
   * non-null; the arguments are stored as given.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout bannerAdView, @NonNull LinearLayout cancelAccount,
      @NonNull TextView cancelAccountStatus, @NonNull LinearLayout cleanCache,
      @NonNull LinearLayout privacyAgreement, @NonNull TextView title,
      @NonNull LinearLayout unbindPhone, @NonNull LinearLayout userAgreement) {
    this.rootView = rootView;
    this.back = back;
    this.bannerAdView = bannerAdView;
    this.cancelAccount = cancelAccount;
    this.cancelAccountStatus = cancelAccountStatus;
    this.cleanCache = cleanCache;
    this.privacyAgreement = privacyAgreement;
    this.title = title;
    this.unbindPhone = unbindPhone;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_ attributes get no
    // container to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's root, not parent, and that
    // root is what bind must receive; parent still supplies layout params. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the throw, with id still holding
    // the id whose lookup came back null.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerAdView;
      FrameLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.cancel_account;
      LinearLayout cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.cancel_account_status;
      TextView cancelAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountStatus == null) {
        break missingId;
      }

      id = R.id.clean_cache;
      LinearLayout cleanCache = ViewBindings.findChildViewById(rootView, id);
      if (cleanCache == null) {
        break missingId;
      }

      id = R.id.privacy_agreement;
      LinearLayout privacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unbind_phone;
      LinearLayout unbindPhone = ViewBindings.findChildViewById(rootView, id);
      if (unbindPhone == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      LinearLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // The lookups above never check the root's own class, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivitySettingBinding((LinearLayout) rootView, back, bannerAdView, cancelAccount,
          cancelAccountStatus, cleanCache, privacyAgreement, title, unbindPhone, userAgreement);
    }
    // Converts the failing id into its resource name; for example, an absent title view gives a
    // message ending in package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
