/*
 * Gives typed access to the views of the activity_comic_details layout, whose root is a
 * CoordinatorLayout. The inflate overloads create the layout and pass it to bind. bind looks up
 * thirty views by id in a fixed order, stops at the first one absent and reports it by resource
 * name; otherwise it hands all of them to the private constructor. Every instance has to pass that
 * check, so all public fields are non-null once a binding exists.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garnolio.fj.R;
import com.garnolio.fj.ui.view.BarrageView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityComicDetailsBinding implements ViewBinding {
  /**
   * This is the layout's own root, returned by getRoot. The trailing underscore keeps it apart
   * from the public rootView field, which is a child RelativeLayout with the id rootView.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final ImageView back;

  /**
   * This binding only exposes bannerAdView1 and bannerAdView2 as FrameLayouts and adds nothing to
   * them.
   */
  @NonNull
  public final FrameLayout bannerAdView1;

  @NonNull
  public final FrameLayout bannerAdView2;

  /**
   * BarrageView is the app's own class from the ui.view package. If it is renamed or moved, the
   * import and the lookup type in bind must change with it.
   */
  @NonNull
  public final BarrageView barrageView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView bulletColor;

  /**
   * bulletInput is the only editable view in the binding; the other bullet members are image and
   * text views.
   */
  @NonNull
  public final EditText bulletInput;

  @NonNull
  public final ImageView bulletStyle;

  @NonNull
  public final LinearLayout bulletView;

  @NonNull
  public final LinearLayout chapter;

  @NonNull
  public final LinearLayout chapterLayout;

  /**
   * classicsHeader and falsifyFooter are header and footer views from the SmartRefresh library.
   * They are looked up as separate children by their own ids and are not taken from refreshLayout.
   */
  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final LinearLayout clickMenu;

  @NonNull
  public final ImageView closeChapter;

  @NonNull
  public final LinearLayout collect;

  @NonNull
  public final ImageView collectImg;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final ClassicsFooter falsifyFooter;

  @NonNull
  public final TextView maskLayer;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final LinearLayout previous;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Unlike getRoot, this is an inner RelativeLayout found by the id rootView. Code that needs the
   * top-level container must use getRoot instead.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView sendBullet;

  @NonNull
  public final ImageView setBullet;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor only stores references. Its parameter order must match the argument list in
   * bind exactly, because neighbouring parameters often share a type such as LinearLayout or
   * ImageView, and a swap would still compile.
   */
  private ActivityComicDetailsBinding(@NonNull CoordinatorLayout rootView_, @NonNull ImageView back,
      @NonNull FrameLayout bannerAdView1, @NonNull FrameLayout bannerAdView2,
      @NonNull BarrageView barrageView, @NonNull LinearLayout bottomView,
      @NonNull ImageView bulletColor, @NonNull EditText bulletInput, @NonNull ImageView bulletStyle,
      @NonNull LinearLayout bulletView, @NonNull LinearLayout chapter,
      @NonNull LinearLayout chapterLayout, @NonNull ClassicsHeader classicsHeader,
      @NonNull LinearLayout clickMenu, @NonNull ImageView closeChapter,
      @NonNull LinearLayout collect, @NonNull ImageView collectImg, @NonNull TextView collectTv,
      @NonNull ClassicsFooter falsifyFooter, @NonNull TextView maskLayer,
      @NonNull LinearLayout menu, @NonNull RecyclerView menuRecyclerView,
      @NonNull LinearLayout next, @NonNull LinearLayout previous, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rootView,
      @NonNull TextView sendBullet, @NonNull ImageView setBullet, @NonNull TextView title,
      @NonNull ViewPager2 viewPager) {
    this.rootView_ = rootView_;
    this.back = back;
    this.bannerAdView1 = bannerAdView1;
    this.bannerAdView2 = bannerAdView2;
    this.barrageView = barrageView;
    this.bottomView = bottomView;
    this.bulletColor = bulletColor;
    this.bulletInput = bulletInput;
    this.bulletStyle = bulletStyle;
    this.bulletView = bulletView;
    this.chapter = chapter;
    this.chapterLayout = chapterLayout;
    this.classicsHeader = classicsHeader;
    this.clickMenu = clickMenu;
    this.closeChapter = closeChapter;
    this.collect = collect;
    this.collectImg = collectImg;
    this.collectTv = collectTv;
    this.falsifyFooter = falsifyFooter;
    this.maskLayer = maskLayer;
    this.menu = menu;
    this.menuRecyclerView = menuRecyclerView;
    this.next = next;
    this.previous = previous;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.sendBullet = sendBullet;
    this.setBullet = setBullet;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityComicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so a parent can supply layout
    // parameters without being attached at once. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_comic_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in the declared field order, so when several views are absent, only the first in
    // this order is named in the exception.
    missingId: {
      // findChildViewById searches the children beneath rootView, so an id that matches only the
      // root itself is not found here.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerAdView1;
      FrameLayout bannerAdView1 = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView1 == null) {
        break missingId;
      }

      id = R.id.bannerAdView2;
      FrameLayout bannerAdView2 = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView2 == null) {
        break missingId;
      }

      id = R.id.barrageView;
      // The lookup's declared type must match the layout. A view of another class under this id
      // fails with a ClassCastException, not with the missing-view error.
      BarrageView barrageView = ViewBindings.findChildViewById(rootView, id);
      if (barrageView == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bulletColor;
      ImageView bulletColor = ViewBindings.findChildViewById(rootView, id);
      if (bulletColor == null) {
        break missingId;
      }

      id = R.id.bulletInput;
      EditText bulletInput = ViewBindings.findChildViewById(rootView, id);
      if (bulletInput == null) {
        break missingId;
      }

      id = R.id.bulletStyle;
      ImageView bulletStyle = ViewBindings.findChildViewById(rootView, id);
      if (bulletStyle == null) {
        break missingId;
      }

      id = R.id.bulletView;
      LinearLayout bulletView = ViewBindings.findChildViewById(rootView, id);
      if (bulletView == null) {
        break missingId;
      }

      id = R.id.chapter;
      LinearLayout chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.chapterLayout;
      LinearLayout chapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterLayout == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.clickMenu;
      LinearLayout clickMenu = ViewBindings.findChildViewById(rootView, id);
      if (clickMenu == null) {
        break missingId;
      }

      id = R.id.closeChapter;
      ImageView closeChapter = ViewBindings.findChildViewById(rootView, id);
      if (closeChapter == null) {
        break missingId;
      }

      id = R.id.collect;
      LinearLayout collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      // Field names are camel-case forms of the ids, so collect_img becomes collectImg. Renaming
      // an id in the layout means updating both the lookup and the field.
      id = R.id.collect_img;
      ImageView collectImg = ViewBindings.findChildViewById(rootView, id);
      if (collectImg == null) {
        break missingId;
      }

      id = R.id.collect_tv;
      TextView collectTv = ViewBindings.findChildViewById(rootView, id);
      if (collectTv == null) {
        break missingId;
      }

      id = R.id.falsifyFooter;
      ClassicsFooter falsifyFooter = ViewBindings.findChildViewById(rootView, id);
      if (falsifyFooter == null) {
        break missingId;
      }

      id = R.id.maskLayer;
      TextView maskLayer = ViewBindings.findChildViewById(rootView, id);
      if (maskLayer == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menuRecyclerView;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      LinearLayout previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The local is named rootLayout because the parameter rootView already holds the top-level
      // view, which is cast and passed first.
      id = R.id.rootView;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sendBullet;
      TextView sendBullet = ViewBindings.findChildViewById(rootView, id);
      if (sendBullet == null) {
        break missingId;
      }

      id = R.id.setBullet;
      ImageView setBullet = ViewBindings.findChildViewById(rootView, id);
      if (setBullet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // viewPager is the last lookup. Once it is found, construction can fail only at the cast of
      // the root.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The first argument casts the top-level view to CoordinatorLayout. Any other root type
      // throws ClassCastException here even when every child was found.
      return new ActivityComicDetailsBinding((CoordinatorLayout) rootView, back, bannerAdView1,
          bannerAdView2, barrageView, bottomView, bulletColor, bulletInput, bulletStyle, bulletView,
          chapter, chapterLayout, classicsHeader, clickMenu, closeChapter, collect, collectImg,
          collectTv, falsifyFooter, maskLayer, menu, menuRecyclerView, next, previous, recyclerView,
          refreshLayout, rootLayout, sendBullet, setBullet, title, viewPager);
    }
    // This line is reached only through a break, with id holding the first missing view's id.
    // getResourceName turns that id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
