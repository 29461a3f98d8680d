/*
 * Binds one article to a staggered-grid card: a Glide-loaded cover image, relative post time, bold
 * or normal title for unread or read, a view count, and share, open and bookmark actions.
 * Favourite state is cached on the article as a Boolean that may be null; null starts a Room
 * lookup on a background thread, and the result is posted back to the main thread. The bookmark
 * view's tag holds the bound article so late results can tell whether the row was rebound. Read
 * state lives in the "readNews" preference string as bracketed IDs. recycledView should run when
 * the row is recycled so pending image loads stop.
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
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ShareMenuAdapter;
import com.cyrivan.chinapress.databinding.CardviewArticleStaggeredgridImageBinding;
import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.utils.CustomTarget;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ArticleStaggeredGridImageViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private RequestManager mGlideRequestManager;
    private CardviewArticleStaggeredgridImageBinding binding;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private int screenWidth;
    private MainMenu mMenu;
    private String mMainFragment;
    /**
     * Target returned by the last cover-image load, kept so recycledView can cancel it.
     */
    private CustomTarget<Bitmap> mPhotoTarget;

    public ArticleStaggeredGridImageViewHolder(@NonNull CardviewArticleStaggeredgridImageBinding binding, Context context, MobileArticleClickedViewModel mobileArticleClickedViewModel, RequestManager glideRequestManager, MainMenu menu, String mainFragment) {
        super(binding.getRoot());
        this.mContext = context;
        this.mGlideRequestManager = glideRequestManager;
        this.mMobileArticleClickedViewModel = mobileArticleClickedViewModel;
        this.mMenu = menu;
        this.mMainFragment = mainFragment;
        this.binding = binding;
        screenWidth = FunctionHelper.getDisplayWidth(context);
    }

    /**
     * Resolves an unknown favourite state from the local database, then updates the icon only if
     * this row still shows the same article.
     */
    private void lookUpFavouriteOnLocalDB(ArticleAds article) {
        AsyncTask.execute(() -> {
            // An ID that does not parse stays 0, so the lookup runs with id 0 rather than failing.
            int id = 0;
            try {
                id = Integer.parseInt(article.getID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Runs on the AsyncTask executor because Room queries are not allowed on the main
            // thread; a positive count means the article is saved.
            int check = MyRoomDatabase.getDatabase(mContext).favouriteDAO().getFavourite(id);
            // Views may only be touched on the main thread, so the result is handed back through a
            // main-looper Handler.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            int finalCheck = check;
            mainHandler.post(() -> {
                // A row rebound to another article only caches the result and leaves the icon.
                if (binding.imgBookmark.getTag() != article) {
                    article.setIsFavourite(finalCheck > 0);
                    return;
                }
                if (finalCheck > 0) {
                    binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                    article.setIsFavourite(true);
                } else {
                    // uiMode masked with UI_MODE_NIGHT_MASK equals UI_MODE_NIGHT_YES only in dark
                    // theme, which selects the white outline icon; otherwise the dark outline is
                    // used.
                    boolean nightModeFlags = (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                    if (nightModeFlags) {
                        //dark mode
                        binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                    } else {
                        binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                    }
                    article.setIsFavourite(false);
                }
            });
        });
    }

    /**
     * Called for every bind; all listeners are set again each time so they capture the current
     * articleAds, not an earlier one.
     */
    public void bindView(ArticleAds articleAds) {
        // Identity tag compared by reference in lookUpFavouriteOnLocalDB to detect that this row
        // now shows a different article.
        binding.imgBookmark.setTag(articleAds);
        binding.cvNewsItem.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_slide_bottom_top));
        // null means not looked up yet; true or false is a cached result and is drawn at once
        // without a query.
        if (articleAds.isFavourite() == null) {
            lookUpFavouriteOnLocalDB(articleAds);
        } else if (articleAds.isFavourite()) {
            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
        } else {
            boolean nightModeFlags = (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            if (nightModeFlags) {
                //dark mode
                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
            } else {
                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
            }
        }
        String cover_image = articleAds.getCover_image();
        Log.e("BigImageViewHolder", "Cover image : " + cover_image);
        // Loads a thumbnail at 0.1 of full size first, decodes as RGB_565 (2 bytes per pixel
        // instead of 4 for ARGB_8888), and caches both source and decoded data on disk; the
        // default drawable serves as placeholder and error image.
        mPhotoTarget = mGlideRequestManager.asBitmap()
                .thumbnail(0.1f)
                .apply(
                        new RequestOptions()
                                .format(DecodeFormat.PREFER_RGB_565)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.cp_default)
                                .placeholder(R.drawable.cp_default)
                ).load(cover_image)
                .into(new CustomTarget<Bitmap>() {
                    // Left empty; recycledView clears the image view directly.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        //nothing
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Shows the error drawable set in the RequestOptions when the URL is null
                        // or the load fails.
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

        String time = DateTimeHelper.calculateTimeMilliseconds(articleAds.getPost_date());
        binding.newsTimeLabel.setText(time);

        // Read IDs are stored wrapped in brackets so a lookup for "[4]" does not match a stored
        // "[42]".
        String read = SharedPreferencesHelper.getString("readNews");
        if (read.contains("[" + articleAds.getID() + "]")) {
            binding.newsTitle.setTypeface(null, Typeface.NORMAL);
        } else {
            binding.newsTitle.setTypeface(null, Typeface.BOLD);
        }

        binding.newsTitle.setText(FunctionHelper.fromHtml(articleAds.getPost_title()));

        // View count
        int viewCount = 0;
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a missing
        // count hides the label just like a zero count does; for example "1500" shows the label
        // and "0" hides it.
        try {
            viewCount = Integer.parseInt(articleAds.getView_count());
            if (viewCount > 0) {
                binding.newsClickNumberLabel.setVisibility(View.VISIBLE);
                binding.newsClickNumberLabel.setText(mContext.getString(R.string.tv_article_view, FunctionHelper.getViewCount(viewCount)));
            } else {
                binding.newsClickNumberLabel.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            binding.newsClickNumberLabel.setVisibility(View.GONE);

        }

        binding.cvNewsItem.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Without a view model the tap does nothing, and the article is not marked read
                // either.
                if (mMobileArticleClickedViewModel != null) {
                    //mark as read
                    String id = articleAds.getID();
                    // Re-reads the preference at tap time since other rows may have appended IDs
                    // since bind; appending only when absent keeps each ID once.
                    String read = SharedPreferencesHelper.getString("readNews");
                    if (!read.contains("[" + id + "]")) {
                        read += "[" + id + "]";
                        SharedPreferencesHelper.putString("readNews", read);
                    }
                    // Unbolds the title at once so the row looks read without waiting for a
                    // rebind.
                    binding.newsTitle.setTypeface(null, Typeface.NORMAL);

                    mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(articleAds);
                }
            }
        });

        // The share text is the title and short URL on separate lines; the adapter is created only
        // for its side effect of showing the share menu.
        binding.imgShare.setOnClickListener(v -> {
            try {
                String title = articleAds.getPost_title();
                String url = articleAds.getShort_url();
                String share = title + "\n" + url;
                new ShareMenuAdapter(mContext, share, title, url);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });

        binding.imgBookmark.setOnClickListener(v -> {
            //Save to room database favourite
            if (articleAds.isFavourite() == null) {
                return;
            }
            if (articleAds.isFavourite()) {
                //is favourite.
                AsyncTask.execute(() -> {
                    int id = 0;
                    try {
                        id = Integer.parseInt(articleAds.getID());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Deletes off the main thread; the returned count tells whether a row was
                    // removed.
                    long check = MyRoomDatabase.getDatabase(mContext).favouriteDAO().deleteFavourite(id);
                    long finalCheck = check;
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        if (finalCheck > 0) {
                            boolean nightModeFlags = (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                            if (nightModeFlags) {
                                //dark mode
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                            } else {
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                            }
                            articleAds.setIsFavourite(false);
                            Toast.makeText(mContext, "收藏已删除", Toast.LENGTH_SHORT).show();
                        } else {
                            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                            articleAds.setIsFavourite(true);
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            } else {
                // not favourite
                int id = 0;
                try {
                    id = Integer.parseInt(articleAds.getID());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String coverImage = articleAds.getCover_image();
                if (coverImage == null) {
                    coverImage = "";
                }
                String postDate = articleAds.getPost_date();
                // Uses the current time when the article has no date, formatted with Locale.US so
                // the digits in "yyyy-MM-dd HH:mm:ss" stay ASCII whatever the device locale.
                if (postDate == null) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    postDate = simpleDateFormat.format(calendar.getTime());
                }

                Favourite favSaved = new Favourite();
                favSaved.setNews_id(id);
                favSaved.setTitle(articleAds.getPost_title());
                favSaved.setDatetime(postDate);
                favSaved.setImg_url(coverImage);
                favSaved.setCategory("");
                favSaved.setCategory_color("");
                favSaved.setWebview_url(articleAds.getWebview_url());
                favSaved.setShort_url(articleAds.getShort_url());
                // Records which screen saved the favourite, taken from the constructor argument.
                favSaved.setIsMainFragment(mMainFragment);
                if (articleAds.getView_count() != null) {
                    favSaved.setView_count(articleAds.getView_count());
                }
                AsyncTask.execute(() -> {
                    // A positive return from insertFav is treated as success; any other value
                    // resets the icon and the cached flag to not favourite.
                    long check = MyRoomDatabase.getDatabase(mContext).favouriteDAO().insertFav(favSaved);
                    long finalCheck = check;
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        if (finalCheck > 0) {
                            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                            articleAds.setIsFavourite(true);
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            boolean nightModeFlags = (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                            if (nightModeFlags) {
                                //dark mode
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                            } else {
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

    /**
     * Clears Glide's request on the photo view and the stored target so a late bitmap cannot be
     * drawn into a row already reused for another article.
     */
    public void recycledView() {
        mGlideRequestManager.clear(binding.newsPhoto);
        if (mPhotoTarget != null) {
            mGlideRequestManager.clear(mPhotoTarget);
        }
    }
}
