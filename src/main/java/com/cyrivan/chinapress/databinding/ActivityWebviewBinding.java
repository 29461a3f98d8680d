/*
 * Declares the data-binding base for the web view screen, holding final references to its app bar,
 * toolbar views, loading animation, refresh and share icons, and an ObservableWebView. The class
 * is abstract, so the objects handed out come from ViewDataBinding.inflateInternal rather than
 * from a constructor call here. The one-argument inflate supplies DataBindingUtil's default
 * binding component and defers to the deprecated overload.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.ObservableWebView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final ImageView imgToolbarAppLogo;

  @NonNull
  public final LottieAnimationView lottieAnimationLoading;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvToolbar;

  @NonNull
  public final ObservableWebView webview;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding before storing the
   * views.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarlayout, ImageView imgToolbarAppLogo,
      LottieAnimationView lottieAnimationLoading, ImageView refreshIcon, ImageView shareIcon,
      MaterialToolbar toolbar, TextView tvToolbar, ObservableWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.imgToolbarAppLogo = imgToolbarAppLogo;
    this.lottieAnimationLoading = lottieAnimationLoading;
    this.refreshIcon = refreshIcon;
    this.shareIcon = shareIcon;
    this.toolbar = toolbar;
    this.tvToolbar = tvToolbar;
    this.webview = webview;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout without a parent, using the given binding component passed as a plain Object.
   */
  @Deprecated
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The layout is inflated with no parent and not attached, and the result of inflateInternal is
    // cast to this type.
    return ((ActivityWebviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview, null, false, bindingComponent));
  }
}
