/*
 * Binds one TV listing into a recycler row that shows a thumbnail with a play icon until tapped,
 * then swaps in a WebView that loads the hosted player page for that listing. Tapping the title or
 * date instead passes a content-page URL to the parent fragment. The page reports back through the
 * AppInterface bridge. Its reported player height resizes the WebView and triggers startPlayer,
 * and it may also push a view count. Full-screen video runs in a dialog that the chrome client
 * creates and dismisses. recyclerView stops playback, cancels the thumbnail load and blanks the
 * page so a reused row starts from a clean state.
 */
package com.cyrivan.chinapress.tv.ui.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.tv.model.TVListing;
import com.cyrivan.chinapress.tv.ui.TVBottomTabFragment;
import com.cyrivan.chinapress.tv.util.TvURLBuilder;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class TVListingViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = TVListingViewHolder.class.getSimpleName();

    private LinearLayout container_datetime;
    private TextView mTxtTVTitle, mTxtDateTime, mTxtViewCount;
    private ImageView img_tv_thumbnail, imageview_play_ic;
    private LottieAnimationView lottie_play_ic;
    private WebView mWebViewVideoPlayer;
    private Context mContext;
    private RequestManager mGlideRequestManager;
    /**
     * Holds the full-screen dialog created in onShowCustomView so that onHideCustomView can
     * dismiss it. It stays null until the page first enters full screen.
     */
    private Dialog dialog_video_player;
    private TVBottomTabFragment mParentFragment;
    /**
     * Counts reloads triggered by a too-small reported player height. Because the check requires a
     * value below 1, this holder allows only one such reload.
     */
    private int bannerReloadCount = 0;

    public TVListingViewHolder(View itemView, Context context, RequestManager requestManager, TVBottomTabFragment parentFragment) {
        super(itemView);

        this.mContext = context;
        this.mParentFragment = parentFragment;
        this.mGlideRequestManager = requestManager;

        mTxtTVTitle = itemView.findViewById(R.id.txt_tv_title);
        container_datetime = itemView.findViewById(R.id.container_datetime);
        mTxtDateTime = itemView.findViewById(R.id.txt_tv_date_time);
        mTxtViewCount = itemView.findViewById(R.id.txt_tv_view_count);
        lottie_play_ic = itemView.findViewById(R.id.lottie_play_ic);
        imageview_play_ic = itemView.findViewById(R.id.imageview_play_ic);
        img_tv_thumbnail = itemView.findViewById(R.id.img_tv_thumbnail);
        mWebViewVideoPlayer = itemView.findViewById(R.id.webview_tv_player);

        // When the theme attribute refers to a resource, resourceId is non-zero and that resource
        // becomes the WebView background. Otherwise the inline color held in data is applied
        // directly.
        TypedValue typedValue = new TypedValue();
        mContext.getTheme().resolveAttribute(R.attr.backgroundCardColor,typedValue,true);
        int colorRes = typedValue.resourceId;
        if (colorRes!= 0){
            mWebViewVideoPlayer.setBackgroundResource(colorRes);
        }else{
            mWebViewVideoPlayer.setBackgroundColor(typedValue.data);
        }
    }

    /**
     * Loading a javascript: URL evaluates the call in the current page instead of navigating away.
     */
    private void startPlayer() {
        if (mWebViewVideoPlayer != null) {
            mWebViewVideoPlayer.loadUrl("javascript:" + "startPlayer()");
        }
    }

    /**
     * Counterpart of startPlayer. recyclerView calls it before replacing the page.
     */
    private void stopPlayer() {
        if (mWebViewVideoPlayer != null) {
            mWebViewVideoPlayer.loadUrl("javascript:" + "stopPlayer()");
        }
    }

    /**
     * When stopVideoPlayingBool is true this calls WebView onPause, otherwise onResume. Every bind
     * returns the row to the thumbnail state and rewires all listeners for this listing.
     */
    public void bindView(boolean stopVideoPlayingBool, TVListing tvListing) {

        int dpWidth = ConvertPixelDPHelper.convertPixelsToDp(mContext, FunctionHelper.getDisplayWidth(mContext));
        // At 600dp and wider, the player height is half the screen width in dp. Narrower screens
        // use a fixed 200dp.
        if (dpWidth >= 600) {
            double fontRatio = 0.35;    //get between 0.2-0.5 of screen width
            double allowanceFactor = 0.75;   //user define to prevent 2 line
            double txtLengthFactor = 7.5;   //set to smaller value for bigger text size
            // For dpWidth 800: 800 * 0.35 * 0.75 = 210, divided by 7.5 gives 28, plus 2 gives a
            // 30sp title.
            int textSize = (int) (((double) dpWidth * fontRatio * allowanceFactor) / txtLengthFactor) + 2;
            mTxtTVTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // This is integer division, so an odd width such as 801 still gives 400dp.
            float webview_height = dpWidth / 2;
            // The player and the thumbnail get the same pixel height, so swapping one for the
            // other on tap keeps the row height unchanged.
            mWebViewVideoPlayer.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, webview_height);
            img_tv_thumbnail.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, webview_height);
        } else {
            double fontRatio = 0.35;    //get between 0.2-0.5 of screen width
            double allowanceFactor = 0.75;   //user define to prevent 2 line
            double txtLengthFactor = 5.5;   //set to smaller value for bigger text size
            // For a 360dp phone: 360 * 0.35 * 0.75 = 94.5, divided by 5.5 is about 17.18,
            // truncated to 17, plus 2 gives 19sp.
            int textSize = (int) (((double) dpWidth * fontRatio * allowanceFactor) / txtLengthFactor) + 2;
            mTxtTVTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            float webview_height = 200;
            mWebViewVideoPlayer.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, webview_height);
            img_tv_thumbnail.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, webview_height);
        }

        if (stopVideoPlayingBool) {
            mWebViewVideoPlayer.onPause();
        } else {
            mWebViewVideoPlayer.onResume();
        }

        // Reset to the idle state. The player is INVISIBLE rather than GONE, so it still occupies
        // its laid-out height.
        img_tv_thumbnail.setVisibility(View.VISIBLE);
        imageview_play_ic.setVisibility(View.VISIBLE);
        lottie_play_ic.setVisibility(View.GONE);
        mWebViewVideoPlayer.setVisibility(View.INVISIBLE);

        //set view count, got null issue while bind view
        if (tvListing.getVideo_view_count() != null) {
            mTxtViewCount.setVisibility(View.VISIBLE);
            // The count arrives as a string and is parsed before formatting. sendVideoViewCount
            // may later overwrite this text with the raw string the page reports.
            int viewCount = Integer.parseInt(tvListing.getVideo_view_count());
            mTxtViewCount.setText(mContext.getString(R.string.tv_view_count, FunctionHelper.getViewCount(viewCount)));
        }else{
            mTxtViewCount.setVisibility(View.GONE);
        }

        // RGB_565 uses half the memory per pixel of ARGB_8888 but drops alpha. ALL caches both the
        // original and the transformed image on disk.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        mGlideRequestManager
                .asBitmap()
                .apply(requestOptions)
                .load(tvListing.getPost_thumbnail())
                .into(img_tv_thumbnail);

        // The title and the date both open the listing's content page through the parent fragment.
        // Nothing happens if the holder was built without a fragment.
        mTxtTVTitle.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mParentFragment != null) {
                    String tv_content_page = TvURLBuilder.buildTvContentPageURL(tvListing.getId(), mContext.getResources());
                    mParentFragment.setWebContentPageUrl(tv_content_page);
                }
            }
        });

        container_datetime.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mParentFragment != null) {
                    String tv_content_page = TvURLBuilder.buildTvContentPageURL(tvListing.getId(), mContext.getResources());
                    mParentFragment.setWebContentPageUrl(tv_content_page);
                }
            }
        });

        // Shows the animated icon, makes the WebView visible and resumes it, since bindView may
        // have paused it, then loads the player page. Both icons are hidden later, when the page
        // reports its height.
        img_tv_thumbnail.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                imageview_play_ic.setVisibility(View.GONE);
                lottie_play_ic.setVisibility(View.VISIBLE);
                img_tv_thumbnail.setVisibility(View.GONE);
                mWebViewVideoPlayer.setVisibility(View.VISIBLE);
                mWebViewVideoPlayer.onResume();
                String TV_URL_mWebView = TvURLBuilder.buildTVPlayerURL(tvListing.getId());
                mWebViewVideoPlayer.loadUrl(TV_URL_mWebView);
            }
        });

        mTxtTVTitle.setText(FunctionHelper.fromHtml(tvListing.getPost_title()));
        mTxtDateTime.setText(DateTimeHelper.calculateTimeMilliseconds(tvListing.getPost_date()));

        mWebViewVideoPlayer.setVerticalScrollBarEnabled(false);
        mWebViewVideoPlayer.setHorizontalScrollBarEnabled(false);

        WebSettings mWebSettings = mWebViewVideoPlayer.getSettings();
        // JavaScript is required both for the player page and for bridge calls in either
        // direction.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setMediaPlaybackRequiresUserGesture(false); //This prevents autoplay blocked issue on mobile devices

        // Exposes sendMessage and sendVideoViewCount to page scripts as AppInterface. Bridge
        // methods run on a WebView background thread, which is why each one posts its view changes
        // to the UI thread.
        mWebViewVideoPlayer.addJavascriptInterface(this, "AppInterface");

        // Any navigation requested by the page opens in a custom tab. Returning true keeps the
        // WebView on the player page.
        mWebViewVideoPlayer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FunctionHelper.loadCustomChromeTab(mContext, url);
                return true;
            }
        });

        mWebViewVideoPlayer.setWebChromeClient(new MyWebChromeClient(mContext) {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                //open the requested window's page in a custom chrome tab
                FunctionHelper.loadCustomChromeTab(mContext, view.getUrl());
                return true;
            }

            // Dismisses the full-screen dialog before the base class handles leaving full screen.
            @Override
            public void onHideCustomView() {
                if (dialog_video_player != null) {
                    dialog_video_player.dismiss();
                }
                super.onHideCustomView();
            }

            // The base handler runs first. The view the page hands over is then placed in a
            // transparent dialog that fills the screen.
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                dialog_video_player = new Dialog(mContext, R.style.VideoFullScreenDialogStyle);
                dialog_video_player.setContentView(view);
                Window window = dialog_video_player.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog_video_player.show();
            }
        });
    }

    /**
     * Stops the player, cancels any pending or displayed thumbnail load, and replaces the page
     * with about:blank so the old listing's page is unloaded.
     */
    public void recyclerView() {
        stopPlayer();
        mGlideRequestManager.clear(img_tv_thumbnail);
        mWebViewVideoPlayer.loadUrl("about:blank");
    }

    /**
     * Receives the player height in dp as a string from the page and applies the change on the UI
     * thread.
     */
    @JavascriptInterface
    public void sendMessage(String player_height) {
        if (mWebViewVideoPlayer != null) {
            if (player_height != null) {
                mWebViewVideoPlayer.post(() -> {
                    ViewGroup.LayoutParams layoutParams = mWebViewVideoPlayer.getLayoutParams();
                    try {
                        int height = Integer.parseInt(player_height);
                        Log.e(TAG, "TV height : " + height);
                        // A height from 1 to 29 reloads the page once. A first report of 20
                        // reloads, but a second 20 falls through and sizes the player to 20dp.
                        // Zero or negative values also fall through.
                        if (height > 0 && height < 30 && bannerReloadCount < 1) {
                            mWebViewVideoPlayer.reload();
                            bannerReloadCount++;
                        } else {
                            // Converts dp to pixels, for example 225 at density 3.0 gives 675px.
                            // setLayoutParams then requests a new layout so the row fits the
                            // player.
                            layoutParams.height = (int) (height * mContext.getResources().getDisplayMetrics().density);
                            mWebViewVideoPlayer.setLayoutParams(layoutParams);
                            mWebViewVideoPlayer.getLayoutParams().height = (int) (height * mContext.getResources().getDisplayMetrics().density);
                            lottie_play_ic.setVisibility(View.GONE);
                            imageview_play_ic.setVisibility(View.GONE);
                            startPlayer();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * Replaces the formatted count with the raw string from the page. Visibility is not touched,
     * so a count hidden in bindView stays hidden.
     */
    @JavascriptInterface
    public void sendVideoViewCount(String view_count) {
        if (view_count != null) {
            Log.e(TAG, "TV view count : " + view_count);
            mTxtViewCount.post(() -> mTxtViewCount.setText(view_count));
        }
    }
}
