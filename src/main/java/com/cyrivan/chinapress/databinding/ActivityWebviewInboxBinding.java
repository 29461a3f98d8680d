package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.utils.ObservableWebView;
import com.cyrivan.chinapress.R;

/**
 * Holds the views of the mailbox web page, with its back button and unread badge.
 */
public final class ActivityWebviewInboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToInbox;

  @NonNull
  public final ImageView imgToolbarAppLogo;

  @NonNull
  public final LottieAnimationView lottieAnimationLoading;

  @NonNull
  public final RelativeLayout rlInboxCount;

  @NonNull
  public final TextView tvInboxCount;

  @NonNull
  public final ObservableWebView webviewElection;

  private ActivityWebviewInboxBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToInbox,
      @NonNull ImageView imgToolbarAppLogo,
      @NonNull LottieAnimationView lottieAnimationLoading,
      @NonNull RelativeLayout rlInboxCount,
      @NonNull TextView tvInboxCount,
      @NonNull ObservableWebView webviewElection) {
    this.rootView = rootView;
    this.backToInbox = backToInbox;
    this.imgToolbarAppLogo = imgToolbarAppLogo;
    this.lottieAnimationLoading = lottieAnimationLoading;
    this.rlInboxCount = rlInboxCount;
    this.tvInboxCount = tvInboxCount;
    this.webviewElection = webviewElection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewInboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_to_inbox;
      ImageView backToInbox = ViewBindings.findChildViewById(rootView, id);
      if (backToInbox == null) {
        break missingId;
      }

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

      id = R.id.rl_inbox_count;
      RelativeLayout rlInboxCount = ViewBindings.findChildViewById(rootView, id);
      if (rlInboxCount == null) {
        break missingId;
      }

      id = R.id.tv_inbox_count;
      TextView tvInboxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInboxCount == null) {
        break missingId;
      }

      id = R.id.webview_election;
      ObservableWebView webviewElection = ViewBindings.findChildViewById(rootView, id);
      if (webviewElection == null) {
        break missingId;
      }

      return new ActivityWebviewInboxBinding((LinearLayout) rootView,
          backToInbox,
          imgToolbarAppLogo,
          lottieAnimationLoading,
          rlInboxCount,
          tvInboxCount,
          webviewElection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
