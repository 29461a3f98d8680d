/*
 * Binds one TV listing into a RecyclerView row: it sizes the title and player to the screen width,
 * shows the thumbnail and view count, keeps the bookmark icon in step with the local favourites
 * table, and plays the video in an embedded WebView when the thumbnail is tapped. Database work
 * runs on AsyncTask's executor, and each result is posted back to the main looper before any view
 * is touched. The player page talks back through the AppInterface bridge: sendMessage reports the
 * player height, which resizes the WebView and then calls the page's startPlayer(), and
 * sendVideoViewCount replaces the view count text. bindView must run before any click or bridge
 * callback, and recyclerView() stops playback and unloads the page and thumbnail.
 */
package com.cyrivan.chinapress.tv.viewholder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Configuration;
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
import com.cyrivan.chinapress.favourite.model.FavouriteTV;
import com.cyrivan.chinapress.room.MyRoomDatabase;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TVListingViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = TVListingViewHolder.class.getSimpleName();
    private ViewholderTvListingBinding binding;
    private RequestManager mGlideRequestManager;
    private Context mContext;
    /**
     * Full-screen dialog holding the WebView's custom view; it is created in onShowCustomView and
     * dismissed in onHideCustomView.
     */
    private Dialog dialog_video_player;
    private TVBottomTabFragment mParentFragment;
    /**
     * Number of reloads sendMessage has done for the current binding; it is capped at one and
     * reset to 0 by bindView.
     */
    private int bannerReloadCount = 0;
    /**
     * Listing most recently passed to bindView; a late database result compares against it so that
     * it skips icon updates once the row has been rebound to another listing.
     */
    private TVListing mBoundListing;

    @SuppressLint("SetJavaScriptEnabled")
    public TVListingViewHolder(@NonNull ViewholderTvListingBinding binding,
                               Context context,
                               RequestManager glideRequestManager,
                               TVBottomTabFragment parentFragment) {
        super(binding.getRoot());
        this.binding = binding;
        this.mContext = context;
        this.mParentFragment = parentFragment;
        this.mGlideRequestManager = glideRequestManager;
        // Resolves the theme's card background for the WebView. With resolveRefs true, a reference
        // attribute yields a resource id, while a plain color literal leaves resourceId at 0 and
        // puts the color in data.
        TypedValue typedValue = new TypedValue();
        mContext.getTheme().resolveAttribute(R.attr.backgroundCardColor, typedValue, true);
        // If the returned resource ID is not 0, use the resource reference.
        if (typedValue.resourceId != 0) {
            this.binding.webviewTvPlayer.setBackgroundResource(typedValue.resourceId);
        } else {
            this.binding.webviewTvPlayer.setBackgroundColor(typedValue.data);
        }
    }

    /**
     * Reads whether the listing is a favourite off the main thread and caches the answer on the
     * listing object, so later binds of the same object skip the query. The cached flag is written
     * even if the row has moved on, but the icon only changes while this listing is still the
     * bound one.
     */
    private void lookUpFavouriteOnLocalDB(TVListing tvListing) {
        AsyncTask.execute(() -> {
            String id = null;
            try {
                id = tvListing.getId();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Returns the number of favourite rows matching the id; any count above zero means
            // bookmarked.
            int count = MyRoomDatabase.getDatabase(mContext).favouriteTVDao().getFavouriteTV(id);
            // Room queries are not allowed on the main thread by default, and views may only be
            // changed on it, hence the hop back through the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                tvListing.setIsFavourite(count > 0);
                if (tvListing != mBoundListing) return;
                if (count > 0) {
                    binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                    tvListing.setIsFavourite(true);
                } else {
                    boolean isDarkModeOn =
                            (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                                    == Configuration.UI_MODE_NIGHT_YES;
                    // The unbookmarked icon depends on night mode: a white outline on dark themes
                    // and a dark one otherwise. The same choice is repeated wherever the icon is
                    // reset below.
                    if (isDarkModeOn) binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                    else binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                    tvListing.setIsFavourite(false);
                }
            });
        });
    }


    /**
     * Runs the startPlayer() JavaScript function of whatever page the WebView currently holds.
     */
    private void startPlayer() {
        if (binding.webviewTvPlayer != null) {
            binding.webviewTvPlayer.loadUrl("javascript:startPlayer()");
        }
    }

    private void stopPlayer() {
        if (binding.webviewTvPlayer != null) {
            binding.webviewTvPlayer.loadUrl("javascript:stopPlayer()");
        }
    }

    /**
     * Fills the row for tvListing and replaces every listener, so each click acts on the listing
     * from the latest bind. isPaused chooses between WebView.onPause and onResume.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void bindView(boolean isPaused, TVListing tvListing) {
        // Screen width in dp; a width of 600 or more takes the wide layout.
        int value = ConvertPixelDPHelper.convertPixelsToDp(mContext, FunctionHelper.getDisplayWidth(mContext));
        if (value >= 600) {
            // Worked example: a width of 800 dp gives (800 × 0.35 × 0.75) / 7.5 = 28, so the title
            // is 30 sp and the player and thumbnail are each 400 dp tall.
            int textSize = (int) ((value * 0.35 * 0.75) / 7.5);
            binding.txtTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 2);
            int height = value / 2;
            binding.webviewTvPlayer.getLayoutParams().height =
                    ConvertPixelDPHelper.convertDpToPixel(mContext, height);
            binding.imgTvThumbnail.getLayoutParams().height =
                    ConvertPixelDPHelper.convertDpToPixel(mContext, height);
        } else {
            // Worked example: a width of 360 dp gives 94.5 / 5.5 = 17.18, truncated to 17, so the
            // title is 19 sp; the player and thumbnail stay fixed at 200 dp.
            int textSize = (int) ((value * 0.35 * 0.75) / 5.5);
            binding.txtTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 2);
            binding.webviewTvPlayer.getLayoutParams().height =
                    ConvertPixelDPHelper.convertDpToPixel(mContext, 200.0F);
            binding.imgTvThumbnail.getLayoutParams().height =
                    ConvertPixelDPHelper.convertDpToPixel(mContext, 200.0F);
        }
        if (isPaused) binding.webviewTvPlayer.onPause();
        else binding.webviewTvPlayer.onResume();
        // Resets the row to its idle state: thumbnail and play icon shown, loading animation
        // hidden, and the WebView invisible rather than gone so that it keeps its layout height.
        // Without this, a recycled row could keep showing the player state of its previous
        // listing.
        bannerReloadCount = 0;
        binding.imgTvThumbnail.setVisibility(View.VISIBLE);
        binding.imageviewPlayIc.setVisibility(View.VISIBLE);
        binding.lottiePlayIc.setVisibility(View.GONE);
        binding.webviewTvPlayer.setVisibility(View.INVISIBLE);

        // Load Video View Count
        if (tvListing.getVideo_view_count() != null) {
            binding.txtTvViewCount.setVisibility(View.VISIBLE);
            String viewCountText = tvListing.getVideo_view_count();
            // A view count that is not an integer string hides the view count.
            try {
                // An integer string such as "1500" is formatted by FunctionHelper.getViewCount and
                // then inserted into the tv_view_count string resource.
                int totalViewCount = Integer.parseInt(viewCountText);
                String videoViewCount =
                        FunctionHelper.getViewCount(totalViewCount);
                binding.txtTvViewCount.setText(mContext.getString(R.string.tv_view_count, videoViewCount));
            } catch (NumberFormatException e) {
                binding.txtTvViewCount.setVisibility(View.GONE);
            }
        } else binding.txtTvViewCount.setVisibility(View.GONE);

        // Load Video Thumbnail
        mGlideRequestManager.asBitmap()
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(tvListing.getPost_thumbnail())
                .into(binding.imgTvThumbnail);

        // Load Bookmark Btn State
        mBoundListing = tvListing;
        // A null flag means the database has not yet been consulted for this object, so the icon
        // is set asynchronously; otherwise the cached value decides it at once.
        if (tvListing.isFavourite() == null) lookUpFavouriteOnLocalDB(tvListing);
        else {
            if (tvListing.isFavourite()) {
                binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
            } else {
                boolean isDarkModeOn =
                        (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                                == Configuration.UI_MODE_NIGHT_YES;
                if (isDarkModeOn) binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                else binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);

            }
        }

        // Shares the title and the player URL on separate lines; ShareMenuAdapter receives both
        // the combined text and the two parts.
        binding.imgShare.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    String link = TvURLBuilder.buildTVPlayerURL(tvListing.getId());
                    String title = tvListing.getPost_title();
                    new ShareMenuAdapter(mContext, title + "\n" + link, title, link);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // The action follows the cached flag; while the database lookup has not returned yet, a
        // tap adds the favourite.
        binding.imgBookmark.setOnClickListener(v -> {
            // Removes the favourite by id. If no row is deleted, the icon and flag switch to
            // bookmarked instead, and the same toast as a successful add is shown.
            if (Boolean.TRUE.equals(tvListing.isFavourite())) {
                AsyncTask.execute(() -> {
                    String id = tvListing.getId();
                    long effectedRow = MyRoomDatabase.getDatabase(mContext).favouriteTVDao().deleteFavouriteTV(id);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (effectedRow > 0) {
                            boolean isDarkModeOn =
                                    (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                                            == Configuration.UI_MODE_NIGHT_YES;
                            if (isDarkModeOn)
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                            else binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                            tvListing.setIsFavourite(false);
                            Toast.makeText(mContext, "收藏已删除", Toast.LENGTH_SHORT).show();
                        } else {
                            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                            tvListing.setIsFavourite(true);
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            } else {
                // Builds the favourite record from the listing. A missing post date falls back to
                // the current local time in yyyy-MM-dd HH:mm:ss form, and the video view count is
                // copied only when present.
                String id = null;
                try {
                    id = tvListing.getId();
                    Log.e("TVListing", "Here : " + tvListing.getId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String postDate = tvListing.getPost_date();
                if (postDate == null) {
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    postDate = format.format(cal.getTime());
                }
                FavouriteTV favouriteTV = new FavouriteTV();
                favouriteTV.setId(id);
                favouriteTV.setPost_title(tvListing.getPost_title());
                favouriteTV.setPost_date(postDate);
                favouriteTV.setPost_content(tvListing.getPost_content());
                favouriteTV.setPost_thumbnail(tvListing.getPost_thumbnail());
                if (tvListing.getVideo_view_count() != null)
                    favouriteTV.setVideo_view_count(tvListing.getVideo_view_count());

                AsyncTask.execute(() -> {
                    long rowId = MyRoomDatabase.getDatabase(mContext)
                            .favouriteTVDao()
                            .insertFavTV(favouriteTV);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // A positive row id means the insert succeeded; otherwise the icon and
                        // flag return to unbookmarked and a failure toast is shown.
                        if (rowId > 0) {
                            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                            tvListing.setIsFavourite(true);
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            boolean isDarkModeOn =
                                    (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                                            == Configuration.UI_MODE_NIGHT_YES;
                            if (isDarkModeOn)
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                            else binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                            tvListing.setIsFavourite(false);
                            Toast.makeText(mContext, "故障: 收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            }
        });

        // The title and the more link both hand the listing's content page URL to the parent
        // fragment; with no parent fragment, a tap does nothing.
        binding.txtTvTitle.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mParentFragment != null) {
                    String newsUrl = TvURLBuilder.buildTvContentPageURL(tvListing.getId(), mContext.getResources());
                    mParentFragment.setWebContentPageUrl(newsUrl);
                }
            }
        });
        binding.txtTvMore.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mParentFragment != null) {
                    String newsUrl = TvURLBuilder.buildTvContentPageURL(tvListing.getId(), mContext.getResources());
                    mParentFragment.setWebContentPageUrl(newsUrl);
                }
            }
        });
        // Swaps the thumbnail for the WebView and shows the loading animation until sendMessage
        // reports the player height. onResume is called first because bindView may have left the
        // WebView paused.
        binding.imgTvThumbnail.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                binding.imageviewPlayIc.setVisibility(View.GONE);
                binding.lottiePlayIc.setVisibility(View.VISIBLE);
                binding.imgTvThumbnail.setVisibility(View.GONE);
                binding.webviewTvPlayer.setVisibility(View.VISIBLE);
                binding.webviewTvPlayer.onResume();
                String playerUrl = TvURLBuilder.buildTVPlayerURL(tvListing.getId());
                binding.webviewTvPlayer.loadUrl(playerUrl);
            }
        });
        binding.txtTvTitle.setText(FunctionHelper.fromHtml(tvListing.getPost_title()));
        binding.txtTvDescriptions.setText(FunctionHelper.fromHtml(tvListing.getPost_content()));
        binding.txtTvDateTime.setText(DateTimeHelper.calculateTimeMilliseconds(tvListing.getPost_date()));
        binding.webviewTvPlayer.setVerticalScrollBarEnabled(false);
        binding.webviewTvPlayer.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = binding.webviewTvPlayer.getSettings();
        // JavaScript is needed for the player page and the AppInterface bridge. Dropping the
        // gesture requirement lets playback start from startPlayer() without a tap inside the
        // page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Exposes this holder's @JavascriptInterface methods to the page as window.AppInterface;
        // the same name is registered again on each bind.
        binding.webviewTvPlayer.addJavascriptInterface(this, "AppInterface");
        // Links the page navigates to open in a Custom Tab, and returning true keeps the WebView
        // on the player page.
        binding.webviewTvPlayer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FunctionHelper.loadCustomChromeTab(mContext, url);
                return true;
            }
        });
        binding.webviewTvPlayer.setWebChromeClient(
                new MyWebChromeClient(mContext) {
                    @Override
                    public boolean onCreateWindow(
                            WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                        FunctionHelper.loadCustomChromeTab(mContext, view.getUrl());
                        return true;
                    }

                    @Override
                    public void onHideCustomView() {
                        if (dialog_video_player != null) dialog_video_player.dismiss();
                        super.onHideCustomView();
                    }

                    @Override
                    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                        super.onShowCustomView(view, callback);
                        // Full-screen video is shown in a transparent, match-parent dialog;
                        // onHideCustomView dismisses that dialog before the superclass handles the
                        // exit.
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
     * Stops playback through the page, cancels any pending thumbnail load, and loads about:blank
     * so the old player page is unloaded. stopPlayer is issued before the page is replaced so that
     * the call is aimed at the player page.
     */
    public void recyclerView() {
        stopPlayer();
        mGlideRequestManager.clear(binding.imgTvThumbnail);
        binding.webviewTvPlayer.loadUrl("about:blank");
    }

    /**
     * Called by the page with its player height in dp, as a string. Bridge methods run on a
     * WebView background thread, so all view work is posted to the WebView's UI thread. A null
     * height is ignored, and a non-numeric one is only printed as a stack trace.
     */
    @JavascriptInterface
    public void sendMessage(String height) {
        if (binding.webviewTvPlayer != null && height != null) {
            binding.webviewTvPlayer.post(() -> {
                ViewGroup.LayoutParams params = binding.webviewTvPlayer.getLayoutParams();
                try {
                    int heightValue = Integer.parseInt(height);
                    Log.e(TAG, "TV height : " + heightValue);
                    // A reported height between 1 and 29 dp triggers one page reload per bound
                    // item; bindView resets bannerReloadCount. A height of 0 or less falls through
                    // and sets the height directly.
                    if ((heightValue > 0 && heightValue < 30) && bannerReloadCount < 1) {
                        binding.webviewTvPlayer.reload();
                        bannerReloadCount++;
                    } else {
                        // Converts dp to pixels: a reported 180 on a density-3 screen gives 540
                        // px. Once the WebView is sized, both play icons are hidden and the page's
                        // startPlayer() is called.
                        params.height = ((int) (heightValue * mContext.getResources().getDisplayMetrics().density));
                        binding.webviewTvPlayer.setLayoutParams(params);
                        binding.webviewTvPlayer.getLayoutParams().height = params.height;
                        binding.lottiePlayIc.setVisibility(View.GONE);
                        binding.imageviewPlayIc.setVisibility(View.GONE);
                        startPlayer();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Called by the page with a view count. The text is set exactly as received, without the
     * tv_view_count format used in bindView, and the view's visibility is left as bindView set it.
     */
    @JavascriptInterface
    public void sendVideoViewCount(String viewCount) {
        if (viewCount != null) {
            Log.e(TAG, "TV view count : " + viewCount);
            binding.txtTvViewCount.post(() -> binding.txtTvViewCount.setText(viewCount));
        }
    }
}
