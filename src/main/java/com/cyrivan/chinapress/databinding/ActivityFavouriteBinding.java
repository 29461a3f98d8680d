/*
 * Wraps the views of the activity_favourite layout: an app bar, a radio group with two radio
 * buttons, two RecyclerViews, two TextViews and a toolbar, each found by ID beneath a LinearLayout
 * root. inflate builds the tree and passes its root to bind. bind checks the IDs in a fixed order
 * and either calls the private constructor with every view or throws at the first one absent.
 * Nothing is set after construction.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrivan.chinapress.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityFavouriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  /**
   * Found by its own ID, not through radioGroup. bind does not check that this button sits inside
   * that group.
   */
  @NonNull
  public final RadioButton articleSelection;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView rvFavNewsList;

  @NonNull
  public final RecyclerView rvFavTvList;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvFavNewsNone;

  @NonNull
  public final TextView tvFavTvNone;

  @NonNull
  public final RadioButton videoSelection;

  /**
   * Stores the references exactly as bind passes them. The order of the two RadioButtons and of
   * the two RecyclerViews matters, because each pair shares a type.
   */
  private ActivityFavouriteBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull RadioButton articleSelection,
      @NonNull RadioGroup radioGroup, @NonNull RecyclerView rvFavNewsList,
      @NonNull RecyclerView rvFavTvList, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvFavNewsNone, @NonNull TextView tvFavTvNone,
      @NonNull RadioButton videoSelection) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.articleSelection = articleSelection;
    this.radioGroup = radioGroup;
    this.rvFavNewsList = rvFavNewsList;
    this.rvFavTvList = rvFavTvList;
    this.toolbar = toolbar;
    this.tvFavNewsNone = tvFavNewsNone;
    this.tvFavTvNone = tvFavTvNone;
    this.videoSelection = videoSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false so the returned view
    // is the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.activity_favourite, parent, false);
    // Needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavouriteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A null lookup breaks to the throw below with id set to the ID being sought. Only a fully
    // successful pass reaches the return.
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.article_selection;
      RadioButton articleSelection = ViewBindings.findChildViewById(rootView, id);
      if (articleSelection == null) {
        break missingId;
      }

      // This resource ID is camelCase while the others use underscores, and the generated R.id
      // field keeps the name exactly as written.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rv_fav_news_list;
      RecyclerView rvFavNewsList = ViewBindings.findChildViewById(rootView, id);
      if (rvFavNewsList == null) {
        break missingId;
      }

      id = R.id.rv_fav_tv_list;
      RecyclerView rvFavTvList = ViewBindings.findChildViewById(rootView, id);
      if (rvFavTvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_fav_news_none;
      TextView tvFavNewsNone = ViewBindings.findChildViewById(rootView, id);
      if (tvFavNewsNone == null) {
        break missingId;
      }

      id = R.id.tv_fav_tv_none;
      TextView tvFavTvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvFavTvNone == null) {
        break missingId;
      }

      id = R.id.video_selection;
      RadioButton videoSelection = ViewBindings.findChildViewById(rootView, id);
      if (videoSelection == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null. The root is cast to LinearLayout, so
      // any other root type throws a ClassCastException here.
      return new ActivityFavouriteBinding((LinearLayout) rootView, appbarlayout, articleSelection,
          radioGroup, rvFavNewsList, rvFavTvList, toolbar, tvFavNewsNone, tvFavTvNone,
          videoSelection);
    }
    // For example, if every view up to rv_fav_tv_list is found but the toolbar is not, id is
    // R.id.toolbar and the message carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
