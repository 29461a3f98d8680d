/*
 * Gives typed references to the views of the activity_daily_push layout, built through inflate or
 * bind. bind looks up each child by ID in a fixed order and throws, naming the first absent ID.
 * Otherwise it passes all of them to the private constructor. The root LinearLayout is exposed
 * twice: through getRoot and as llDailyPush.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrivan.chinapress.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityDailyPushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final ShapeableImageView fabMain;

  /**
   * Same object as rootView. bind takes it from the root rather than by lookup, so it is never
   * reported as missing.
   */
  @NonNull
  public final LinearLayout llDailyPush;

  @NonNull
  public final RecyclerView rvDailyPush;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDailyPushEmpty;

  private ActivityDailyPushBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull ShapeableImageView fabMain,
      @NonNull LinearLayout llDailyPush, @NonNull RecyclerView rvDailyPush,
      @NonNull ShimmerFrameLayout shimmer, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvDailyPushEmpty) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.fabMain = fabMain;
    this.llDailyPush = llDailyPush;
    this.rvDailyPush = rvDailyPush;
    this.shimmer = shimmer;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
    this.tvDailyPushEmpty = tvDailyPushEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than the parent,
    // while still giving that root layout params suited to the parent.
    View root = inflater.inflate(R.layout.activity_daily_push, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyPushBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Any failed lookup breaks out of this block to the throw, with id holding the ID just tried.
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.fab_main;
      ShapeableImageView fabMain = ViewBindings.findChildViewById(rootView, id);
      if (fabMain == null) {
        break missingId;
      }

      // This view is the root itself, and findChildViewById searches only below the root, so the
      // root is cast instead of searched for. A root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout llDailyPush = (LinearLayout) rootView;

      id = R.id.rv_daily_push;
      RecyclerView rvDailyPush = ViewBindings.findChildViewById(rootView, id);
      if (rvDailyPush == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_daily_push_empty;
      TextView tvDailyPushEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyPushEmpty == null) {
        break missingId;
      }

      // The same root goes in twice, so for a successful bind, getRoot() and llDailyPush are one
      // object.
      return new ActivityDailyPushBinding((LinearLayout) rootView, appbarlayout, fabMain,
          llDailyPush, rvDailyPush, shimmer, swipeContainer, toolbar, tvDailyPushEmpty);
    }
    // If, for example, the shimmer lookup is the first to return null, id is still R.id.shimmer,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
