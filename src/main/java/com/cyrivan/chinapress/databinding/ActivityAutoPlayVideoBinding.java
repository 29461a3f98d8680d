/*
 * Gives typed, final references to the views of the activity_auto_play_video layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by ID
 * in a fixed order, then either hands all of them to the private constructor or throws at the
 * first one it cannot find. Every field is set once, so a binding always reflects the tree it was
 * built from.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrivan.chinapress.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityAutoPlayVideoBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to ConstraintLayout, so a root of any other type fails
   * with a ClassCastException before the binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView ivDataWifi;

  @NonNull
  public final ImageView ivVideoHd;

  @NonNull
  public final ImageView ivVideoLow;

  @NonNull
  public final ImageView ivVideoOff;

  @NonNull
  public final ImageView ivWifiOnly;

  @NonNull
  public final RelativeLayout rlDataWifi;

  @NonNull
  public final RelativeLayout rlUseWifiOnly;

  @NonNull
  public final RelativeLayout rlVideoHd;

  @NonNull
  public final RelativeLayout rlVideoLow;

  @NonNull
  public final RelativeLayout rlVideoOff;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final SwitchMaterial switchCompactMode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDataWifi;

  @NonNull
  public final TextView tvVideoHd;

  @NonNull
  public final TextView tvVideoLow;

  @NonNull
  public final TextView tvVideoOff;

  @NonNull
  public final TextView tvWifiOnly;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It only stores the references and does no lookups.
   */
  private ActivityAutoPlayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull ImageView ivDataWifi, @NonNull ImageView ivVideoHd,
      @NonNull ImageView ivVideoLow, @NonNull ImageView ivVideoOff, @NonNull ImageView ivWifiOnly,
      @NonNull RelativeLayout rlDataWifi, @NonNull RelativeLayout rlUseWifiOnly,
      @NonNull RelativeLayout rlVideoHd, @NonNull RelativeLayout rlVideoLow,
      @NonNull RelativeLayout rlVideoOff, @NonNull TextView settingTitle,
      @NonNull SwitchMaterial switchCompactMode, @NonNull Toolbar toolbar,
      @NonNull TextView tvDataWifi, @NonNull TextView tvVideoHd, @NonNull TextView tvVideoLow,
      @NonNull TextView tvVideoOff, @NonNull TextView tvWifiOnly) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.ivDataWifi = ivDataWifi;
    this.ivVideoHd = ivVideoHd;
    this.ivVideoLow = ivVideoLow;
    this.ivVideoOff = ivVideoOff;
    this.ivWifiOnly = ivWifiOnly;
    this.rlDataWifi = rlDataWifi;
    this.rlUseWifiOnly = rlUseWifiOnly;
    this.rlVideoHd = rlVideoHd;
    this.rlVideoLow = rlVideoLow;
    this.rlVideoOff = rlVideoOff;
    this.settingTitle = settingTitle;
    this.switchCompactMode = switchCompactMode;
    this.toolbar = toolbar;
    this.tvDataWifi = tvDataWifi;
    this.tvVideoHd = tvVideoHd;
    this.tvVideoLow = tvVideoLow;
    this.tvVideoOff = tvVideoOff;
    this.tvWifiOnly = tvWifiOnly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflated root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityAutoPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it. With false,
   * parent may be null.
   */
  @NonNull
  public static ActivityAutoPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false. LayoutInflater still builds layout params
    // for that parent type, and it returns the layout's own root rather than the parent, which is
    // the view bind needs. The addView below then does the attaching.
    View root = inflater.inflate(R.layout.activity_auto_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also wraps a tree inflated elsewhere, as long as every ID below exists beneath rootView.
   */
  @NonNull
  public static ActivityAutoPlayVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks straight out of this labelled block to the throw, with id still
    // holding the ID being sought. Only a run with no failures reaches the return.
    missingId: {
      id = R.id.divider1;
      // findChildViewById searches below rootView and returns null when no view has the ID. Its
      // result is assigned unchecked, so a view of another class under this ID fails with a
      // ClassCastException.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.iv_data_wifi;
      // For example, if divider1 is found but no view has R.id.iv_data_wifi, id equals
      // R.id.iv_data_wifi at this break, and the later views are never searched.
      ImageView ivDataWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivDataWifi == null) {
        break missingId;
      }

      id = R.id.iv_video_hd;
      ImageView ivVideoHd = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoHd == null) {
        break missingId;
      }

      id = R.id.iv_video_low;
      ImageView ivVideoLow = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoLow == null) {
        break missingId;
      }

      id = R.id.iv_video_off;
      ImageView ivVideoOff = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoOff == null) {
        break missingId;
      }

      id = R.id.iv_wifi_only;
      ImageView ivWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiOnly == null) {
        break missingId;
      }

      id = R.id.rl_data_wifi;
      RelativeLayout rlDataWifi = ViewBindings.findChildViewById(rootView, id);
      if (rlDataWifi == null) {
        break missingId;
      }

      id = R.id.rl_use_wifi_only;
      RelativeLayout rlUseWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (rlUseWifiOnly == null) {
        break missingId;
      }

      id = R.id.rl_video_hd;
      RelativeLayout rlVideoHd = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoHd == null) {
        break missingId;
      }

      id = R.id.rl_video_low;
      RelativeLayout rlVideoLow = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoLow == null) {
        break missingId;
      }

      id = R.id.rl_video_off;
      RelativeLayout rlVideoOff = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoOff == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.switch_compact_mode;
      SwitchMaterial switchCompactMode = ViewBindings.findChildViewById(rootView, id);
      if (switchCompactMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_data_wifi;
      TextView tvDataWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvDataWifi == null) {
        break missingId;
      }

      id = R.id.tv_video_hd;
      TextView tvVideoHd = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHd == null) {
        break missingId;
      }

      id = R.id.tv_video_low;
      TextView tvVideoLow = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLow == null) {
        break missingId;
      }

      id = R.id.tv_video_off;
      TextView tvVideoOff = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoOff == null) {
        break missingId;
      }

      id = R.id.tv_wifi_only;
      TextView tvWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiOnly == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The arguments must follow the
      // constructor's parameter order, because neighbours share types and a swap would still
      // compile.
      return new ActivityAutoPlayVideoBinding((ConstraintLayout) rootView, divider1, ivDataWifi,
          ivVideoHd, ivVideoLow, ivVideoOff, ivWifiOnly, rlDataWifi, rlUseWifiOnly, rlVideoHd,
          rlVideoLow, rlVideoOff, settingTitle, switchCompactMode, toolbar, tvDataWifi, tvVideoHd,
          tvVideoLow, tvVideoOff, tvWifiOnly);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
