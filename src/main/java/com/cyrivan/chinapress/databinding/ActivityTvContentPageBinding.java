/*
 * Wraps the TV content page layout, exposing its app bar, frame container, toolbar logo and
 * toolbar under a LinearLayout root. inflate builds R.layout.activity_tv_content_page and hands
 * the root to bind. bind resolves the four views by id in order and passes them, with the root, to
 * the private constructor. The first id that is not found ends the lookups and is reported in a
 * thrown exception.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrivan.chinapress.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Fields are final and set only by the private constructor, which is reached through bind.
 */
public final class ActivityTvContentPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout abLayout;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final ImageView imgToolbarAppLogo;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityTvContentPageBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abLayout, @NonNull FrameLayout framelayout,
      @NonNull ImageView imgToolbarAppLogo, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.abLayout = abLayout;
    this.framelayout = framelayout;
    this.imgToolbarAppLogo = imgToolbarAppLogo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvContentPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand below, so the inflater always returns the inflated root for bind.
    View root = inflater.inflate(R.layout.activity_tv_content_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvContentPageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ab_layout;
      AppBarLayout abLayout = ViewBindings.findChildViewById(rootView, id);
      if (abLayout == null) {
        break missingId;
      }

      // A miss here leaves id at R.id.framelayout, so the message that follows names framelayout.
      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.img_toolbar_app_logo;
      ImageView imgToolbarAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarAppLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast on the root is checked only here, after all four lookups have
      // succeeded.
      return new ActivityTvContentPageBinding((LinearLayout) rootView, abLayout, framelayout,
          imgToolbarAppLogo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
