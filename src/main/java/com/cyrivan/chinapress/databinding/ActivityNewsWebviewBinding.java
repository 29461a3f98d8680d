/*
 * Holds typed references to the views of the activity_news_webview layout so callers avoid
 * repeated id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id in a fixed order and hands them all to the private
 * constructor. Construction succeeds only when every looked-up view is present, so every public
 * field is non-null afterwards; otherwise bind throws before any binding exists. The fields are
 * final and set once, so a binding always reflects the tree it was bound to, and a fresh inflation
 * needs a fresh binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.ObservableWebView;
import com.cyrivan.chinapress.utils.VerticalViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityNewsWebviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. bind fills it by casting the view
   * it was given, so the layout's root element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayoutMain;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final ImageView imgToolbarAppLogo;

  @NonNull
  public final ShapeableImageView ivArticleBackToTop;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivFirstArticle;

  @NonNull
  public final ShapeableImageView ivPause;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivSecondArticle;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout linearLayoutCurrentPost;

  @NonNull
  public final LinearLayout linearLayoutEmoji;

  @NonNull
  public final LinearLayout linearLayoutKuaixun;

  @NonNull
  public final LinearLayout llPause;

  @NonNull
  public final LottieAnimationView lottieAudio;

  /**
   * Resolved from R.id.news_webview as the project's ObservableWebView type. If the layout
   * declared a different class under that id, the implicit cast on the generic lookup's result
   * would throw ClassCastException rather than the lookup returning null.
   */
  @NonNull
  public final ObservableWebView newsWebview;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final RelativeLayout rlNotiCount;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerNewsWeb;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmojiCount;

  @NonNull
  public final VerticalViewPager viewpagerFlashnewsSlider;

  /**
   * Never looked up by id: bind assigns the root view itself, so this field and getRoot() refer to
   * the same object.
   */
  @NonNull
  public final RelativeLayout webviewContainer;

  @NonNull
  public final MaterialButton whatsappClick;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It only stores references and does no validation of its own.
   */
  private ActivityNewsWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarlayoutMain, @NonNull ImageView audioIcon,
      @NonNull RelativeLayout bottomView, @NonNull ImageView imgToolbarAppLogo,
      @NonNull ShapeableImageView ivArticleBackToTop, @NonNull ImageView ivComment,
      @NonNull ImageView ivEmoji, @NonNull ImageView ivFirstArticle,
      @NonNull ShapeableImageView ivPause, @NonNull ImageView ivSave,
      @NonNull ImageView ivSecondArticle, @NonNull ImageView ivShare,
      @NonNull LinearLayout linearLayoutCurrentPost, @NonNull LinearLayout linearLayoutEmoji,
      @NonNull LinearLayout linearLayoutKuaixun, @NonNull LinearLayout llPause,
      @NonNull LottieAnimationView lottieAudio, @NonNull ObservableWebView newsWebview,
      @NonNull ImageView notificationIcon, @NonNull RelativeLayout rlNotiCount,
      @NonNull ImageView searchIcon, @NonNull ImageView settingIcon,
      @NonNull ShimmerFrameLayout shimmerNewsWeb, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvEmojiCount, @NonNull VerticalViewPager viewpagerFlashnewsSlider,
      @NonNull RelativeLayout webviewContainer, @NonNull MaterialButton whatsappClick) {
    this.rootView = rootView;
    this.appbarlayoutMain = appbarlayoutMain;
    this.audioIcon = audioIcon;
    this.bottomView = bottomView;
    this.imgToolbarAppLogo = imgToolbarAppLogo;
    this.ivArticleBackToTop = ivArticleBackToTop;
    this.ivComment = ivComment;
    this.ivEmoji = ivEmoji;
    this.ivFirstArticle = ivFirstArticle;
    this.ivPause = ivPause;
    this.ivSave = ivSave;
    this.ivSecondArticle = ivSecondArticle;
    this.ivShare = ivShare;
    this.linearLayoutCurrentPost = linearLayoutCurrentPost;
    this.linearLayoutEmoji = linearLayoutEmoji;
    this.linearLayoutKuaixun = linearLayoutKuaixun;
    this.llPause = llPause;
    this.lottieAudio = lottieAudio;
    this.newsWebview = newsWebview;
    this.notificationIcon = notificationIcon;
    this.rlNotiCount = rlNotiCount;
    this.searchIcon = searchIcon;
    this.settingIcon = settingIcon;
    this.shimmerNewsWeb = shimmerNewsWeb;
    this.toolbar = toolbar;
    this.tvEmojiCount = tvEmojiCount;
    this.viewpagerFlashnewsSlider = viewpagerFlashnewsSlider;
    this.webviewContainer = webviewContainer;
    this.whatsappClick = whatsappClick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // ViewBinding contract method; this is the view to hand to setContentView or to add to a
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static ActivityNewsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and receives no layout params from a
    // parent; the caller must place it, for example via setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, even when a parent is given. The parent is still used to
    // generate the root's layout params. Attaching happens separately below so that bind receives
    // the layout root; inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_news_webview, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root is bound whether or not it was attached, so the returned binding is the same in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityNewsWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the failing resource id; reaching the return inside means every lookup succeeded.
    // Lookups run in field-name order, so if both audio_icon and toolbar were absent, only
    // audio_icon would be reported.
    missingId: {
      // id is reassigned before each lookup; that assignment is what makes a break report the view
      // that was actually missing.
      id = R.id.appbarlayout_main;
      // findChildViewById searches the descendants of rootView and yields null when no view
      // carries the id, which is what the null check below relies on.
      AppBarLayout appbarlayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayoutMain == null) {
        break missingId;
      }

      id = R.id.audio_icon;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.img_toolbar_app_logo;
      ImageView imgToolbarAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_article_back_to_top;
      ShapeableImageView ivArticleBackToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleBackToTop == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_first_article;
      ImageView ivFirstArticle = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstArticle == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ShapeableImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_second_article;
      ImageView ivSecondArticle = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondArticle == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.linearLayout_currentPost;
      LinearLayout linearLayoutCurrentPost = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCurrentPost == null) {
        break missingId;
      }

      id = R.id.linearLayout_emoji;
      LinearLayout linearLayoutEmoji = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEmoji == null) {
        break missingId;
      }

      id = R.id.linearLayout_kuaixun;
      LinearLayout linearLayoutKuaixun = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutKuaixun == null) {
        break missingId;
      }

      id = R.id.ll_pause;
      LinearLayout llPause = ViewBindings.findChildViewById(rootView, id);
      if (llPause == null) {
        break missingId;
      }

      id = R.id.lottie_audio;
      LottieAnimationView lottieAudio = ViewBindings.findChildViewById(rootView, id);
      if (lottieAudio == null) {
        break missingId;
      }

      id = R.id.news_webview;
      ObservableWebView newsWebview = ViewBindings.findChildViewById(rootView, id);
      if (newsWebview == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.rl_noti_count;
      RelativeLayout rlNotiCount = ViewBindings.findChildViewById(rootView, id);
      if (rlNotiCount == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.shimmer_news_web;
      ShimmerFrameLayout shimmerNewsWeb = ViewBindings.findChildViewById(rootView, id);
      if (shimmerNewsWeb == null) {
        break missingId;
      }

      // Resource ids are app-wide and the search layout also has one named toolbar; each binding
      // searches only beneath its own root, so the two never see each other's view.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_emoji_count;
      TextView tvEmojiCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiCount == null) {
        break missingId;
      }

      id = R.id.viewpager_flashnews_slider;
      VerticalViewPager viewpagerFlashnewsSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerFlashnewsSlider == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the NullPointerException below, when the root is
      // not a RelativeLayout. id is left unchanged here because no lookup takes place.
      RelativeLayout webviewContainer = (RelativeLayout) rootView;

      id = R.id.whatsapp_click;
      MaterialButton whatsappClick = ViewBindings.findChildViewById(rootView, id);
      if (whatsappClick == null) {
        break missingId;
      }

      // Reached only after all lookups have returned non-null views, which is what makes the
      // @NonNull annotations on the fields hold.
      return new ActivityNewsWebviewBinding((RelativeLayout) rootView, appbarlayoutMain, audioIcon,
          bottomView, imgToolbarAppLogo, ivArticleBackToTop, ivComment, ivEmoji, ivFirstArticle,
          ivPause, ivSave, ivSecondArticle, ivShare, linearLayoutCurrentPost, linearLayoutEmoji,
          linearLayoutKuaixun, llPause, lottieAudio, newsWebview, notificationIcon, rlNotiCount,
          searchIcon, settingIcon, shimmerNewsWeb, toolbar, tvEmojiCount, viewpagerFlashnewsSlider,
          webviewContainer, whatsappClick);
    }
    // getResourceName yields the full package:type/entry form, so a missing bottom_view is
    // reported by its readable name ending in :id/bottom_view rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding, so a layout lacking any one of these ids cannot be
    // bound at all and the failure surfaces at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
