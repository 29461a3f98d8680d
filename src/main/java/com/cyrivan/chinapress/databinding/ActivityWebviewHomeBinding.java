package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.utils.ObservableWebView;
import com.google.android.material.appbar.MaterialToolbar;
import com.cyrivan.chinapress.R;

/**
 * Holds the views of the in-app web page opened from the home screen.
 */
public final class ActivityWebviewHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgToolbarAppLogo;

  @NonNull
  public final LottieAnimationView lottieAnimationLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ObservableWebView webviewElection;

  private ActivityWebviewHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgToolbarAppLogo,
      @NonNull LottieAnimationView lottieAnimationLoading,
      @NonNull MaterialToolbar toolbar,
      @NonNull ObservableWebView webviewElection) {
    this.rootView = rootView;
    this.imgToolbarAppLogo = imgToolbarAppLogo;
    this.lottieAnimationLoading = lottieAnimationLoading;
    this.toolbar = toolbar;
    this.webviewElection = webviewElection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_toolbar_app_logo;
      ImageView imgToolbarAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarAppLogo == null) {
        break missingId;
      }

      id = R.id.lottie_animation_loading;
      LottieAnimationView lottieAnimationLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview_election;
      ObservableWebView webviewElection = ViewBindings.findChildViewById(rootView, id);
      if (webviewElection == null) {
        break missingId;
      }

      return new ActivityWebviewHomeBinding((LinearLayout) rootView,
          imgToolbarAppLogo,
          lottieAnimationLoading,
          toolbar,
          webviewElection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
