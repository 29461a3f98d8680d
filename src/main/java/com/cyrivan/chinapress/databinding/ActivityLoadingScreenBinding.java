/*
 * Binds the loading-screen layout. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind finds the ad container, the circular layout and the splash image
 * by id, and stores them with the root in final fields. Code that already holds an inflated root
 * can call bind directly. bind throws rather than return a partial binding, either when a child is
 * missing or when the root is not a RelativeLayout.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrivan.chinapress.R;

public final class ActivityLoadingScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout circular;

  @NonNull
  public final ImageView imgSplash;

  private ActivityLoadingScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout circular,
      @NonNull ImageView imgSplash) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.circular = circular;
    this.imgSplash = imgSplash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root takes no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding by hand, lets parent supply layout parameters while
    // attachToParent alone decides attachment; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingScreenBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.circular;
      LinearLayout circular = ViewBindings.findChildViewById(rootView, id);
      if (circular == null) {
        break missingId;
      }

      id = R.id.img_splash;
      ImageView imgSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgSplash == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityLoadingScreenBinding((RelativeLayout) rootView, adViewContainer, circular,
          imgSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
