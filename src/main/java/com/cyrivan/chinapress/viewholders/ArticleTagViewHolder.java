/*
 * Binds one article card in a RecyclerView list: headline, cover image, time and view-count
 * labels, read or unread title style, and a bookmark icon. bindView fills the card and wires three
 * click handlers. The favourite state is cached on the article as a nullable Boolean; while it is
 * null, a background Room query fills it in. Every Room access runs through AsyncTask.execute and
 * posts its result to a main-looper Handler, so views change only on the UI thread. recycledView
 * cancels the image request of the previous bind.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ShareMenuAdapter;
import com.cyrivan.chinapress.databinding.CardviewArticleSmallImageBinding;
import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.cyrivan.chinapress.utils.CustomTarget;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One holder is reused for many articles, so each bind must set every view it touches. The
 * constructor arguments stay fixed for the holder's life.
 */
public class ArticleTagViewHolder extends RecyclerView.ViewHolder {

    private CardviewArticleSmallImageBinding binding;
    private Context mContext;
    private int screenWidth;
    private RequestManager mGlideRequestManager;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private MainMenu mMenu;
    private SubMenu mSubMenu;
    /**
     * The article currently bound. The async favourite lookup compares against it to tell whether
     * the holder was rebound while the query ran.
     */
    private ArticleAds mArticle;
    /**
     * Target of the latest image request, kept so recycledView can clear it.
     */
    private CustomTarget<Bitmap> mImageTarget;

    public ArticleTagViewHolder(@NonNull CardviewArticleSmallImageBinding binding, Context context,
                                MobileArticleClickedViewModel mobileArticleClickedViewModel,
                                RequestManager glideRequestManager,
                                MainMenu menu, SubMenu subMenu) {
        super(binding.getRoot());
        this.binding = binding;
        mContext = context;
        mGlideRequestManager = glideRequestManager;
        mMobileArticleClickedViewModel = mobileArticleClickedViewModel;
        mMenu = menu;
        mSubMenu = subMenu;

        screenWidth = FunctionHelper.getDisplayWidth(mContext);
        ConvertPixelDPHelper.convertPixelsToDp(mContext, screenWidth);
    }

    /**
     * Counts stored favourites for the article's numeric ID off the main thread. It then caches
     * the answer on the article and, if the article is still bound, updates the bookmark icon.
     */
    private void lookUpFavouriteOnLocalDB(ArticleAds article) {
        AsyncTask.execute(() -> {

            // Stays 0 when the ID is not numeric, so the query then counts favourites stored under
            // 0.
            int news_id = 0;
            try {
                news_id = Integer.parseInt(article.getID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int countRows = MyRoomDatabase.getDatabase(mContext).favouriteDAO().getFavourite(news_id);

            // Views may only be changed on the main thread, so the result is posted there.
            new Handler(Looper.getMainLooper()).post(() -> {
                // If the holder now shows another article, only the cached flag is set and the new
                // article's icon is left alone. A later bind of this article then reads the flag
                // and skips the query.
                if (article != mArticle) {
                    article.setIsFavourite(countRows > 0);
                    return;
                }
                if ( countRows > 0 ) {
                    binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                    article.setIsFavourite(true);
                } else {
                    // Masking uiMode keeps only the night bits. A night theme gets the white
                    // outline icon; otherwise the dark outline is used.
                    int currentNightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK ;
                    if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                        binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                    } else {
                        // Night mode is not active, we're using the light theme
                        binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                    }
                    article.setIsFavourite(false);
                }
            });
        });
    }

    /**
     * Must run on the main thread, since it sets views directly. It records the article in
     * mArticle before anything async starts, so late lookup results can detect a rebind.
     */
    public void bindView(ArticleAds articleAds) {
        mArticle = articleAds;

        // Null means the state is not known yet. The lookup sets the icon when it finishes, and
        // until then the icon keeps whatever the previous bind left.
        if (articleAds.isFavourite() == null) {
            lookUpFavouriteOnLocalDB(articleAds);
        } else {
            if ( articleAds.isFavourite() ) {
                binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
            } else {
                int currentNightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK ;
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                } else {
                    // Night mode is not active, we're using the light theme
                    binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                }
            }
        }

        // set news image
        String imgUrl = articleAds.getCover_image();
        // A null cover falls back to a fixed default image URL, so a load request is always made.
        if ( imgUrl == null) {
            imgUrl = "http://news-portal.example/public/static_resources/img/default_image.png?q";
        }

        // thumbnail(0.1f) also loads a version at a tenth of the size, which can be shown before
        // the full image arrives.
        RequestBuilder<Bitmap> requestBuilder = mGlideRequestManager
                .asBitmap()
                .thumbnail(0.1f);

        // RGB_565 takes 2 bytes per pixel instead of 4. For example, a 1000×500 cover needs about
        // 1,000,000 bytes rather than 2,000,000. The DiskCacheStrategy.ALL setting keeps both the
        // source and the decoded result on disk.
        mImageTarget = requestBuilder.apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.cp_default)
                        .placeholder(R.drawable.cp_default))
                .load(imgUrl).into(new CustomTarget<Bitmap>() {
                    // Only the scale type is reset here; the view's current image is not replaced.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        binding.newsPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        binding.newsPhoto.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        binding.newsPhoto.setImageDrawable(placeholder);
                    }
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.newsPhoto.setImageBitmap(resource);
                    }
                });

        // show news timestamp
        String timeDescription = DateTimeHelper.calculateTimeMilliseconds(articleAds.getPost_date());
        // The same text is reused below as the fallback for the view-count label.
        binding.newsTimeLabel.setText(timeDescription);

        // set news headline
        binding.newsTitle.setText(FunctionHelper.fromHtml(articleAds.getPost_title()));

        // display view count and timestamp
        try {

            // Always hidden on this card type.
            binding.hotnewsLayout.setVisibility(View.GONE);

            // Integer.parseInt throws NumberFormatException for null or non-numeric text, which
            // takes the same fallback as a zero count. So "0", "abc" and null all show the time in
            // the count label and hide the eye icon.
            int viewCount = Integer.parseInt(articleAds.getView_count());
            if ( viewCount > 0 ) {
                binding.newsViewCountLabel.setVisibility(View.VISIBLE);
                binding.newsViewCountLabel.setText(mContext.getString(R.string.tv_article_view, FunctionHelper.getViewCount(viewCount)));
                binding.newsTimeLabel.setVisibility(View.VISIBLE);
                binding.ivEye.setVisibility(View.VISIBLE);
            } else {
                binding.newsViewCountLabel.setVisibility(View.VISIBLE);
                binding.newsViewCountLabel.setText(timeDescription);
                binding.newsTimeLabel.setVisibility(View.GONE);
                binding.ivEye.setVisibility(View.GONE);
            }

        } catch (NumberFormatException nFE) {
            binding.newsViewCountLabel.setVisibility(View.VISIBLE);
            binding.newsViewCountLabel.setText(timeDescription);
            binding.newsTimeLabel.setVisibility(View.GONE);
            binding.ivEye.setVisibility(View.GONE);
        }

        // read news list
        String readNewsListString = SharedPreferencesHelper.getString("readNews");
        // Read IDs are stored as one string of bracketed tokens, like "[7][112]". The brackets
        // keep ID 12 from matching inside 112, because "[12]" is not a substring of "[112]".
        if (readNewsListString.contains("[" + articleAds.getID() + "]")) {
            binding.newsTitle.setTypeface(null, Typeface.NORMAL);
        } else {
            binding.newsTitle.setTypeface(null, Typeface.BOLD);
        }

        // The click does nothing unless a view model was supplied.
        binding.cvNewsItem.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {

                if (mMobileArticleClickedViewModel != null) {

                    String newsId = articleAds.getID();

                    // The list is read again because other cards may have added IDs since this
                    // bind. The contains check keeps each ID from being appended twice.
                    String readNewsListString = SharedPreferencesHelper.getString("readNews");
                    if (!readNewsListString.contains("[" + newsId + "]")) {
                        SharedPreferencesHelper.putString("readNews", readNewsListString + "[" + newsId + "]");
                    }

                    binding.newsTitle.setTypeface(null, Typeface.NORMAL);

                    // The tapped article is handed on through the view model; the card itself
                    // opens nothing.
                    mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(articleAds);
                }
            }
        });

        // Share via external app
        binding.imgShare.setOnClickListener(view -> {
            try {
                String shareTitle = articleAds.getPost_title();
                String shareWebviewUrl = articleAds.getShort_url();
                // The shared text is the title and short URL on two lines.
                String shareContent = shareTitle + "\n" + shareWebviewUrl;
                // The constructor gets the shared text, title and URL; no reference to the adapter
                // is kept.
                new ShareMenuAdapter(mContext, shareContent, shareTitle, shareWebviewUrl);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });

        // Toggle bookmark
        binding.imgBookmark.setOnClickListener(v -> {

            // Ignored until the lookup has decided the state, so a tap cannot toggle an unknown
            // value.
            if (articleAds.isFavourite() == null) {
                return;
            }

            if ( articleAds.isFavourite() ) { // unbookmark

                AsyncTask.execute(() -> {

                    int newsId = 0;
                    try {
                        newsId = Integer.parseInt(articleAds.getID());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // The DAO result is checked on the main thread; a positive count means a row
                    // was removed.
                    long n = MyRoomDatabase.getDatabase(mContext).favouriteDAO().deleteFavourite(newsId);

                    new Handler(Looper.getMainLooper()).post(() -> {
                        if ( n > 0 ) {

                            int currentNightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK ;
                            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                            } else {
                                // Night mode is not active, we're using the light theme
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                            }

                            articleAds.setIsFavourite(false);

                            Toast.makeText(mContext, "收藏已删除", Toast.LENGTH_SHORT).show();

                        } else {
                            // When nothing was deleted, the article is kept marked as bookmarked
                            // and the filled icon is shown.
                            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);

                            articleAds.setIsFavourite(true);

                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                });

            } else {

                // As in the lookup, a non-numeric ID is stored under 0.
                int news_id = 0;
                try {
                    news_id = Integer.parseInt(articleAds.getID());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String cover_image = articleAds.getCover_image();
                if ( cover_image == null) {
                    cover_image = "";
                }

                String post_date = articleAds.getPost_date();
                if ( post_date == null) {
                    // With no post date, the current time is stored, formatted as year-month-day
                    // and hours:minutes:seconds with Locale.US.
                    Calendar cal = Calendar.getInstance();
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    post_date = dateFormat.format(cal.getTime());
                }

                Favourite fav = new Favourite();
                fav.setNews_id(news_id);
                fav.setTitle(articleAds.getPost_title());
                fav.setDatetime(post_date);
                fav.setImg_url(cover_image);
                fav.setCategory("");
                fav.setCategory_color("");
                fav.setWebview_url(articleAds.getWebview_url());
                // Falls back to the webview URL, so share links read from the stored favourite
                // have a value whenever a webview URL exists.
                if (articleAds.getShort_url() != null) {
                    fav.setShort_url(articleAds.getShort_url());
                } else {
                    fav.setShort_url(articleAds.getWebview_url());
                }
                // Left unset when the article has no view count, so the Favourite keeps its own
                // default.
                if (articleAds.getView_count() != null) {
                    fav.setView_count(articleAds.getView_count());
                }

                AsyncTask.execute(() -> {
                    // Only a positive result counts as a successful insert. Anything else resets
                    // the icon to the outline and shows an error toast.
                    long n = MyRoomDatabase.getDatabase(mContext).favouriteDAO().insertFav(fav);

                    new Handler(Looper.getMainLooper()).post(() -> {
                        if ( n > 0 ) {

                            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);

                            articleAds.setIsFavourite(true);

                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {

                            int currentNightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK ;
                            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                            } else {
                                // Night mode is not active, we're using the light theme
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                            }

                            articleAds.setIsFavourite(false);

                            Toast.makeText(mContext, "故障: 收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            }
        });
    }

    public void recycledView() {
        // Clearing the image target cancels any pending load. This stops a finished request for the
        // old article from drawing into the recycled card.
        mGlideRequestManager.clear(binding.newsPhoto);
        // Null if bindView never ran on this holder.
        if (mImageTarget != null) {
            mGlideRequestManager.clear(mImageTarget);
        }
    }
}
