/*
 * Shows saved Favourite articles as small-image cards in a RecyclerView, loading each thumbnail
 * through the Glide RequestManager passed in. Each bind fills in the title, view count and
 * relative time, then sets up three clicks. Tapping the card opens the article in
 * NewsWebViewActivity. Tapping the bookmark deletes the favourite from the Room database on a
 * background thread and posts a RefreshListingEvent back on the main thread. Tapping share passes
 * the title and short URL to a ShareMenuAdapter. The adapter never edits its own list, and it
 * clears Glide loads when a holder is recycled.
 */
package com.cyrivan.chinapress.favourite.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ShareMenuAdapter;
import com.cyrivan.chinapress.eventbus.RefreshListingEvent;
import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.net.MalformedURLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference and never changed here, so removals must come from whoever
     * owns it.
     */
    private List<Favourite> container;
    private Context context;
    private RequestManager requestManagerGlide;

    public FavouriteAdapter(Context context, RequestManager requestManagerGlide, final List<Favourite> container) {
        this.container = container;
        this.context = context;
        this.requestManagerGlide = requestManagerGlide;
    }

    @Override
    public int getItemCount() {
        return container.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {

        // The item is looked up by the holder's current adapter position, not by the position
        // parameter.
        int adapterPosition = holder.getAdapterPosition();
        Favourite feed = container.get(adapterPosition);

        FavouriteViewHolder v =(FavouriteViewHolder) holder;
        String img_url = feed.getImg_url();
        // An empty image URL is replaced with a fixed default image URL; Glide still shows
        // cp_default while loading or on error.
        if(img_url.isEmpty()){
            img_url = "http://chinapress.com.my/public/static_resources/img/default_image.png?q";
        }

        // Loads a 10% thumbnail first, decodes as RGB_565 to halve memory per pixel, and caches
        // only the transformed resource on disk.
        requestManagerGlide
                .asBitmap()
                .thumbnail(0.1f)
                .load(img_url)
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.cp_default)
                        .placeholder(R.drawable.cp_default))
                .into(v.newsPhoto);


        Spanned fromHtml = Html.fromHtml(feed.getTitle());
        // Text from the HTML title has every whitespace run collapsed to one space, e.g. "A\n\n
        // B" becomes "A B".
        String fromHtmlText = String.valueOf(fromHtml).replaceAll("\\s+", " ");
        v.newsTitle.setText(fromHtmlText);
        try {
            // A view count of "0" or below hides the label, and so does one that does not parse
            // (including null), e.g. "abc". "1200" is shown, formatted through
            // FunctionHelper.getViewCount.
            int viewCount = Integer.parseInt(feed.getView_count());
            if (viewCount > 0) {
                v.newsViewCount.setVisibility(View.VISIBLE);
                v.newsViewCount.setText(context.getString(R.string.tv_article_view, FunctionHelper.getViewCount(viewCount)));

            } else {
                v.newsViewCount.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            v.newsViewCount.setVisibility(View.GONE);
        }

        final String currentNewsPublishedDate = DateTimeHelper.calculateTimeMilliseconds(feed.getDatetime());
        v.newsTimeLabel.setText(currentNewsPublishedDate);
        // The filled bookmark icon is reset on every bind, because a recycled holder may still
        // show the outline icon from an earlier delete tap.
        v.imgBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24);
        // The article opens only when a network connection is present; no network and a
        // MalformedURLException show the same toast.
        v.cv.setOnClickListener(view -> {
            if (FunctionHelper.hasNetworkConnection(context)) {
                try {
                    goToNewsWebViewActivity(feed);
                } catch (MalformedURLException e) {
                    Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u95ee\u9898", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u95ee\u9898", Toast.LENGTH_LONG).show();
            }
        });

        v.imgBookmark.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Swaps in the outline icon that matches the current night/day mode right away,
                // before the delete result is known.
                Configuration configuration = context.getResources().getConfiguration();
                if ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    v.imgBookmark.setImageResource(R.drawable.ic_bookmark_white_border);
                } else {
                    v.imgBookmark.setImageResource(R.drawable.ic_bookmark_dark);
                }
                // Room queries must not run on the main thread, so the delete runs on AsyncTask's
                // executor. Its return value is the number of rows removed for this news id.
                AsyncTask.execute(() -> {
                    int faveId =feed.getNews_id();
                    long isFavDeleted =MyRoomDatabase.getDatabase(context).favouriteDAO().deleteFavourite(faveId);
                    // Toasts and event posting go back to the main looper, since subscribers may
                    // touch views.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (isFavDeleted > 0) {
                            Toast.makeText(context, "\u6536\u85cf\u5df2\u5220\u9664", Toast.LENGTH_SHORT).show();
                            // The preference flag is set and a refresh event is posted only when
                            // at least one row was actually deleted.
                            SharedPreferencesHelper.setBooleanPref("PREF_MENU_ARRANGE_INDICATOR", true);
                            EventBus.getDefault().post(new RefreshListingEvent(true,feed.getIsMainFragment()));
                        }
                        // This RefreshListingEvent is posted whether or not a row was deleted.
                        EventBus.getDefault().post(new RefreshListingEvent(true,feed.getIsMainFragment()));
                    });
                });

            }
        });


        v.imgShare.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                try {
                    String post_title = feed.getTitle();
                    String short_url = feed.getShort_url();
                    String messageToShare = post_title+"\n"+short_url;
                    ShareMenuAdapter shareMenuAdapter = new ShareMenuAdapter( context, messageToShare, post_title, short_url);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        // Only one view type exists, so every holder comes from cardview_article_small_image.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_article_small_image, viewGroup, false);
        return new FavouriteViewHolder(itemView);
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FavouriteViewHolder) {
            // Clearing the request cancels any pending load, so a late result cannot land in a
            // reused ImageView.
            requestManagerGlide.clear(((FavouriteViewHolder) holder).newsPhoto);
        }
    }

    /**
     * Looks up the card's child views once, so binding does not call findViewById again.
     */
    private static class FavouriteViewHolder extends RecyclerView.ViewHolder {

        private View cv;
        private ImageView newsPhoto;
        private TextView newsTitle;
        private TextView newsTimeLabel;
        private TextView newsViewCount;
        private ImageView imgShare;
        private ImageView imgBookmark;

        private FavouriteViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv_news_item);
            newsPhoto = itemView.findViewById(R.id.news_photo);
            newsTitle = itemView.findViewById(R.id.news_title);
            newsTimeLabel = itemView.findViewById(R.id.news_time_label);
            newsViewCount = itemView.findViewById(R.id.news_view_count_label);
            imgShare = itemView.findViewById(R.id.img_share);
            imgBookmark = itemView.findViewById(R.id.img_bookmark);
        }
    }

    /**
     * Copies the favourite's fields into an ArticleAds and starts NewsWebViewActivity with extras
     * that mark it as opened from a bookmark in the favourites screen. The numeric news id becomes
     * a String. MalformedURLException is declared for the caller, which turns it into a toast.
     */
    private void goToNewsWebViewActivity(final Favourite news) throws MalformedURLException {

        String dfapi = FunctionHelper.getDFAPI(news.getWebview_url());

        ArticleAds articleAds = new ArticleAds();
        articleAds.setID(String.valueOf(news.getNews_id()));
        articleAds.setPost_title(news.getTitle());
        articleAds.setPost_date(news.getDatetime());
        articleAds.setCover_image(news.getImg_url());
        articleAds.setWebview_url(news.getWebview_url());
        articleAds.setShort_url(news.getShort_url());
        articleAds.setDreamFactory_api(dfapi);

        Intent intent = new Intent(context, NewsWebViewActivity.class);

        intent.putExtra("is_bookmark", true);
        intent.putExtra("IS_FROM_FAVOURITE", true);
        intent.putExtra("articleAds", articleAds);
        intent.putExtra("refresh_list", "favouriteActivity");

        context.startActivity(intent);
    }
}
