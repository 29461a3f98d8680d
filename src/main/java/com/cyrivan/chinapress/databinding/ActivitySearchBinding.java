/*
 * Binds the views of the activity_search layout to typed, final fields, with a ConstraintLayout as
 * root. The inflate overloads create the tree and delegate to bind. bind resolves sixteen child
 * views by id in a fixed order and constructs the binding only when all of them are found. If any
 * is absent, bind throws with the resource name of the first missing id, so any binding that
 * exists has every field set.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to fill it, so a root of any other class fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abLayout;

  @NonNull
  public final ImageView imgToolbarAppLogo;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as a TextView, so the element under iv_close_screen in the layout must be a TextView
   * or a subclass for the implicit cast in bind to succeed.
   */
  @NonNull
  public final TextView ivCloseScreen;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout linearHotSearch;

  @NonNull
  public final LinearLayout linearSearchResult;

  @NonNull
  public final LottieAnimationView lottieEmptyNews;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final RecyclerView rvSearchSuggestions;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSearchResult;

  /**
   * Typed as EditText; the implicit cast on the lookup's result requires the element under
   * view_search to be an EditText or a subclass.
   */
  @NonNull
  public final EditText viewSearch;

  /**
   * Private, so bind, after its null checks, is the only way to build an instance.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout abLayout,
      @NonNull ImageView imgToolbarAppLogo, @NonNull ImageView ivClose,
      @NonNull TextView ivCloseScreen, @NonNull ImageView ivSearch,
      @NonNull LinearLayout linearHotSearch, @NonNull LinearLayout linearSearchResult,
      @NonNull LottieAnimationView lottieEmptyNews, @NonNull RecyclerView rvHotSearch,
      @NonNull RecyclerView rvSearchResult, @NonNull RecyclerView rvSearchSuggestions,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmpty, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleSearchResult, @NonNull EditText viewSearch) {
    this.rootView = rootView;
    this.abLayout = abLayout;
    this.imgToolbarAppLogo = imgToolbarAppLogo;
    this.ivClose = ivClose;
    this.ivCloseScreen = ivCloseScreen;
    this.ivSearch = ivSearch;
    this.linearHotSearch = linearHotSearch;
    this.linearSearchResult = linearSearchResult;
    this.lottieEmptyNews = lottieEmptyNews;
    this.rvHotSearch = rvHotSearch;
    this.rvSearchResult = rvSearchResult;
    this.rvSearchSuggestions = rvSearchSuggestions;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
    this.tvTitleSearchResult = tvTitleSearchResult;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached inflation; the caller is responsible for placing getRoot() in a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so bind receives the layout root; the parent,
    // if any, is still used for the root's layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is invoked on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each lookup sets id first, so a break exits with the id of the first absent view. For
    // example, if rv_hot_search and tv_empty were both absent, only rv_hot_search would be
    // reported, because it comes earlier in the order.
    missingId: {
      id = R.id.ab_layout;
      AppBarLayout abLayout = ViewBindings.findChildViewById(rootView, id);
      if (abLayout == null) {
        break missingId;
      }

      id = R.id.img_toolbar_app_logo;
      ImageView imgToolbarAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_screen;
      TextView ivCloseScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseScreen == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.linear_hot_search;
      LinearLayout linearHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearHotSearch == null) {
        break missingId;
      }

      id = R.id.linear_search_result;
      LinearLayout linearSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchResult == null) {
        break missingId;
      }

      id = R.id.lottie_empty_news;
      LottieAnimationView lottieEmptyNews = ViewBindings.findChildViewById(rootView, id);
      if (lottieEmptyNews == null) {
        break missingId;
      }

      id = R.id.rv_hot_search;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.rv_search_suggestions;
      RecyclerView rvSearchSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchSuggestions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_search_result;
      TextView tvTitleSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSearchResult == null) {
        break missingId;
      }

      id = R.id.view_search;
      EditText viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // Only reachable when every lookup above succeeded, which guarantees all @NonNull fields are
      // non-null.
      return new ActivitySearchBinding((ConstraintLayout) rootView, abLayout, imgToolbarAppLogo,
          ivClose, ivCloseScreen, ivSearch, linearHotSearch, linearSearchResult, lottieEmptyNews,
          rvHotSearch, rvSearchResult, rvSearchSuggestions, toolbar, tvEmpty, tvTitle,
          tvTitleSearchResult, viewSearch);
    }
    // Converts the numeric id into its package:type/entry name so the message identifies the view,
    // for example one ending in :id/view_search.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view aborts the whole bind with a NullPointerException; no partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
