/*
 * Holds typed references to the views of the tag listing screen, rooted in a CoordinatorLayout.
 * Inflating R.layout.activity_tag_listing feeds the root into bind, which resolves nine child
 * views by id before calling the private constructor. Callers can also bind a view tree they
 * inflated themselves. A missing required id stops construction and raises an exception that names
 * it.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrivan.chinapress.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Construction goes only through inflate or bind, because the constructor is private.
 */
public final class ActivityTagListingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout abLayout;

  @NonNull
  public final CoordinatorLayout coordinatorTagLayout;

  @NonNull
  public final ShapeableImageView fabMain;

  @NonNull
  public final ImageView imgToolbarAppLogo;

  @NonNull
  public final LinearLayout llTagInfo;

  @NonNull
  public final RecyclerView rvTagListing;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTagEmptyNews;

  @NonNull
  public final TextView tvTagName;

  private ActivityTagListingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout abLayout, @NonNull CoordinatorLayout coordinatorTagLayout,
      @NonNull ShapeableImageView fabMain, @NonNull ImageView imgToolbarAppLogo,
      @NonNull LinearLayout llTagInfo, @NonNull RecyclerView rvTagListing,
      @NonNull ShimmerFrameLayout shimmer, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvTagEmptyNews, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.abLayout = abLayout;
    this.coordinatorTagLayout = coordinatorTagLayout;
    this.fabMain = fabMain;
    this.imgToolbarAppLogo = imgToolbarAppLogo;
    this.llTagInfo = llTagInfo;
    this.rvTagListing = rvTagListing;
    this.shimmer = shimmer;
    this.toolbar = toolbar;
    this.tvTagEmptyNews = tvTagEmptyNews;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout instance that coordinatorTagLayout holds.
    return rootView;
  }

  @NonNull
  public static ActivityTagListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the
    // inflated root; when a parent is given, layout parameters still come from it.
    View root = inflater.inflate(R.layout.activity_tag_listing, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since it is used without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagListingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Lookups run in field order, apart from the root alias, and only the first missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.ab_layout;
      AppBarLayout abLayout = ViewBindings.findChildViewById(rootView, id);
      if (abLayout == null) {
        break missingId;
      }

      // This field gets no lookup: it is the root itself, cast, which fails with
      // ClassCastException when bind is given a view of another type.
      CoordinatorLayout coordinatorTagLayout = (CoordinatorLayout) rootView;

      id = R.id.fab_main;
      ShapeableImageView fabMain = ViewBindings.findChildViewById(rootView, id);
      if (fabMain == null) {
        break missingId;
      }

      id = R.id.img_toolbar_app_logo;
      ImageView imgToolbarAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarAppLogo == null) {
        break missingId;
      }

      id = R.id.ll_tag_info;
      LinearLayout llTagInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTagInfo == null) {
        break missingId;
      }

      id = R.id.rv_tag_listing;
      RecyclerView rvTagListing = ViewBindings.findChildViewById(rootView, id);
      if (rvTagListing == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tag_empty_news;
      TextView tvTagEmptyNews = ViewBindings.findChildViewById(rootView, id);
      if (tvTagEmptyNews == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // rootView and coordinatorTagLayout receive the same object.
      return new ActivityTagListingBinding((CoordinatorLayout) rootView, abLayout,
          coordinatorTagLayout, fabMain, imgToolbarAppLogo, llTagInfo, rvTagListing, shimmer,
          toolbar, tvTagEmptyNews, tvTagName);
    }
    // Example: a missing shimmer leaves id equal to R.id.shimmer, and getResourceName supplies its
    // full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
