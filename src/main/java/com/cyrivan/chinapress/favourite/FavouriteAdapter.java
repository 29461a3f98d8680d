/*
 * Binds bookmarked articles to two row layouts, one with a thumbnail and one without, chosen per
 * item from its image URL. onCreateViewHolder inflates the layout matching the type from
 * getItemViewType, and onBindViewHolder casts the holder back to that class, so these three
 * methods must stay in step. Tapping a row copies the favourite into an ArticleAds object and
 * opens it in NewsWebViewActivity, but only when a network connection is present. The list is
 * owned by the caller and read directly, so its contents and the caller's change notifications
 * decide what is shown. Glide loads thumbnails, and each request is cleared when a row is
 * recycled.
 */
package com.cyrivan.chinapress.favourite;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.NewsWebViewActivity;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.net.MalformedURLException;
import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list, not a copy: the adapter sees every change the caller makes to it.
     */
    private List<Favourite> container = null;
    private Context context = null;
    private RequestManager requestManagerGlide;

    public FavouriteAdapter(Context context, RequestManager loader, List<Favourite> container) {
        this.container = container;
        this.context = context;
        this.requestManagerGlide = loader;
    }

    /**
     * Rebuilds an article from the stored favourite fields and derives its API value from the
     * webview URL; that derivation may throw MalformedURLException, which the click handlers catch
     * and report with a toast.
     */
    private void goToNewsWebViewActivity(Favourite fav) throws MalformedURLException {
        String davinci_api =FunctionHelper.getDFAPI(fav.getWebview_url());
        ArticleAds pressNews = new ArticleAds();
        pressNews.setID(String.valueOf(fav.getNews_id()));
        pressNews.setPost_title(fav.getTitle());
        pressNews.setPost_date(fav.getDatetime());
        pressNews.setCover_image(fav.getImg_url());
        pressNews.setWebview_url(fav.getWebview_url());
        pressNews.setShort_url(fav.getShort_url());
        pressNews.setDreamFactory_api(davinci_api);
        Intent next = new Intent(context, NewsWebViewActivity.class);
        // Marks the launch as coming from favourites for the receiving activity.
        next.putExtra("IS_FROM_FAVOURITE", true);
        next.putExtra("articleAds", pressNews);
        context.startActivity(next);
    }

    @Override
    public int getItemCount() {
        return container.size();
    }

    /**
     * img_url must be non-null here; the stored text "null" in any case (for example "NULL")
     * selects type 2, the no-image layout, and any other value selects type 1.
     */
    @Override
    public int getItemViewType(int position) {
        Favourite fav = container.get(position);
        String img_url = fav.getImg_url();

        int viewType;
        if (img_url.equalsIgnoreCase("null")) {
            viewType = 2;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the item by the holder's current adapter position rather than the position
        // argument.
        final Favourite fav = container.get(holder.getAdapterPosition());

        if (holder.getItemViewType() == 1) {
            FavouriteViewHolder viewHolder1 = (FavouriteViewHolder) holder;
            requestManagerGlide
                    .asBitmap()
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.thumb_nail)
                            .placeholder(R.drawable.thumb_nail))
                    .load(fav.getImg_url())
                    .into(viewHolder1.newsPhoto);

            // A category of "0" hides the channel label; any other value is shown as the label
            // text.
            if (fav.getCategory().equals("0")) {
                viewHolder1.channelLabel.setVisibility(View.GONE);
            } else {
                viewHolder1.channelLabel.setVisibility(View.VISIBLE);
                viewHolder1.channelLabel.setText(fav.getCategory());
            }

            // Replace newline with whitespace;
            String titleRemoveNewline = Html.fromHtml(fav.getTitle()).toString().replaceAll("\\s+", " ");
            // Html.fromHtml turns tags and entities into plain text, and every run of whitespace
            // then becomes one space, so "A\n\n B" is shown as "A B".
            viewHolder1.newsTitle.setText(titleRemoveNewline);
            String newsTime = DateTimeHelper.calculateTimeMilliseconds(fav.getDatetime());
            viewHolder1.newsTimeLabel.setText(newsTime);
            // Without a connection, or if building the article fails, the same long toast is shown
            // and no activity is started.
            viewHolder1.cv.setOnClickListener(view -> {
                if (FunctionHelper.hasNetworkConnection(context)) {
                    try {
                        goToNewsWebViewActivity(fav);
                    } catch (MalformedURLException e) {
                        Toast.makeText(context, "网络连接问题", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "网络连接问题", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            FavouriteViewHolderNoImage viewHolderni = (FavouriteViewHolderNoImage) holder;
            // Replace newline with whitespace;
            String titleRemoveNewline = Html.fromHtml(fav.getTitle()).toString().replaceAll("\\s+", " ");
            viewHolderni.newsTitle.setText(titleRemoveNewline);
            String newsTime = DateTimeHelper.calculateTimeMilliseconds(fav.getDatetime());
            viewHolderni.newsTimeLabel.setText(newsTime);
            // Same open-article behaviour as the image row, written as an anonymous listener.
            viewHolderni.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FunctionHelper.hasNetworkConnection(context)) {
                        try {
                            goToNewsWebViewActivity(fav);
                        } catch (MalformedURLException e) {
                            Toast.makeText(context, "网络连接问题", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "网络连接问题", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
        // Type 1 gets the thumbnail layout; any other type, in practice 2, gets the no-image
        // layout.
        if (viewType == 1) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_fav, viewGroup, false);
            return new FavouriteViewHolder(v);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_favni, viewGroup, false);
            return new FavouriteViewHolderNoImage(v);
        }
    }

    /**
     * Clearing the Glide target cancels a pending load, so an image requested for an earlier item
     * cannot land in the reused view.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FavouriteViewHolder) {
            FavouriteViewHolder vh = (FavouriteViewHolder) holder;
            requestManagerGlide.clear(vh.newsPhoto);
        } else if (holder instanceof FavouriteViewHolderNoImage) {
            FavouriteViewHolderNoImage vh = (FavouriteViewHolderNoImage) holder;
            requestManagerGlide.clear(vh.newsPhoto);
        }
    }

    /**
     * The photo is sized from the screen width: 35% wide and 85% of that tall, so a 1080 px wide
     * screen gives 378 px by 321 px.
     */
    private static class FavouriteViewHolder extends RecyclerView.ViewHolder {
        private CardView cv;
        private ImageView newsPhoto;
        private TextView channelLabel;
        private TextView newsTitle;
        private TextView newsTimeLabel;

        private FavouriteViewHolder(@NonNull View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv_news_item);
            newsPhoto = itemView.findViewById(R.id.news_photo);
            channelLabel = itemView.findViewById(R.id.news_channel_label);
            newsTitle = itemView.findViewById(R.id.news_title);
            newsTimeLabel = itemView.findViewById(R.id.news_time_label);

            Context mContext = itemView.getContext();
            int screenWidth = FunctionHelper.getDisplayWidth(mContext);
            double imgWidthPercentage = 0.35;
            double widthImg = screenWidth * imgWidthPercentage;
            newsPhoto.getLayoutParams().width = (int) widthImg;

            double heightImg = widthImg * 0.85;
            newsPhoto.getLayoutParams().height = (int) heightImg;
        }
    }

    /**
     * The photo keeps its height but gets zero width and is invisible, so no-image rows keep a
     * height comparable to image rows while the title uses the full width.
     */
    private static class FavouriteViewHolderNoImage extends RecyclerView.ViewHolder {
        private CardView cv;
        private ImageView newsPhoto;
        private TextView newsTitle;
        private TextView newsTimeLabel;

        private FavouriteViewHolderNoImage(@NonNull View itemView) {
            super(itemView);
            Context mContext = itemView.getContext();
            cv = itemView.findViewById(R.id.cv_news_itemni);
            int screenWidth = FunctionHelper.getDisplayWidth(mContext);
            double imgWidthPercentage = 0.35;
            double widthImg = screenWidth * imgWidthPercentage;
            // convert to dp pixel
            double correctSize = ConvertPixelDPHelper.convertPixelsToDp(mContext, screenWidth) * imgWidthPercentage * 0.75;
            int textSize = (int) (correctSize / 5.5);

            newsTitle = itemView.findViewById(R.id.news_titleni);
            newsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            newsTimeLabel = itemView.findViewById(R.id.news_time_labelni);
            newsPhoto = itemView.findViewById(R.id.news_photoni);
            newsPhoto.getLayoutParams().width = 0;
            newsPhoto.setVisibility(View.INVISIBLE);
            // Uses 75% of the pixel width rather than the 85% of the image row: on a 1080 px
            // screen that is 378 × 0.75 = 283 px.
            double heightImg = widthImg * 0.75;
            newsPhoto.getLayoutParams().height = (int) heightImg;
        }
    }
}
