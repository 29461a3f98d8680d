/*
 * Binds the main-screen layout, whose root is a RelativeLayout, to 25 public final view fields.
 * bind finds 24 of them by id and sets the last one to the root itself. inflate builds the view
 * tree from the layout resource and passes the root to bind. bind resolves the children one at a
 * time in a fixed order and constructs the binding only after every lookup succeeds. The fields
 * never change after construction, and getRoot returns the same object as mainPageLayout.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayoutMain;

  @NonNull
  public final ImageView audioIcon;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type carries this id; callers
   * must cast it to use anything type-specific.
   */
  @NonNull
  public final View bottomNav;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutBottomnav;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutMain;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final ShapeableImageView iconChilliboom;

  @NonNull
  public final ImageView imageviewPlayIc;

  @NonNull
  public final ImageView imgToolbarAppLogo;

  @NonNull
  public final ImageView imgTvThumbnail;

  @NonNull
  public final ImageView ivVideoArrow;

  @NonNull
  public final LinearLayout llHideOpen;

  @NonNull
  public final LottieAnimationView lottiePlayIc;

  @NonNull
  public final BottomNavigationView mainBottomNavbar;

  @NonNull
  public final FrameLayout mainFrameLayout;

  /**
   * Not found by id: bind fills it with the root view itself, so it is never a separate child.
   */
  @NonNull
  public final RelativeLayout mainPageLayout;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final RelativeLayout rlCoverVideo;

  @NonNull
  public final RelativeLayout rlNotiCount;

  @NonNull
  public final RelativeLayout rlVideoView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvNotiCount;

  @NonNull
  public final WebView webviewTvPlayer;

  /**
   * Only bind calls this, so every argument has already been checked as non-null. Several
   * parameters share a type, so a swapped argument in bind's call would still compile and would
   * silently bind the wrong view.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarlayoutMain, @NonNull ImageView audioIcon, @NonNull View bottomNav,
      @NonNull CoordinatorLayout coordinatorlayoutBottomnav,
      @NonNull CoordinatorLayout coordinatorlayoutMain, @NonNull FloatingActionButton fabButton,
      @NonNull ShapeableImageView iconChilliboom, @NonNull ImageView imageviewPlayIc,
      @NonNull ImageView imgToolbarAppLogo, @NonNull ImageView imgTvThumbnail,
      @NonNull ImageView ivVideoArrow, @NonNull LinearLayout llHideOpen,
      @NonNull LottieAnimationView lottiePlayIc, @NonNull BottomNavigationView mainBottomNavbar,
      @NonNull FrameLayout mainFrameLayout, @NonNull RelativeLayout mainPageLayout,
      @NonNull ImageView notificationIcon, @NonNull RelativeLayout rlCoverVideo,
      @NonNull RelativeLayout rlNotiCount, @NonNull RelativeLayout rlVideoView,
      @NonNull ImageView searchIcon, @NonNull ImageView settingIcon, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvNotiCount, @NonNull WebView webviewTvPlayer) {
    this.rootView = rootView;
    this.appbarlayoutMain = appbarlayoutMain;
    this.audioIcon = audioIcon;
    this.bottomNav = bottomNav;
    this.coordinatorlayoutBottomnav = coordinatorlayoutBottomnav;
    this.coordinatorlayoutMain = coordinatorlayoutMain;
    this.fabButton = fabButton;
    this.iconChilliboom = iconChilliboom;
    this.imageviewPlayIc = imageviewPlayIc;
    this.imgToolbarAppLogo = imgToolbarAppLogo;
    this.imgTvThumbnail = imgTvThumbnail;
    this.ivVideoArrow = ivVideoArrow;
    this.llHideOpen = llHideOpen;
    this.lottiePlayIc = lottiePlayIc;
    this.mainBottomNavbar = mainBottomNavbar;
    this.mainFrameLayout = mainFrameLayout;
    this.mainPageLayout = mainPageLayout;
    this.notificationIcon = notificationIcon;
    this.rlCoverVideo = rlCoverVideo;
    this.rlNotiCount = rlNotiCount;
    this.rlVideoView = rlVideoView;
    this.searchIcon = searchIcon;
    this.settingIcon = settingIcon;
    this.toolbar = toolbar;
    this.tvNotiCount = tvNotiCount;
    this.webviewTvPlayer = webviewTvPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was passed to bind, which is also the object held in mainPageLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attachment happens below only on request. A null
    // parent just means no layout parameters are taken from it, but attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a lookup fails the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      // Lookups run in this fixed order. If several views are absent, only the first one reached
      // is named in the exception; for example, appbarlayout_main is reported before audio_icon.
      id = R.id.appbarlayout_main;
      AppBarLayout appbarlayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayoutMain == null) {
        break missingId;
      }

      id = R.id.audio_icon;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout_bottomnav;
      CoordinatorLayout coordinatorlayoutBottomnav = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayoutBottomnav == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout_main;
      CoordinatorLayout coordinatorlayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayoutMain == null) {
        break missingId;
      }

      id = R.id.fab_button;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      id = R.id.icon_chilliboom;
      ShapeableImageView iconChilliboom = ViewBindings.findChildViewById(rootView, id);
      if (iconChilliboom == null) {
        break missingId;
      }

      id = R.id.imageview_play_ic;
      ImageView imageviewPlayIc = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlayIc == null) {
        break missingId;
      }

      id = R.id.img_toolbar_app_logo;
      ImageView imgToolbarAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarAppLogo == null) {
        break missingId;
      }

      id = R.id.img_tv_thumbnail;
      ImageView imgTvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgTvThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_video_arrow;
      ImageView ivVideoArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoArrow == null) {
        break missingId;
      }

      id = R.id.ll_hideOpen;
      LinearLayout llHideOpen = ViewBindings.findChildViewById(rootView, id);
      if (llHideOpen == null) {
        break missingId;
      }

      id = R.id.lottie_play_ic;
      LottieAnimationView lottiePlayIc = ViewBindings.findChildViewById(rootView, id);
      if (lottiePlayIc == null) {
        break missingId;
      }

      id = R.id.main_bottom_navbar;
      BottomNavigationView mainBottomNavbar = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavbar == null) {
        break missingId;
      }

      id = R.id.main_frame_layout;
      FrameLayout mainFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameLayout == null) {
        break missingId;
      }

      // The root is used directly, with no lookup and no change to id, so this step never breaks
      // out. A root that is not a RelativeLayout throws ClassCastException here, and the remaining
      // lookups are never reached.
      RelativeLayout mainPageLayout = (RelativeLayout) rootView;

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.rl_coverVideo;
      RelativeLayout rlCoverVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlCoverVideo == null) {
        break missingId;
      }

      id = R.id.rl_noti_count;
      RelativeLayout rlNotiCount = ViewBindings.findChildViewById(rootView, id);
      if (rlNotiCount == null) {
        break missingId;
      }

      id = R.id.rl_videoView;
      RelativeLayout rlVideoView = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoView == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      // The same id name appears in the menu-arrange binding, but each binding searches under its
      // own root, so the two lookups do not interfere.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_noti_count;
      TextView tvNotiCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiCount == null) {
        break missingId;
      }

      id = R.id.webview_tv_player;
      WebView webviewTvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (webviewTvPlayer == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null, so no field of the returned binding is
      // null.
      return new ActivityMainBinding((RelativeLayout) rootView, appbarlayoutMain, audioIcon,
          bottomNav, coordinatorlayoutBottomnav, coordinatorlayoutMain, fabButton, iconChilliboom,
          imageviewPlayIc, imgToolbarAppLogo, imgTvThumbnail, ivVideoArrow, llHideOpen,
          lottiePlayIc, mainBottomNavbar, mainFrameLayout, mainPageLayout, notificationIcon,
          rlCoverVideo, rlNotiCount, rlVideoView, searchIcon, settingIcon, toolbar, tvNotiCount,
          webviewTvPlayer);
    }
    // id still holds the last id tried, which is the missing one. If only the toolbar lookup
    // failed, the message ends with that id's name in the package:type/name form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to catch it; a layout
    // without one of these ids fails here on first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
