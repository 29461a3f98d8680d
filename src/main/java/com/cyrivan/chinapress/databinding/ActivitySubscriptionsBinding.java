/*
 * Binds the views of the subscriptions screen layout to typed fields, so callers can reach them
 * without repeated lookups. Either inflate overload builds R.layout.activity_subscriptions and
 * hands the resulting root to bind. bind looks up the required children by id and passes them to
 * the private constructor. An already-inflated view can also go straight to bind. If a required id
 * is absent, no binding is built and bind throws instead.
 */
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

import com.cyrivan.chinapress.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Instances exist only through inflate or bind, because the constructor is private, and every
 * field is final and set once.
 */
public final class ActivitySubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final LinearLayout mainSubscriptionsLayout;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final LinearLayout rlVip1;

  @NonNull
  public final RelativeLayout rlVip2;

  @NonNull
  public final RelativeLayout rlVip3;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final MaterialButton subscribeBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvVipText;

  @NonNull
  public final TextView tvVipTextTwo;

  /**
   * Stores the views exactly as bind found them and does no checks of its own, so it relies on
   * bind having rejected any null.
   */
  private ActivitySubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull RelativeLayout bottomView,
      @NonNull LinearLayout mainSubscriptionsLayout, @NonNull RelativeLayout rlVip,
      @NonNull LinearLayout rlVip1, @NonNull RelativeLayout rlVip2, @NonNull RelativeLayout rlVip3,
      @NonNull ImageView settingIcon, @NonNull MaterialButton subscribeBtn,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvPrice, @NonNull TextView tvTax,
      @NonNull TextView tvVipText, @NonNull TextView tvVipTextTwo) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.bottomView = bottomView;
    this.mainSubscriptionsLayout = mainSubscriptionsLayout;
    this.rlVip = rlVip;
    this.rlVip1 = rlVip1;
    this.rlVip2 = rlVip2;
    this.rlVip3 = rlVip3;
    this.settingIcon = settingIcon;
    this.subscribeBtn = subscribeBtn;
    this.toolbar = toolbar;
    this.tvPrice = tvPrice;
    this.tvTax = tvTax;
    this.tvVipText = tvVipText;
    this.tvVipTextTwo = tvVipTextTwo;
  }

  /**
   * Returns the same LinearLayout object that mainSubscriptionsLayout also holds, because bind
   * casts one root view for both.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root gets no layout parameters
   * from a container.
   */
  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attach set
    // to false, the inflater returns the inflated root rather than the parent, so bind receives
    // the right view while a given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if appbarlayout is found but bottom_view is not, id is left at R.id.bottom_view when
   * the block is left. The error then names that id, and the views after it are never looked up.
   */
  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // The root itself serves as this field with no lookup, so the cast throws ClassCastException
      // if the view passed in is not a LinearLayout.
      LinearLayout mainSubscriptionsLayout = (LinearLayout) rootView;

      id = R.id.rl_vip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      id = R.id.rl_vip1;
      LinearLayout rlVip1 = ViewBindings.findChildViewById(rootView, id);
      if (rlVip1 == null) {
        break missingId;
      }

      id = R.id.rl_vip2;
      RelativeLayout rlVip2 = ViewBindings.findChildViewById(rootView, id);
      if (rlVip2 == null) {
        break missingId;
      }

      id = R.id.rl_vip3;
      RelativeLayout rlVip3 = ViewBindings.findChildViewById(rootView, id);
      if (rlVip3 == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      MaterialButton subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tv_vip_text;
      TextView tvVipText = ViewBindings.findChildViewById(rootView, id);
      if (tvVipText == null) {
        break missingId;
      }

      id = R.id.tv_vip_text_two;
      TextView tvVipTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTextTwo == null) {
        break missingId;
      }

      return new ActivitySubscriptionsBinding((LinearLayout) rootView, appbarlayout, bottomView,
          mainSubscriptionsLayout, rlVip, rlVip1, rlVip2, rlVip3, settingIcon, subscribeBtn,
          toolbar, tvPrice, tvTax, tvVipText, tvVipTextTwo);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
