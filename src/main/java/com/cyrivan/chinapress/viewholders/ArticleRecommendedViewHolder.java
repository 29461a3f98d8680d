/*
 * Binds one recommended article to a small-image card in a RecyclerView list, showing its cover,
 * title, relative time, view or emoji count and bookmark state. bindView is the entry point: it
 * records the bound article, starts the Glide cover load, reads the read-news list from shared
 * preferences and wires the open, share and bookmark clicks. Favourite lookups and changes run on
 * a background thread through the Room favourite DAO and post results back to the main looper,
 * where mBoundArticle guards against updating a card that has since been rebound. recycledView
 * should be called when the holder is recycled so that pending cover loads are cleared.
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the dependencies passed in by its creator; no per-item state is kept apart from
 * mBoundArticle and mCoverTarget, which bindView resets on each call.
 */
public class ArticleRecommendedViewHolder extends RecyclerView.ViewHolder {

    /**
     * View binding for the card; every view this holder changes is reached through it.
     */
    private CardviewArticleSmallImageBinding binding;
    // Main Menu
    private MainMenu mMenu;
    // Sub Menu
    private SubMenu mSubMenu;
    /**
     * Used both for the cover photo in bindView and for the sub menu icon in handleEmojiCategory.
     */
    private RequestManager mGlideRequestManager;// for Bitmap data
    // Helper
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private Context mContext;
    private int screenWidth;
    /**
     * Copied into each Favourite saved from this card.
     */
    private String mMainFragment;
    /**
     * The article last passed to bindView. Background callbacks compare against it by reference to
     * tell whether the card still shows the article they were started for.
     */
    private ArticleAds mBoundArticle;
    /**
     * Kept so that recycledView can cancel the cover load that bindView started.
     */
    private CustomTarget<Bitmap> mCoverTarget;

    /**
     * Only stores its arguments and reads the display width; binding an article happens later in
     * bindView.
     */
    public ArticleRecommendedViewHolder(@NonNull CardviewArticleSmallImageBinding binding, Context context, MobileArticleClickedViewModel viewModel, RequestManager glideRequestManager, MainMenu menu, SubMenu subMenu, String mainFragment) {
        super(binding.getRoot());
        this.binding = binding;
        mContext = context;
        mGlideRequestManager = glideRequestManager;
        mMobileArticleClickedViewModel = viewModel;
        mMenu = menu;
        mSubMenu = subMenu;
        mMainFragment = mainFragment;

        screenWidth = FunctionHelper.getDisplayWidth(context);
        ConvertPixelDPHelper.convertPixelsToDp(context, screenWidth);
    }

    /**
     * Handles the data shown for an emoji (sub menu)
     *
     * @param subMenu   sub menu
     * @param viewCount emoji count
     */
    private void handleEmojiCategory(String subMenu, int viewCount) {
        // Hide the normal view count
        binding.newsViewCountLabel.setVisibility(View.GONE);
        binding.ivEye.setVisibility(View.GONE);
        binding.newsTimeLabel.setVisibility(View.VISIBLE);
        binding.hotnewsLayout.setVisibility(View.VISIBLE);
        // Loads the selected sub menu's own icon into the count slot beside the number.
        mGlideRequestManager
                .asBitmap()
                .load(mSubMenu.getImage())
                .into(binding.ivCount);
        binding.emojiCount.setText(FunctionHelper.getViewCount((viewCount)));
        // Submenu list
        switch (subMenu.toLowerCase()) {
            case "最悲":
            case "关怀":
            case "最惊":
            case "最愤":
            case "最爽":
            case "1星期":
            case "24小时":
                break;
            // Any other sub category (for example one whose count came from getView_count in
            // bindView) falls back to the "x viewed" label and hides the emoji layout.
            default:
                // Show the normal label (x people viewed this)
                binding.newsViewCountLabel.setVisibility(View.VISIBLE);
                binding.hotnewsLayout.setVisibility(View.GONE);
                binding.newsViewCountLabel.setText(mContext.getString(R.string.tv_article_view, FunctionHelper.getViewCount((viewCount))));
                break;
        }
    }

    /**
     * Reads the favourite row count for this article off the main thread and caches the answer on
     * the article, so later binds of the same object skip the database. An ID that fails to parse
     * is looked up as 0.
     */
    private void lookUpFavouriteOnLocalDB(ArticleAds article) {
        // Room queries must not run on the main thread; only the view updates are posted back
        // through the main looper.
        AsyncTask.execute(() -> {
            // Check if existing in the favourite
            int newsID = 0;
            try {
                newsID = Integer.parseInt(article.getID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // DB work
            int favCount = MyRoomDatabase
                    .getDatabase(mContext)
                    .favouriteDAO()
                    .getFavourite(newsID);
            // UI change
            new Handler(Looper.getMainLooper()).post(() -> {
                // The holder may have been rebound to another article while the query ran; in that
                // case only the flag on the original article is stored and the views, which now
                // belong to the other article, are left alone.
                if (mBoundArticle != article) {
                    article.setIsFavourite(favCount > 0);
                    return;
                }
                if (favCount > 0) {
                    binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                    article.setIsFavourite(true);
                } else {
                    // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits; dark mode
                    // gets the white outline icon, light mode the dark outline one.
                    if ((mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        // Do something for dark mode
                        binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                    } else {
                        // Do something for light mode
                        binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                    }
                    article.setIsFavourite(false);
                }
            });
        });
    }

    /**
     * Used when there is no usable count: the relative time moves into the main label and the
     * separate time label is hidden, so the time is not shown twice.
     */
    private void showDefaultTimeLabel(String datetime) {
        binding.newsViewCountLabel.setVisibility(View.VISIBLE);
        binding.newsViewCountLabel.setText(datetime);
        binding.hotnewsLayout.setVisibility(View.GONE);
        binding.newsTimeLabel.setVisibility(View.GONE);
        binding.ivEye.setVisibility(View.GONE);
    }

    /**
     * Shows time, eye icon and "x viewed" text together for articles outside any sub category.
     */
    private void showDefaultViewLabel(int viewCount) {
        binding.newsViewCountLabel.setVisibility(View.VISIBLE);
        binding.newsTimeLabel.setVisibility(View.VISIBLE);
        binding.ivEye.setVisibility(View.VISIBLE);
        binding.hotnewsLayout.setVisibility(View.GONE);
        binding.newsViewCountLabel.setText(mContext.getString(R.string.tv_article_view, FunctionHelper.getViewCount((viewCount))));
    }

    /**
     * Must run for every bind because the holder is reused; each visible state (bookmark icon,
     * typeface, label visibility, listeners) is set on every path so nothing leaks from the
     * previous article.
     */
    public void bindView(ArticleAds article) {
        mBoundArticle = article;
        // Check favourite if never check before
        if (article.isFavourite() == null) {
            // isFavourite is a Boolean with three states: null means not yet checked, so the
            // database is consulted once and the result cached on the article.
            lookUpFavouriteOnLocalDB(article);
        } else if (article.isFavourite()) {
            // Change favourite UI
            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
        } else {
            // Change favourite UI
            if ((mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Do something for dark mode
                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
            } else {
                // Do something for light mode
                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
            }
        }
        // Load the cover photo
        String newsPhotoURL = article.getCover_image();
        // A missing cover URL is replaced by a fixed default image address so Glide always has
        // something to load.
        if (newsPhotoURL == null) newsPhotoURL = "http://news.example/public/static_resources/img/default_image.png?q";
        // A 10% size thumbnail is shown first, and RGB_565 uses two bytes per pixel instead of
        // four, halving bitmap memory for the list. ALL caches both the source and the decoded
        // result on disk.
        mCoverTarget = mGlideRequestManager
                .asBitmap()
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.cp_default)
                        .placeholder(R.drawable.cp_default))
                .load(newsPhotoURL)
                .into(new CustomTarget<Bitmap>() {
                    // Sets the bitmap directly because a custom target, not the ImageView,
                    // receives the result.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.newsPhoto.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // The scale type is reset and the last bitmap is replaced with the
                        // placeholder when the load is cleared.
                        binding.newsPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        binding.newsPhoto.setImageDrawable(placeholder);
                    }

                    // The error drawable is the cp_default resource given in the request options.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        binding.newsPhoto.setImageDrawable(errorDrawable);
                    }

                    // Shows the placeholder while loading so a recycled card does not keep the
                    // previous article's cover.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        binding.newsPhoto.setImageDrawable(placeholder);
                    }
                });

        // Check if the the news is read before
        String alreadyClickedNews = SharedPreferencesHelper.getString("readNews");
        // readNews is one string of bracketed IDs such as "[5][12]". Wrapping the ID in brackets
        // keeps partial matches out: "[12]" is found in that string, but "[1]" is not. Unread
        // titles are bold.
        if (alreadyClickedNews.contains("[" + article.getID() + "]")) {
            // It existed, set title to normal
            binding.newsTitle.setTypeface(null, Typeface.NORMAL);
        } else {
            binding.newsTitle.setTypeface(null, Typeface.BOLD);
        }
        // Calculate the time
        String datetime = DateTimeHelper.calculateTimeMilliseconds(article.getPost_date());
        //Show the news time label (x hours ago)
        binding.newsTimeLabel.setText(datetime);
        // Title
        //Show the news title
        CharSequence newsTitle = FunctionHelper.fromHtml(article.getPost_title());
        binding.newsTitle.setText(newsTitle);

        // getView_count may be null or non-numeric; Integer.parseInt throws NumberFormatException
        // for both, which lands in the catch below.
        try {
            int viewCount = Integer.parseInt(article.getView_count());
            // Check sub category
            if (mSubMenu != null && mSubMenu.getSub_category_name() != null) {
                String subMenu = mSubMenu.getSub_category_name().toLowerCase();
                if ("最爽".equalsIgnoreCase(subMenu)) {
                    viewCount = article.getLike();
                } else if ("最悲".equalsIgnoreCase(subMenu)) {
                    viewCount = article.getSad();
                } else if ("最愤".equalsIgnoreCase(subMenu)) {
                    viewCount = article.getAngry();
                } else if ("最惊".equalsIgnoreCase(subMenu)) {
                    viewCount = article.getShock();
                } else if ("关怀".equalsIgnoreCase(subMenu)) {
                    viewCount = article.getCare();
                }
            }

            // A zero or negative count (for example an emoji category whose reaction count is 0)
            // shows the relative time instead of a count.
            if (viewCount > 0) {
                // Handles the emoji or non-emoji category
                if (mSubMenu != null && mSubMenu.getSub_category_name() != null) {
                    handleEmojiCategory(mSubMenu.getSub_category_name(), viewCount);
                } else {
                    showDefaultViewLabel(viewCount);
                }
            } else {
                // Show the time label (x hours ago)
                showDefaultTimeLabel(datetime);
            }
        } catch (NumberFormatException ignored) {
            // Unable to parse string to integer
            // Display the timestamp as default
            binding.newsViewCountLabel.setVisibility(View.VISIBLE);
            binding.newsViewCountLabel.setText(datetime);
            binding.hotnewsLayout.setVisibility(View.GONE);
            binding.newsTimeLabel.setVisibility(View.GONE);
            binding.ivEye.setVisibility(View.GONE);
        }

        // Click to open news view page
        binding.cvNewsItem.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Without a view model nothing happens, not even marking the article as read.
                if (mMobileArticleClickedViewModel != null) {
                    // Save the articleID when the user clicked on the news in Shared Preference
                    String articleID = article.getID();
                    // The list is read again at click time because other cards may have added IDs
                    // since this one was bound; appending only when absent keeps each ID once.
                    String allAlreadyReadNews = SharedPreferencesHelper.getString("readNews");
                    // Check if existed in the list
                    if (!allAlreadyReadNews.contains("[" + articleID + "]"))
                        SharedPreferencesHelper.putString("readNews", allAlreadyReadNews + "[" + articleID + "]");
                    // Change the title to normal
                    binding.newsTitle.setTypeface(null, Typeface.NORMAL);
                    // Runs after the read mark is saved and the title is un-bolded, so the list
                    // already shows the article as read when the event is delivered.
                    mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(article);
                }
            }
        });
        // Click to share
        binding.imgShare.setOnClickListener(view -> {
            try {
                String newsTitle1 = article.getPost_title();
                String shareURL = article.getShort_url();
                // The adapter gets the title and short URL joined by a newline as the share text,
                // plus each part on its own.
                new ShareMenuAdapter(mContext, (newsTitle1 + "\n" + shareURL), newsTitle1, shareURL);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        // Click to favourite
        binding.imgBookmark.setOnClickListener(view -> {
            // Boolean.TRUE.equals treats a still-unknown null flag as not favourite, so such a
            // click goes down the save path.
            if (Boolean.TRUE.equals(article.isFavourite())) {
                // Delete from local db
                AsyncTask.execute(() -> {
                    // Delete the news from the favourite
                    int newsID = Integer.parseInt(article.getID());
                    // The DAO returns a count of affected rows; a positive value means the row was
                    // removed and the icon becomes the outline version for the current theme.
                    long affectedID = MyRoomDatabase
                            .getDatabase(mContext)
                            .favouriteDAO()
                            .deleteFavourite(newsID);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (affectedID > 0) {
                            if ((mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                                // Do something for dark mode
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                            } else {
                                // Do something for light mode
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                            }
                            article.setIsFavourite(false);
                            Toast.makeText(mContext, "收藏已删除", Toast.LENGTH_SHORT).show();
                        } else {
                            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                            article.setIsFavourite(true);
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            } else {
                // Save to local db
                int newsID = 0;
                try {
                    newsID = Integer.parseInt(article.getID());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String imgURL = article.getCover_image();
                if (imgURL == null) imgURL = "";
                String postDate = article.getPost_date();
                // A missing post date is replaced by the current local time in "yyyy-MM-dd
                // HH:mm:ss" form, with Locale.US so the digits are always ASCII.
                if (postDate == null) {
                    // Set the current date and time for the time label
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    postDate = sdf.format(cal.getTime());
                }
                Favourite favourite = new Favourite();
                favourite.setNews_id(newsID);
                favourite.setTitle(article.getPost_title());
                favourite.setDatetime(postDate);
                favourite.setImg_url(imgURL);
                // Category and colour are stored as empty strings; this card has no category to
                // save.
                favourite.setCategory("");
                favourite.setCategory_color("");
                favourite.setWebview_url(article.getWebview_url());
                favourite.setShort_url(article.getShort_url());
                favourite.setIsMainFragment(mMainFragment);
                // View count is only set when present, leaving the Favourite default otherwise.
                if (article.getView_count() != null)
                    favourite.setView_count(article.getView_count());
                // Save the favourite onto the DB
                AsyncTask.execute(() -> {
                    // A positive return value is treated as a successful insert; anything else
                    // resets the icon and flag to not favourite and shows the failure toast.
                    long affectedID = MyRoomDatabase
                            .getDatabase(mContext)
                            .favouriteDAO()
                            .insertFav(favourite);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (affectedID > 0) {
                            binding.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
                            article.setIsFavourite(true);
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            if ((mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                                // Do something for dark mode
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                            } else {
                                // Do something for light mode
                                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                            }
                            article.setIsFavourite(false);
                            Toast.makeText(mContext, "故障: 收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            }
        });
    }

    /**
     * Clears the Glide request on the photo view and on the stored target, which cancels any load
     * still in flight and triggers onLoadCleared so the placeholder replaces the old bitmap.
     */
    public void recycledView() {
        mGlideRequestManager.clear(binding.newsPhoto);
        if (mCoverTarget != null) mGlideRequestManager.clear(mCoverTarget);
    }
}
