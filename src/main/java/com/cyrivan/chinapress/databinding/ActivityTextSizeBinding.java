/*
 * Gives the text size screen typed access to its app bar, slider, toolbar, two plain text views
 * and two project-specific text views, all under a ConstraintLayout root. inflate builds
 * R.layout.activity_text_size and passes its root to bind. bind finds the seven views by id and
 * builds the binding only when all of them are present; otherwise it throws with the name of the
 * first absent id.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.CustomTextViewDescriptions;
import com.cyrivan.chinapress.utils.CustomTextViewTitle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.Slider;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class ActivityTextSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Slider sliderSize;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvABig;

  @NonNull
  public final TextView tvASmall;

  @NonNull
  public final CustomTextViewDescriptions tvDescription;

  @NonNull
  public final CustomTextViewTitle tvTitle;

  private ActivityTextSizeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Slider sliderSize, @NonNull MaterialToolbar toolbar, @NonNull TextView tvABig,
      @NonNull TextView tvASmall, @NonNull CustomTextViewDescriptions tvDescription,
      @NonNull CustomTextViewTitle tvTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.sliderSize = sliderSize;
    this.toolbar = toolbar;
    this.tvABig = tvABig;
    this.tvASmall = tvASmall;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast; no public field aliases it.
    return rootView;
  }

  @NonNull
  public static ActivityTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_text_size, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextSizeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.slider_size;
      Slider sliderSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderSize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_a_big;
      TextView tvABig = ViewBindings.findChildViewById(rootView, id);
      if (tvABig == null) {
        break missingId;
      }

      id = R.id.tv_a_small;
      TextView tvASmall = ViewBindings.findChildViewById(rootView, id);
      if (tvASmall == null) {
        break missingId;
      }

      id = R.id.tv_description;
      // The declared type drives the generic findChildViewById, so a view with this id but another
      // class fails with ClassCastException at this assignment rather than yielding null.
      CustomTextViewDescriptions tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextViewTitle tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast means bind also throws ClassCastException for a root of another
      // type, but only after all seven lookups have succeeded.
      return new ActivityTextSizeBinding((ConstraintLayout) rootView, appbar, sliderSize, toolbar,
          tvABig, tvASmall, tvDescription, tvTitle);
    }
    // The message names the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
