/*
 * Holds direct references to the views of the activity_frequently_used layout, whose root is a
 * RelativeLayout, so callers can reach each settings row, icon, label, radio button and the
 * toolbar without looking them up. Callers get an instance from inflate, which creates the layout
 * from R.layout.activity_frequently_used and hands its root to bind, or by calling bind on a root
 * they already have. bind resolves each id under the root and throws at the first one that is
 * absent. Otherwise it passes all the views to the private constructor, which only stores them. An
 * instance therefore exists only when every field holds a view, and it keeps no other state.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrivan.chinapress.R;

/**
 * Implementing ViewBinding lets code that knows only the interface get the root through getRoot,
 * for example to pass it to setContentView or add it to a container.
 */
public final class ActivityFrequentlyUsedBinding implements ViewBinding {
  /**
   * The root that was inflated or passed to bind, kept private and read through getRoot; bind
   * stores the same object again as rlMainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Thirteen divider views, held in the lexicographic order of their names (1, then 10 to 13, then
   * 2 to 9). bind looks them up in this same order and the constructor takes them in this order.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider10;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final View divider13;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  /**
   * Each image view field, like every field here, is non-null once an instance exists, because
   * bind never calls the constructor after any lookup has returned null.
   */
  @NonNull
  public final ImageView ivAdvertisement;

  @NonNull
  public final ImageView ivCyriVanLogo;

  @NonNull
  public final ImageView ivAutoPlayAction;

  @NonNull
  public final ImageView ivBookmarkAction;

  @NonNull
  public final ImageView ivChinapressActivitesAction;

  @NonNull
  public final ImageView ivChinapressDisclaimerAction;

  @NonNull
  public final ImageView ivChinapressFbAction;

  @NonNull
  public final ImageView ivChinapressSupportAction;

  @NonNull
  public final ImageView ivFollowCategoryAction;

  @NonNull
  public final ImageView ivGrid;

  @NonNull
  public final ImageView ivListing;

  @NonNull
  public final ImageView ivNotificationAction;

  @NonNull
  public final ImageView ivTextSize;

  /**
   * Each field has the class the layout declares for its id. If a view's class changes in the
   * layout, this type must change too, or bind throws ClassCastException when it assigns the
   * lookup result.
   */
  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPartner;

  /**
   * The radio group and the three buttons rbDark, rbLight and rbSystem are separate fields, so a
   * caller can reach a button directly without searching the group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbDark;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final RadioButton rbSystem;

  @NonNull
  public final RelativeLayout rlAdvertisement;

  @NonNull
  public final RelativeLayout rlAutoPlay;

  @NonNull
  public final RelativeLayout rlBookmark;

  @NonNull
  public final RelativeLayout rlChangeLanguage;

  @NonNull
  public final RelativeLayout rlChinapressActivites;

  @NonNull
  public final RelativeLayout rlChinapressDisclaimer;

  @NonNull
  public final RelativeLayout rlChinapressFb;

  @NonNull
  public final RelativeLayout rlChinapressSupport;

  @NonNull
  public final RelativeLayout rlCompactMode;

  @NonNull
  public final RelativeLayout rlFollowCategory;

  @NonNull
  public final RelativeLayout rlGeneralEmail;

  @NonNull
  public final RelativeLayout rlLightDarkMode;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlMainLayout;

  @NonNull
  public final RelativeLayout rlNotification;

  @NonNull
  public final RelativeLayout rlServe;

  @NonNull
  public final RelativeLayout rlSettingText;

  @NonNull
  public final RelativeLayout rlTextSize;

  @NonNull
  public final TextView settingTitle;

  /**
   * settingsLayout2 and settingsLayout3 map to the ids settings_layout_2 and settings_layout_3;
   * the field names drop the underscore before the digit, which matters when searching for the id.
   */
  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout settingsLayout2;

  @NonNull
  public final LinearLayout settingsLayout3;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The layout must use the
   * AppCompat class under this id, or bind fails with ClassCastException when it assigns the view.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdvertisement;

  @NonNull
  public final TextView tvAutoPlay;

  @NonNull
  public final TextView tvBookmark;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final TextView tvChinapressActivites;

  @NonNull
  public final TextView tvChinapressDisclaimer;

  @NonNull
  public final TextView tvChinapressFb;

  @NonNull
  public final TextView tvChinapressSupport;

  @NonNull
  public final TextView tvCompactMode;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvDarkMode;

  @NonNull
  public final TextView tvFollowCategory;

  @NonNull
  public final TextView tvGeneral;

  @NonNull
  public final TextView tvGeneralEmail;

  @NonNull
  public final TextView tvGeneralEmailInfo;

  @NonNull
  public final TextView tvGeneralPhoneNo;

  @NonNull
  public final TextView tvGeneralPhoneNoInfo;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvServe;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSimplified;

  @NonNull
  public final TextView tvTextSize;

  @NonNull
  public final TextView tvTraditional;

  @NonNull
  public final TextView tvVersion;

  /**
   * Stores each argument and checks nothing, so the non-null guarantee rests on bind, the only
   * caller. Many parameters share a type, so swapping two View or TextView arguments still
   * compiles and silently stores one view under the other's name. The argument list in bind must
   * follow this parameter order exactly.
   */
  private ActivityFrequentlyUsedBinding(@NonNull RelativeLayout rootView, @NonNull View divider1,
      @NonNull View divider10, @NonNull View divider11, @NonNull View divider12,
      @NonNull View divider13, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull View divider6,
      @NonNull View divider7, @NonNull View divider8, @NonNull View divider9,
      @NonNull ImageView ivAdvertisement, @NonNull ImageView ivCyriVanLogo,
      @NonNull ImageView ivAutoPlayAction, @NonNull ImageView ivBookmarkAction,
      @NonNull ImageView ivChinapressActivitesAction,
      @NonNull ImageView ivChinapressDisclaimerAction, @NonNull ImageView ivChinapressFbAction,
      @NonNull ImageView ivChinapressSupportAction, @NonNull ImageView ivFollowCategoryAction,
      @NonNull ImageView ivGrid, @NonNull ImageView ivListing,
      @NonNull ImageView ivNotificationAction, @NonNull ImageView ivTextSize,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llPartner,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbDark, @NonNull RadioButton rbLight,
      @NonNull RadioButton rbSystem, @NonNull RelativeLayout rlAdvertisement,
      @NonNull RelativeLayout rlAutoPlay, @NonNull RelativeLayout rlBookmark,
      @NonNull RelativeLayout rlChangeLanguage, @NonNull RelativeLayout rlChinapressActivites,
      @NonNull RelativeLayout rlChinapressDisclaimer, @NonNull RelativeLayout rlChinapressFb,
      @NonNull RelativeLayout rlChinapressSupport, @NonNull RelativeLayout rlCompactMode,
      @NonNull RelativeLayout rlFollowCategory, @NonNull RelativeLayout rlGeneralEmail,
      @NonNull RelativeLayout rlLightDarkMode, @NonNull RelativeLayout rlMainLayout,
      @NonNull RelativeLayout rlNotification, @NonNull RelativeLayout rlServe,
      @NonNull RelativeLayout rlSettingText, @NonNull RelativeLayout rlTextSize,
      @NonNull TextView settingTitle, @NonNull LinearLayout settingsLayout,
      @NonNull LinearLayout settingsLayout2, @NonNull LinearLayout settingsLayout3,
      @NonNull Toolbar toolbar, @NonNull TextView tvAdvertisement, @NonNull TextView tvAutoPlay,
      @NonNull TextView tvBookmark, @NonNull TextView tvChangeLanguage,
      @NonNull TextView tvChinapressActivites, @NonNull TextView tvChinapressDisclaimer,
      @NonNull TextView tvChinapressFb, @NonNull TextView tvChinapressSupport,
      @NonNull TextView tvCompactMode, @NonNull TextView tvCopyright,
      @NonNull TextView tvDarkMode, @NonNull TextView tvFollowCategory,
      @NonNull TextView tvGeneral, @NonNull TextView tvGeneralEmail,
      @NonNull TextView tvGeneralEmailInfo, @NonNull TextView tvGeneralPhoneNo,
      @NonNull TextView tvGeneralPhoneNoInfo, @NonNull TextView tvNotification,
      @NonNull TextView tvServe, @NonNull TextView tvSetting, @NonNull TextView tvSimplified,
      @NonNull TextView tvTextSize, @NonNull TextView tvTraditional, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.divider13 = divider13;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.ivAdvertisement = ivAdvertisement;
    this.ivCyriVanLogo = ivCyriVanLogo;
    this.ivAutoPlayAction = ivAutoPlayAction;
    this.ivBookmarkAction = ivBookmarkAction;
    this.ivChinapressActivitesAction = ivChinapressActivitesAction;
    this.ivChinapressDisclaimerAction = ivChinapressDisclaimerAction;
    this.ivChinapressFbAction = ivChinapressFbAction;
    this.ivChinapressSupportAction = ivChinapressSupportAction;
    this.ivFollowCategoryAction = ivFollowCategoryAction;
    this.ivGrid = ivGrid;
    this.ivListing = ivListing;
    this.ivNotificationAction = ivNotificationAction;
    this.ivTextSize = ivTextSize;
    this.llEmail = llEmail;
    this.llPartner = llPartner;
    this.radioGroup = radioGroup;
    this.rbDark = rbDark;
    this.rbLight = rbLight;
    this.rbSystem = rbSystem;
    this.rlAdvertisement = rlAdvertisement;
    this.rlAutoPlay = rlAutoPlay;
    this.rlBookmark = rlBookmark;
    this.rlChangeLanguage = rlChangeLanguage;
    this.rlChinapressActivites = rlChinapressActivites;
    this.rlChinapressDisclaimer = rlChinapressDisclaimer;
    this.rlChinapressFb = rlChinapressFb;
    this.rlChinapressSupport = rlChinapressSupport;
    this.rlCompactMode = rlCompactMode;
    this.rlFollowCategory = rlFollowCategory;
    this.rlGeneralEmail = rlGeneralEmail;
    this.rlLightDarkMode = rlLightDarkMode;
    // Receives the same reference as rootView, because bind passes the cast root for both
    // parameters.
    this.rlMainLayout = rlMainLayout;
    this.rlNotification = rlNotification;
    this.rlServe = rlServe;
    this.rlSettingText = rlSettingText;
    this.rlTextSize = rlTextSize;
    this.settingTitle = settingTitle;
    this.settingsLayout = settingsLayout;
    this.settingsLayout2 = settingsLayout2;
    this.settingsLayout3 = settingsLayout3;
    this.toolbar = toolbar;
    this.tvAdvertisement = tvAdvertisement;
    this.tvAutoPlay = tvAutoPlay;
    this.tvBookmark = tvBookmark;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvChinapressActivites = tvChinapressActivites;
    this.tvChinapressDisclaimer = tvChinapressDisclaimer;
    this.tvChinapressFb = tvChinapressFb;
    this.tvChinapressSupport = tvChinapressSupport;
    this.tvCompactMode = tvCompactMode;
    this.tvCopyright = tvCopyright;
    this.tvDarkMode = tvDarkMode;
    this.tvFollowCategory = tvFollowCategory;
    this.tvGeneral = tvGeneral;
    this.tvGeneralEmail = tvGeneralEmail;
    this.tvGeneralEmailInfo = tvGeneralEmailInfo;
    this.tvGeneralPhoneNo = tvGeneralPhoneNo;
    this.tvGeneralPhoneNoInfo = tvGeneralPhoneNoInfo;
    this.tvNotification = tvNotification;
    this.tvServe = tvServe;
    this.tvSetting = tvSetting;
    this.tvSimplified = tvSimplified;
    this.tvTextSize = tvTextSize;
    this.tvTraditional = tvTraditional;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, a covariant override of the interface
   * method, so callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With no parent the inflater has no container to
   * build layout parameters from, so the root's layout_width and layout_height attributes are not
   * turned into LayoutParams until the root is added somewhere.
   */
  @NonNull
  public static ActivityFrequentlyUsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so it builds LayoutParams that suit the parent's type.
   * Attachment is always forwarded as false and done here with addView instead, so root is the
   * inflated RelativeLayout itself, not parent, which inflating with attachment would return.
   */
  @NonNull
  public static ActivityFrequentlyUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_frequently_used, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing, the exception is thrown
    // with root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view built from this layout, such as one inflated earlier. Each lookup searches
   * below rootView. If a view under an id has a different type than its variable, bind fails with
   * ClassCastException at the assignment rather than through the missing-id path. The root must be
   * a RelativeLayout, because it is cast when rlMainLayout is filled and again in the return.
   */
  @NonNull
  public static ActivityFrequentlyUsedBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out with its id, which is reported below.
    int id;
    // A labeled block, not a loop. break missingId jumps past the return to the code that builds
    // the error message, so reaching the return means every lookup succeeded.
    missingId: {
      // id is set before each lookup so that, on break, it still names the view that was not
      // found. For example, if divider1 exists but divider10 does not, id holds R.id.divider10 at
      // the break, the message names divider10, and no later id is looked up.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      // A null result covers both an id absent from the tree and a rootView that is not a
      // ViewGroup, since the latter has no children to search. In either case the first lookup
      // already breaks out.
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.divider11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.divider12;
      View divider12 = ViewBindings.findChildViewById(rootView, id);
      if (divider12 == null) {
        break missingId;
      }

      id = R.id.divider13;
      View divider13 = ViewBindings.findChildViewById(rootView, id);
      if (divider13 == null) {
        break missingId;
      }

      // Lookups follow the lexicographic order of the field names, so divider2 comes after
      // divider13. When several views are missing, only the earliest in this order is reported:
      // with both divider2 and tv_version absent, the exception names divider2.
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      // From here on, the layout ids use underscores and each maps to a camelCase field, for
      // example iv_auto_play_action to ivAutoPlayAction. Renaming an id in the layout changes the
      // R constant that this line needs.
      id = R.id.iv_advertisement;
      ImageView ivAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertisement == null) {
        break missingId;
      }

      id = R.id.iv_CyriVanLogo;
      ImageView ivCyriVanLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCyriVanLogo == null) {
        break missingId;
      }

      id = R.id.iv_auto_play_action;
      ImageView ivAutoPlayAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoPlayAction == null) {
        break missingId;
      }

      id = R.id.iv_bookmark_action;
      ImageView ivBookmarkAction = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmarkAction == null) {
        break missingId;
      }

      id = R.id.iv_chinapress_activites_action;
      ImageView ivChinapressActivitesAction = ViewBindings.findChildViewById(rootView, id);
      if (ivChinapressActivitesAction == null) {
        break missingId;
      }

      id = R.id.iv_chinapress_disclaimer_action;
      ImageView ivChinapressDisclaimerAction = ViewBindings.findChildViewById(rootView, id);
      if (ivChinapressDisclaimerAction == null) {
        break missingId;
      }

      id = R.id.iv_chinapress_fb_action;
      ImageView ivChinapressFbAction = ViewBindings.findChildViewById(rootView, id);
      if (ivChinapressFbAction == null) {
        break missingId;
      }

      id = R.id.iv_chinapress_support_action;
      ImageView ivChinapressSupportAction = ViewBindings.findChildViewById(rootView, id);
      if (ivChinapressSupportAction == null) {
        break missingId;
      }

      id = R.id.iv_follow_category_action;
      ImageView ivFollowCategoryAction = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowCategoryAction == null) {
        break missingId;
      }

      id = R.id.iv_grid;
      ImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.iv_listing;
      ImageView ivListing = ViewBindings.findChildViewById(rootView, id);
      if (ivListing == null) {
        break missingId;
      }

      id = R.id.iv_notification_action;
      ImageView ivNotificationAction = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationAction == null) {
        break missingId;
      }

      id = R.id.iv_text_size;
      ImageView ivTextSize = ViewBindings.findChildViewById(rootView, id);
      if (ivTextSize == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_partner;
      LinearLayout llPartner = ViewBindings.findChildViewById(rootView, id);
      if (llPartner == null) {
        break missingId;
      }

      // The group and each of its buttons are looked up from rootView, not from the group, so each
      // is found wherever it sits below the root.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_dark;
      RadioButton rbDark = ViewBindings.findChildViewById(rootView, id);
      if (rbDark == null) {
        break missingId;
      }

      id = R.id.rb_light;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }

      id = R.id.rb_system;
      RadioButton rbSystem = ViewBindings.findChildViewById(rootView, id);
      if (rbSystem == null) {
        break missingId;
      }

      id = R.id.rl_advertisement;
      RelativeLayout rlAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (rlAdvertisement == null) {
        break missingId;
      }

      id = R.id.rl_auto_play;
      RelativeLayout rlAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoPlay == null) {
        break missingId;
      }

      id = R.id.rl_bookmark;
      RelativeLayout rlBookmark = ViewBindings.findChildViewById(rootView, id);
      if (rlBookmark == null) {
        break missingId;
      }

      id = R.id.rl_change_language;
      RelativeLayout rlChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeLanguage == null) {
        break missingId;
      }

      id = R.id.rl_chinapress_activites;
      RelativeLayout rlChinapressActivites = ViewBindings.findChildViewById(rootView, id);
      if (rlChinapressActivites == null) {
        break missingId;
      }

      id = R.id.rl_chinapress_disclaimer;
      RelativeLayout rlChinapressDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (rlChinapressDisclaimer == null) {
        break missingId;
      }

      id = R.id.rl_chinapress_fb;
      RelativeLayout rlChinapressFb = ViewBindings.findChildViewById(rootView, id);
      if (rlChinapressFb == null) {
        break missingId;
      }

      id = R.id.rl_chinapress_support;
      RelativeLayout rlChinapressSupport = ViewBindings.findChildViewById(rootView, id);
      if (rlChinapressSupport == null) {
        break missingId;
      }

      id = R.id.rl_compact_mode;
      RelativeLayout rlCompactMode = ViewBindings.findChildViewById(rootView, id);
      if (rlCompactMode == null) {
        break missingId;
      }

      id = R.id.rl_follow_category;
      RelativeLayout rlFollowCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlFollowCategory == null) {
        break missingId;
      }

      id = R.id.rl_general_email;
      RelativeLayout rlGeneralEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlGeneralEmail == null) {
        break missingId;
      }

      id = R.id.rl_light_dark_mode;
      RelativeLayout rlLightDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (rlLightDarkMode == null) {
        break missingId;
      }

      // The root is used here without a lookup, because the lookups examine only views below the
      // root and would not match it. This cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout rlMainLayout = (RelativeLayout) rootView;

      id = R.id.rl_notification;
      RelativeLayout rlNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.rl_serve;
      RelativeLayout rlServe = ViewBindings.findChildViewById(rootView, id);
      if (rlServe == null) {
        break missingId;
      }

      id = R.id.rl_setting_text;
      RelativeLayout rlSettingText = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingText == null) {
        break missingId;
      }

      id = R.id.rl_text_size;
      RelativeLayout rlTextSize = ViewBindings.findChildViewById(rootView, id);
      if (rlTextSize == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout_2;
      LinearLayout settingsLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout2 == null) {
        break missingId;
      }

      id = R.id.settings_layout_3;
      LinearLayout settingsLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_advertisement;
      TextView tvAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertisement == null) {
        break missingId;
      }

      id = R.id.tv_auto_play;
      TextView tvAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPlay == null) {
        break missingId;
      }

      id = R.id.tv_bookmark;
      TextView tvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      id = R.id.tv_change_language;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      id = R.id.tv_chinapress_activites;
      TextView tvChinapressActivites = ViewBindings.findChildViewById(rootView, id);
      if (tvChinapressActivites == null) {
        break missingId;
      }

      id = R.id.tv_chinapress_disclaimer;
      TextView tvChinapressDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvChinapressDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_chinapress_fb;
      TextView tvChinapressFb = ViewBindings.findChildViewById(rootView, id);
      if (tvChinapressFb == null) {
        break missingId;
      }

      id = R.id.tv_chinapress_support;
      TextView tvChinapressSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvChinapressSupport == null) {
        break missingId;
      }

      id = R.id.tv_compact_mode;
      TextView tvCompactMode = ViewBindings.findChildViewById(rootView, id);
      if (tvCompactMode == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_dark_mode;
      TextView tvDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkMode == null) {
        break missingId;
      }

      id = R.id.tv_follow_category;
      TextView tvFollowCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCategory == null) {
        break missingId;
      }

      id = R.id.tv_general;
      TextView tvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = R.id.tv_general_email;
      TextView tvGeneralEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralEmail == null) {
        break missingId;
      }

      id = R.id.tv_general_email_info;
      TextView tvGeneralEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralEmailInfo == null) {
        break missingId;
      }

      id = R.id.tv_general_phone_no;
      TextView tvGeneralPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralPhoneNo == null) {
        break missingId;
      }

      id = R.id.tv_general_phone_no_info;
      TextView tvGeneralPhoneNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralPhoneNoInfo == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_serve;
      TextView tvServe = ViewBindings.findChildViewById(rootView, id);
      if (tvServe == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_simplified;
      TextView tvSimplified = ViewBindings.findChildViewById(rootView, id);
      if (tvSimplified == null) {
        break missingId;
      }

      id = R.id.tv_text_size;
      TextView tvTextSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSize == null) {
        break missingId;
      }

      id = R.id.tv_traditional;
      TextView tvTraditional = ViewBindings.findChildViewById(rootView, id);
      if (tvTraditional == null) {
        break missingId;
      }

      // tv_version is the last check; once it passes, every required view has been found and the
      // return below is reached.
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as rlMainLayout. The arguments follow the
      // constructor's parameter order, which must be kept in step whenever a view is added to or
      // removed from this class.
      return new ActivityFrequentlyUsedBinding((RelativeLayout) rootView, divider1, divider10,
          divider11, divider12, divider13, divider2, divider3, divider4, divider5, divider6,
          divider7, divider8, divider9, ivAdvertisement, ivCyriVanLogo, ivAutoPlayAction,
          ivBookmarkAction, ivChinapressActivitesAction, ivChinapressDisclaimerAction,
          ivChinapressFbAction, ivChinapressSupportAction, ivFollowCategoryAction, ivGrid,
          ivListing, ivNotificationAction, ivTextSize, llEmail, llPartner, radioGroup, rbDark,
          rbLight, rbSystem, rlAdvertisement, rlAutoPlay, rlBookmark, rlChangeLanguage,
          rlChinapressActivites, rlChinapressDisclaimer, rlChinapressFb, rlChinapressSupport,
          rlCompactMode, rlFollowCategory, rlGeneralEmail, rlLightDarkMode, rlMainLayout,
          rlNotification, rlServe, rlSettingText, rlTextSize, settingTitle, settingsLayout,
          settingsLayout2, settingsLayout3, toolbar, tvAdvertisement, tvAutoPlay, tvBookmark,
          tvChangeLanguage, tvChinapressActivites, tvChinapressDisclaimer, tvChinapressFb,
          tvChinapressSupport, tvCompactMode, tvCopyright, tvDarkMode, tvFollowCategory, tvGeneral,
          tvGeneralEmail, tvGeneralEmailInfo, tvGeneralPhoneNo, tvGeneralPhoneNoInfo,
          tvNotification, tvServe, tvSetting, tvSimplified, tvTextSize, tvTraditional, tvVersion);
    }
    // Reached only by a break, with id holding the resource id of the first missing view.
    // getResourceName turns it into a readable name of the form package:type/entry, such as the
    // app package followed by :id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries that name, so a
    // layout missing any required view fails when bind runs rather than later when a field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
