/*
 * Binds one saved TV favourite into a RecyclerView row that shows a thumbnail until it is tapped,
 * then swaps in a WebView that loads the player page for the listing's id. The page reports back
 * through the AppInterface JavaScript bridge. sendMessage passes the rendered video height, which
 * either triggers one reload or resizes the WebView and calls startPlayer(). sendVideoViewCount
 * replaces the view count text. bindView must run on every bind because it resets the WebView, the
 * visibility states and bannerReloadCount left by the previous item.
 */
package com.cyrivan.chinapress.favourite.viewholder;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ShareMenuAdapter;
import com.cyrivan.chinapress.databinding.ViewholderTvListingBinding;
import com.cyrivan.chinapress.eventbus.RefreshChilliboomEvent;
import com.cyrivan.chinapress.favourite.model.FavouriteTV;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.tv.ui.TVContentPageActivity;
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

import org.greenrobot.eventbus.EventBus;

public class FavouriteTvViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "FavouriteTvViewHolder";
    private Context mContext;
    private ViewholderTvListingBinding binding;
    /**
     * Glide object
     */
    private RequestManager mGlideRequestManager;
    /**
     * Full-screen dialog created in onShowCustomView and dismissed in onHideCustomView; each new
     * custom view replaces the reference.
     */
    private Dialog dialog_video_player;
    /**
     * Counts reloads caused by a too-small reported height; bindView sets it back to 0, so each
     * bound item reloads at most once.
     */
    private int bannerReloadCount = 0;

    public FavouriteTvViewHolder(@NonNull ViewholderTvListingBinding binding, Context mContext
            , RequestManager mGlideRequestManager) {
        super(binding.getRoot());
        this.binding = binding;
        this.mContext = mContext;
        this.mGlideRequestManager = mGlideRequestManager;

        // If backgroundCardColor resolves to a resource id, that resource becomes the WebView
        // background; otherwise value.data is used directly as a colour.
        final TypedValue value = new TypedValue();
        this.mContext.getTheme().resolveAttribute(R.attr.backgroundCardColor, value, true);
        int highlightedBackground = value.resourceId;
        if (highlightedBackground != 0) {
            this.binding.webviewTvPlayer.setBackgroundResource(highlightedBackground);
        } else {
            this.binding.webviewTvPlayer.setBackgroundColor(value.data);
        }
    }

    private void startPlayer() {

        // Runs the page's own startPlayer() function through a javascript: URL, so the player page
        // must define it.
        if (binding.webviewTvPlayer != null) {
            binding.webviewTvPlayer.loadUrl("javascript:startPlayer()");
        }
    }

    public void bindView(final boolean isAudioPlayerRunning, final FavouriteTV tvListing) {

        // Width in dp picks the layout. For example, 800dp gives 800*0.35*0.75 = 210, and 210/7.5
        // = 28, so the title is 30sp with a 400dp player. At 360dp the same height of 94.5 divided
        // by 5.5 gives 17, so the title is 19sp with a fixed 200dp player.
        int dps = ConvertPixelDPHelper.convertPixelsToDp(mContext, FunctionHelper.getDisplayWidth(mContext));
        if (dps >= 600) {
            double height = dps * 0.35 * 0.75;
            double textSize = height / 7.5;
            binding.txtTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) textSize + 2);

            int viewHeight = dps / 2;
            binding.webviewTvPlayer.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, viewHeight);
            binding.imgTvThumbnail.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, viewHeight);
        } else {
            double height = dps * 0.35 * 0.75;
            double textSize = height / 5.5;
            binding.txtTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) textSize + 2);

            binding.webviewTvPlayer.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, 200);
            binding.imgTvThumbnail.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, 200);
        }

        // Pauses the WebView while audio plays elsewhere; the thumbnail click resumes it again.
        if (isAudioPlayerRunning) {
            binding.webviewTvPlayer.onPause();
        } else {
            binding.webviewTvPlayer.onResume();
        }

        // A recycled holder may still hold the previous item's player. Loading about:blank and
        // restoring the thumbnail and play icon puts the row back in its idle state.
        bannerReloadCount = 0;
        binding.webviewTvPlayer.loadUrl("about:blank");
        binding.imgTvThumbnail.setVisibility(View.VISIBLE);
        binding.imageviewPlayIc.setVisibility(View.VISIBLE);
        binding.lottiePlayIc.setVisibility(View.GONE);
        binding.webviewTvPlayer.setVisibility(View.INVISIBLE);

        if (tvListing.getVideo_view_count() != null) {
            binding.txtTvViewCount.setVisibility(View.VISIBLE);
            // Stored count text that is not an integer string hides the view count.
            try {
                int count = Integer.parseInt(tvListing.getVideo_view_count());
                binding.txtTvViewCount.setText(mContext.getString(R.string.tv_view_count,
                        FunctionHelper.getViewCount(count)));
            } catch (NumberFormatException e) {
                binding.txtTvViewCount.setVisibility(View.GONE);
            }
        } else {
            binding.txtTvViewCount.setVisibility(View.GONE);
        }

        // Restores the filled icon, since a recycled holder may still show the border icon set by
        // an earlier bookmark click.
        binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);

        // RGB_565 stores 2 bytes per pixel instead of 4, and DiskCacheStrategy.ALL caches both the
        // source and the decoded image.
        mGlideRequestManager.asBitmap()
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(tvListing.getPost_thumbnail())
                .into(binding.imgTvThumbnail);

        binding.imgShare.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    // The player URL is only shared here; the WebView is not loaded.
                    String playerURL = TvURLBuilder.buildTVPlayerURL(tvListing.getId());
                    String title = tvListing.getPost_title();
                    new ShareMenuAdapter(mContext, title + "\n" + playerURL
                            , title, playerURL);
                } catch (ActivityNotFoundException anf) {
                    anf.printStackTrace();
                }
            }
        });

        binding.imgBookmark.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The icon changes right away, before the background delete has finished.
                binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
                AsyncTask.execute(() -> {
                    String id = tvListing.getId();
                    // The Room delete runs on an AsyncTask executor thread, because Room queries
                    // are not allowed on the main thread.
                    long delId = MyRoomDatabase.getDatabase(mContext).favouriteTVDao()
                            .deleteFavouriteTV(id);

                    // Toast and EventBus work is posted back to the main looper. The toast appears
                    // only when the DAO returns a positive count, but the refresh event is posted
                    // either way.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (delId > 0) {
                            Toast.makeText(mContext, "收藏已删除", Toast.LENGTH_SHORT).show();
                        }
                        EventBus.getDefault().post(new RefreshChilliboomEvent(true));
                    });
                });
            }
        });

        binding.txtTvTitle.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Title and "more" clicks both open the same content page, keyed by the "tv_id"
                // extra.
                Intent moreIntent = new Intent(mContext, TVContentPageActivity.class);
                moreIntent.putExtra("tv_id", tvListing.getId());
                mContext.startActivity(moreIntent);
            }
        });

        binding.txtTvMore.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent moreIntent = new Intent(mContext, TVContentPageActivity.class);
                moreIntent.putExtra("tv_id", tvListing.getId());
                mContext.startActivity(moreIntent);
            }
        });

        binding.imgTvThumbnail.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Shows the lottie animation while the player page loads; sendMessage later hides
                // it once a usable height arrives.
                binding.imageviewPlayIc.setVisibility(View.GONE);
                binding.lottiePlayIc.setVisibility(View.VISIBLE);

                binding.imgTvThumbnail.setVisibility(View.GONE);
                binding.webviewTvPlayer.setVisibility(View.VISIBLE);
                // Resumes the WebView, undoing any pause applied in bindView.
                binding.webviewTvPlayer.onResume();
                String playerURL = TvURLBuilder.buildTVPlayerURL(tvListing.getId());
                binding.webviewTvPlayer.loadUrl(playerURL);
            }
        });

        binding.txtTvTitle.setText(FunctionHelper.fromHtml(tvListing.getPost_title()));
        binding.txtTvDescriptions.setText(FunctionHelper.fromHtml(tvListing.getPost_content()));
        // The post date is converted by DateTimeHelper before display.
        binding.txtTvDateTime.setText(DateTimeHelper.calculateTimeMilliseconds(tvListing.getPost_date()));

        binding.webviewTvPlayer.setVerticalScrollBarEnabled(false);
        binding.webviewTvPlayer.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = binding.webviewTvPlayer.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets startPlayer() begin playback from script without a tap inside the page.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Exposes the @JavascriptInterface methods of this holder, sendMessage and
        // sendVideoViewCount, to page script under the name AppInterface.
        binding.webviewTvPlayer.addJavascriptInterface(this, "AppInterface");

        binding.webviewTvPlayer.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on the player page and sends every navigation
                // to a custom tab instead.
                FunctionHelper.loadCustomChromeTab(mContext, url);
                return true;
            }
        });

        binding.webviewTvPlayer.setWebChromeClient(new MyWebChromeClient(mContext) {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Popup requests open the WebView's current URL in a custom tab; returning true
                // reports the request as handled.
                FunctionHelper.loadCustomChromeTab(mContext, view.getUrl());
                return true;
            }

            @Override
            public void onHideCustomView() {
                // The dialog is dismissed before super runs, so the full-screen view leaves
                // together with its window.
                if (dialog_video_player != null) {
                    dialog_video_player.dismiss();
                }
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The player's full-screen view is placed in a dialog that matches the parent in
                // both dimensions and has a transparent background.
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

    @JavascriptInterface
    public void sendMessage(final String message) {
        // JavascriptInterface calls arrive on a WebView background thread, so the layout work is
        // posted to the view's UI thread.
        if (binding.webviewTvPlayer != null) {
            if (message != null) {
                binding.webviewTvPlayer.post(() -> {
                    ViewGroup.LayoutParams layoutParams = binding.webviewTvPlayer.getLayoutParams();
                    try {
                        int videoHeight = Integer.parseInt(message);
                        Log.e(TAG, "TV height : " + videoHeight);

                        // A tiny reported height means the player did not render; reload once
                        if (videoHeight > 0 && videoHeight < 30 && bannerReloadCount < 1) {
                            // For example, a first message of "20" reloads and raises the count to
                            // 1; a second "20" falls through to the resize branch.
                            binding.webviewTvPlayer.reload();
                            bannerReloadCount++;
                        } else {
                            // The height comes in dp and is scaled by density. For example, "250"
                            // at density 3 gives 750px. A "0" or a negative value also lands here
                            // and sets that height.
                            int calculatedHeight = layoutParams.height = (int) (videoHeight * mContext.getResources().getDisplayMetrics().density);
                            binding.webviewTvPlayer.setLayoutParams(layoutParams);
                            binding.webviewTvPlayer.getLayoutParams().height = calculatedHeight;

                            binding.lottiePlayIc.setVisibility(View.GONE);
                            binding.imageviewPlayIc.setVisibility(View.GONE);
                            // Playback starts only after the WebView has been sized to the
                            // reported height.
                            startPlayer();
                        }
                    } catch (NumberFormatException e) {
                        // A message that is not an integer is logged and leaves the layout and
                        // icons unchanged.
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void sendVideoViewCount(final String message) {
        if (message != null) {
            Log.e(TAG, "TV view count : " + message);
            // The raw message replaces the formatted count that bindView set; the update is posted
            // so it runs on the UI thread.
            binding.txtTvViewCount.post(() -> binding.txtTvViewCount.setText(message));
        }
    }

}
