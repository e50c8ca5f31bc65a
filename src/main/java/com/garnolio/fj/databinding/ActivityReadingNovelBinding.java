/*
 * Binds the views of the activity_reading_novel layout to typed fields, so callers reach them
 * without their own findViewById calls. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each of the 32 child ids in a fixed order and, once all are found,
 * hands them to the private constructor. A binding only holds these references and keeps no other
 * state. If any id is missing, bind stops at the first one and throws, so a returned binding
 * always has every field set.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityReadingNovelBinding implements ViewBinding {
  /**
   * The layout's root is kept private and reached only through getRoot; it is typed RelativeLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view fields are public and final. Each is assigned once in the constructor, and only bind
   * calls that constructor after a null check on every lookup, so none is null on a returned
   * binding.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bannerAdView;

  @NonNull
  public final RadioButton blacks;

  @NonNull
  public final LinearLayout catalogue;

  @NonNull
  public final LinearLayout catalogueBt;

  @NonNull
  public final LinearLayout catalogueHide;

  @NonNull
  public final TextView catalogueTv;

  /**
   * ClassicsHeader comes from the SmartRefresh library, not the platform, so the layout must
   * declare that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ClassicsHeader classicsHeader2;

  @NonNull
  public final RadioButton fresh;

  @NonNull
  public final RadioButton horizontals;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final LinearLayout modeBt;

  @NonNull
  public final ImageView modeImg;

  @NonNull
  public final TextView modeTv;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView novelNext;

  @NonNull
  public final TextView novelUp;

  @NonNull
  public final RadioButton rbBig;

  @NonNull
  public final RadioButton rbMedium;

  @NonNull
  public final RadioButton rbSmall;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final SmartRefreshLayout refreshLayout2;

  @NonNull
  public final RadioButton retro;

  @NonNull
  public final RadioGroup rg1;

  @NonNull
  public final RadioGroup rg2;

  @NonNull
  public final RadioGroup rg3;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout set;

  @NonNull
  public final LinearLayout setBt;

  @NonNull
  public final RadioButton verticals;

  @NonNull
  public final RadioButton whites;

  /**
   * Private, so instances come only from bind; it stores its arguments unchanged and does no
   * checks of its own. The parameter order must match the argument list in bind's return
   * statement, because many neighbours share a type (rbBig, rbMedium and rbSmall are all
   * RadioButton) and a swap would still compile.
   */
  private ActivityReadingNovelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout bannerAdView, @NonNull RadioButton blacks,
      @NonNull LinearLayout catalogue, @NonNull LinearLayout catalogueBt,
      @NonNull LinearLayout catalogueHide, @NonNull TextView catalogueTv,
      @NonNull ClassicsHeader classicsHeader2, @NonNull RadioButton fresh,
      @NonNull RadioButton horizontals, @NonNull LinearLayout menu, @NonNull LinearLayout modeBt,
      @NonNull ImageView modeImg, @NonNull TextView modeTv, @NonNull TextView name,
      @NonNull TextView novelNext, @NonNull TextView novelUp, @NonNull RadioButton rbBig,
      @NonNull RadioButton rbMedium, @NonNull RadioButton rbSmall, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerView2, @NonNull SmartRefreshLayout refreshLayout2,
      @NonNull RadioButton retro, @NonNull RadioGroup rg1, @NonNull RadioGroup rg2,
      @NonNull RadioGroup rg3, @NonNull SeekBar seekBar, @NonNull LinearLayout set,
      @NonNull LinearLayout setBt, @NonNull RadioButton verticals, @NonNull RadioButton whites) {
    this.rootView = rootView;
    this.back = back;
    this.bannerAdView = bannerAdView;
    this.blacks = blacks;
    this.catalogue = catalogue;
    this.catalogueBt = catalogueBt;
    this.catalogueHide = catalogueHide;
    this.catalogueTv = catalogueTv;
    this.classicsHeader2 = classicsHeader2;
    this.fresh = fresh;
    this.horizontals = horizontals;
    this.menu = menu;
    this.modeBt = modeBt;
    this.modeImg = modeImg;
    this.modeTv = modeTv;
    this.name = name;
    this.novelNext = novelNext;
    this.novelUp = novelUp;
    this.rbBig = rbBig;
    this.rbMedium = rbMedium;
    this.rbSmall = rbSmall;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.refreshLayout2 = refreshLayout2;
    this.retro = retro;
    this.rg1 = rg1;
    this.rg2 = rg2;
    this.rg3 = rg3;
    this.seekBar = seekBar;
    this.set = set;
    this.setBt = setBt;
    this.verticals = verticals;
    this.whites = whites;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadingNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadingNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that LayoutInflater uses parent only to build the root's layout
    // params and returns the inflated root itself. Attaching during inflation would return parent
    // instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_reading_novel, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps root pointing at the layout's own root while still attaching
      // it when asked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadingNovelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when no descendant of rootView has the id. Its result is
      // cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead of being reported as missing.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerAdView;
      FrameLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.blacks;
      RadioButton blacks = ViewBindings.findChildViewById(rootView, id);
      if (blacks == null) {
        break missingId;
      }

      id = R.id.catalogue;
      LinearLayout catalogue = ViewBindings.findChildViewById(rootView, id);
      if (catalogue == null) {
        break missingId;
      }

      id = R.id.catalogue_bt;
      LinearLayout catalogueBt = ViewBindings.findChildViewById(rootView, id);
      if (catalogueBt == null) {
        break missingId;
      }

      id = R.id.catalogue_hide;
      LinearLayout catalogueHide = ViewBindings.findChildViewById(rootView, id);
      if (catalogueHide == null) {
        break missingId;
      }

      id = R.id.catalogue_tv;
      TextView catalogueTv = ViewBindings.findChildViewById(rootView, id);
      if (catalogueTv == null) {
        break missingId;
      }

      id = R.id.classicsHeader2;
      ClassicsHeader classicsHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader2 == null) {
        break missingId;
      }

      id = R.id.fresh;
      RadioButton fresh = ViewBindings.findChildViewById(rootView, id);
      if (fresh == null) {
        break missingId;
      }

      id = R.id.horizontals;
      RadioButton horizontals = ViewBindings.findChildViewById(rootView, id);
      if (horizontals == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mode_bt;
      LinearLayout modeBt = ViewBindings.findChildViewById(rootView, id);
      if (modeBt == null) {
        break missingId;
      }

      id = R.id.mode_img;
      ImageView modeImg = ViewBindings.findChildViewById(rootView, id);
      if (modeImg == null) {
        break missingId;
      }

      id = R.id.mode_tv;
      TextView modeTv = ViewBindings.findChildViewById(rootView, id);
      if (modeTv == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.novel_next;
      TextView novelNext = ViewBindings.findChildViewById(rootView, id);
      if (novelNext == null) {
        break missingId;
      }

      id = R.id.novel_up;
      TextView novelUp = ViewBindings.findChildViewById(rootView, id);
      if (novelUp == null) {
        break missingId;
      }

      id = R.id.rbBig;
      RadioButton rbBig = ViewBindings.findChildViewById(rootView, id);
      if (rbBig == null) {
        break missingId;
      }

      id = R.id.rbMedium;
      RadioButton rbMedium = ViewBindings.findChildViewById(rootView, id);
      if (rbMedium == null) {
        break missingId;
      }

      id = R.id.rbSmall;
      RadioButton rbSmall = ViewBindings.findChildViewById(rootView, id);
      if (rbSmall == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.refreshLayout2;
      SmartRefreshLayout refreshLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout2 == null) {
        break missingId;
      }

      id = R.id.retro;
      RadioButton retro = ViewBindings.findChildViewById(rootView, id);
      if (retro == null) {
        break missingId;
      }

      id = R.id.rg1;
      RadioGroup rg1 = ViewBindings.findChildViewById(rootView, id);
      if (rg1 == null) {
        break missingId;
      }

      id = R.id.rg2;
      RadioGroup rg2 = ViewBindings.findChildViewById(rootView, id);
      if (rg2 == null) {
        break missingId;
      }

      id = R.id.rg3;
      RadioGroup rg3 = ViewBindings.findChildViewById(rootView, id);
      if (rg3 == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.set;
      LinearLayout set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.set_bt;
      LinearLayout setBt = ViewBindings.findChildViewById(rootView, id);
      if (setBt == null) {
        break missingId;
      }

      id = R.id.verticals;
      RadioButton verticals = ViewBindings.findChildViewById(rootView, id);
      if (verticals == null) {
        break missingId;
      }

      id = R.id.whites;
      RadioButton whites = ViewBindings.findChildViewById(rootView, id);
      if (whites == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The lookups never check rootView's own type,
      // so a root that is not a RelativeLayout fails here with ClassCastException after every
      // child was found.
      return new ActivityReadingNovelBinding((RelativeLayout) rootView, back, bannerAdView, blacks,
          catalogue, catalogueBt, catalogueHide, catalogueTv, classicsHeader2, fresh, horizontals,
          menu, modeBt, modeImg, modeTv, name, novelNext, novelUp, rbBig, rbMedium, rbSmall,
          recyclerView, recyclerView2, refreshLayout2, retro, rg1, rg2, rg3, seekBar, set, setBt,
          verticals, whites);
    }
    // Only reached through a break out of missingId. getResourceName turns the int id into its
    // full name of the form package:id/entry; for example, a missing back view is reported with a
    // name ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract of bind and of both
    // inflate methods; the inflate methods let the exception pass through.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
