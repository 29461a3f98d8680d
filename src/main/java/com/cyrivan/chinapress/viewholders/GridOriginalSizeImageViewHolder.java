/*
 * Binds a row of up to two article cards, each showing a cover image loaded through Glide into a
 * custom bitmap target, a relative post time, an HTML-decoded title, a view count, an audio icon
 * and an unread triangle. bindView picks the cards by list size and calls the two setters, which
 * use the same image options and the same "readNews" preference string. That string holds
 * bracketed article IDs: binding reads it to show or hide each triangle, and a click appends the
 * ID, hides the triangle and passes the article to the view model. The triangles are created and
 * placed in the constructor, so it must run before any bind.
 */
package com.cyrivan.chinapress.viewholders;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.utils.CustomTarget;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.utils.TriangleDraw;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * One holder keeps the views of both cards of a recycled row, so every bind sets each view's text
 * and visibility again instead of relying on what the layout started with.
 */
public class GridOriginalSizeImageViewHolder  extends RecyclerView.ViewHolder{

    private CardView cv,cv2;
    private ImageView newsPhoto,newsPhoto2;
    private ImageView mImgHasAudioIcon,mImgHasAudioIcon2;
    private TextView newsClickNumberLabel,newsClickNumberLabel2;
    private TextView newsTitle,newsTitle2;
    private TextView newsTimeLabel,newsTimeLabel2;
    private TriangleDraw readTag,readTag2;
    private RequestManager mGlideRequestManager;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    /**
     * Kept across binds so the next bind of this recycled holder can cancel the request that is
     * still aimed at the same ImageView.
     */
    private CustomTarget<Bitmap> mCoverTarget1, mCoverTarget2;

    private void setArticle1Content(final ArticleAds articleAds1) {

        // A half-size thumbnail is requested next to the full image, RGB_565 decoding uses half
        // the bytes per pixel of ARGB_8888, and DATA caching stores the source bytes on disk
        // rather than the decoded result.
        RequestBuilder<Bitmap> requestBuilder = mGlideRequestManager
                .asBitmap()
                .thumbnail(0.5f)
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(2131230916)
                        .placeholder(2131230916));
        // The custom target writes the bitmap into the view directly, so the previous image stays
        // until the placeholder replaces it.
        if (mCoverTarget1 != null) {
            // Cancelling the previous request keeps a slow load for the article this row showed
            // before from landing in newsPhoto after the new article's image.
            mGlideRequestManager.clear(mCoverTarget1);
        }
        // into returns the target it was given, and that target is kept for the clear above on the
        // next bind.
        mCoverTarget1 = requestBuilder.load(articleAds1.getCover_image())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        newsPhoto.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        newsPhoto.setImageDrawable(errorDrawable);
                        super.onLoadFailed(errorDrawable);
                    }

                    // Shows the placeholder so the view no longer holds the cleared bitmap.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        newsPhoto.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // Setting the placeholder as soon as loading starts replaces the previous
                        // article's bitmap at once.
                        super.onLoadStarted(placeholder);
                        newsPhoto.setImageDrawable(placeholder);
                    }

                });

        String time = DateTimeHelper.calculateTimeMilliseconds(articleAds1.getPost_date());
        newsTimeLabel.setText(time);
        // IDs are stored wrapped in brackets so the match is exact: with "[123]" stored, article
        // 12 looks for "[12]", finds nothing, and keeps its triangle visible. The triangle is
        // shown only for unread articles.
        if (SharedPreferencesHelper.getString("readNews").contains("[" + articleAds1.getID() + "]")) {
            readTag.setVisibility(View.INVISIBLE);
        } else {
            readTag.setVisibility(View.VISIBLE);
        }
        newsTitle.setText(FunctionHelper.fromHtml(articleAds1.getPost_title()));

        try {
            // A count that is zero, negative, null or not a number hides the label; parseInt
            // throws NumberFormatException for null and for text such as "abc", and "0" fails the
            // greater-than-zero test.
            int clickNumber = Integer.parseInt(articleAds1.getView_count());
            if (clickNumber > 0) {
                newsClickNumberLabel.setVisibility(View.VISIBLE);
                newsClickNumberLabel.setText(FunctionHelper.getViewCount(clickNumber));
            } else {
                newsClickNumberLabel.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            newsClickNumberLabel.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so it always captures the article currently
        // shown. Without a view model a click does nothing, and the read state is not recorded.
        cv.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mMobileArticleClickedViewModel != null) {
                    String postID = articleAds1.getID();
                    String id = SharedPreferencesHelper.getString("readNews");

                    // The contains check keeps an ID from being appended a second time when the
                    // same article is opened again.
                    if (!id.contains("[" + postID + "]")) {
                        id += "[" + postID + "]";
                        SharedPreferencesHelper.putString("readNews", id);
                    }

                    readTag.setVisibility(View.INVISIBLE);
                    mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(articleAds1);
                }
            }
        });

        // Only the exact string "1" shows the audio icon; null or any other value hides it.
        if (articleAds1.getHasAudio() != null) {
            if (articleAds1.getHasAudio().equals("1")) {
                mImgHasAudioIcon.setVisibility(View.VISIBLE);
            } else {
                mImgHasAudioIcon.setVisibility(View.GONE);
            }
        } else {
            mImgHasAudioIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same steps as card one on the second card's views and mCoverTarget2. A null article
     * hides the card with INVISIBLE, which keeps its space in the layout.
     */
    private void setArticle2Content(final ArticleAds articleAds2) {

        //意味着没有第二篇文章
        if (articleAds2 == null){
            cv2.setVisibility(View.INVISIBLE);
        } else {
            cv2.setVisibility(View.VISIBLE);

            RequestBuilder<Bitmap> requestBuilder = mGlideRequestManager
                    .asBitmap()
                    .thumbnail(0.5f)
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .error(2131230916)
                            .placeholder(2131230916));
            if (mCoverTarget2 != null) {
                mGlideRequestManager.clear(mCoverTarget2);
            }
            mCoverTarget2 = requestBuilder.load(articleAds2.getCover_image())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            newsPhoto2.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            newsPhoto2.setImageDrawable(errorDrawable);
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            newsPhoto2.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            newsPhoto2.setImageDrawable(placeholder);
                        }

                    });

            String time = DateTimeHelper.calculateTimeMilliseconds(articleAds2.getPost_date());
            newsTimeLabel2.setText(time);
            if (SharedPreferencesHelper.getString("readNews").contains("[" + articleAds2.getID() + "]")) {
                readTag2.setVisibility(View.INVISIBLE);
            } else {
                readTag2.setVisibility(View.VISIBLE);
            }
            newsTitle2.setText(FunctionHelper.fromHtml(articleAds2.getPost_title()));

            try {
                int clickNumber = Integer.parseInt(articleAds2.getView_count());
                if (clickNumber > 0) {
                    newsClickNumberLabel2.setVisibility(View.VISIBLE);
                    newsClickNumberLabel2.setText(FunctionHelper.getViewCount(clickNumber));
                } else {
                    newsClickNumberLabel2.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                newsClickNumberLabel2.setVisibility(View.GONE);
            }

            // Click handling matches card one but hides readTag2 and sends articleAds2.
            cv2.setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mMobileArticleClickedViewModel != null) {
                        String postID = articleAds2.getID();
                        String id = SharedPreferencesHelper.getString("readNews");

                        if (!id.contains("[" + postID + "]")) {
                            id += "[" + postID + "]";
                            SharedPreferencesHelper.putString("readNews", id);
                        }

                        readTag2.setVisibility(View.INVISIBLE);
                        mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(articleAds2);
                    }
                }
            });

            if (articleAds2.getHasAudio() != null) {
                if (articleAds2.getHasAudio().equals("1")) {
                    mImgHasAudioIcon2.setVisibility(View.VISIBLE);
                } else {
                    mImgHasAudioIcon2.setVisibility(View.GONE);
                }
            } else {
                mImgHasAudioIcon2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only lists of size one or two change the views; an empty list, or one with three or more
     * items, leaves the previous bind's content in place. A one-item list still calls
     * setArticle2Content(null) so a second card left over from a two-article bind is hidden.
     */
    public void bindView(List<ArticleAds> container) {

        //意味着只有一篇文章
        if(container.size() == 1){

            setArticle1Content(container.get(0));
            setArticle2Content(null);
        }
        //意味着有两篇文章
        else if(container.size() == 2 ){

            setArticle1Content(container.get(0));
            setArticle2Content(container.get(1));
        }

    }

    /** Takes the views of the two-card grid row; each card's read triangle is added in code. */
    public GridOriginalSizeImageViewHolder(@NonNull View itemView, MobileArticleClickedViewModel mobileArticleClickedViewModel, RequestManager glideRequestManager) {
        super(itemView);
        mGlideRequestManager = glideRequestManager;
        mMobileArticleClickedViewModel = mobileArticleClickedViewModel;
        cv = itemView.findViewById(R.id.cv_news_item1);
        newsPhoto = itemView.findViewById(R.id.news_photo1);
        mImgHasAudioIcon = itemView.findViewById(R.id.img_has_audio1);
        newsTitle = itemView.findViewById(R.id.news_title1);
        newsClickNumberLabel = itemView.findViewById(R.id.news_click_number_label1);
        newsTimeLabel = itemView.findViewById(R.id.news_time_label1);
        cv2 = itemView.findViewById(R.id.cv_news_item2);
        newsPhoto2 = itemView.findViewById(R.id.news_photo2);
        mImgHasAudioIcon2 = itemView.findViewById(R.id.img_has_audio2);
        newsTitle2 = itemView.findViewById(R.id.news_title2);
        newsClickNumberLabel2 = itemView.findViewById(R.id.news_click_number_label2);
        newsTimeLabel2 = itemView.findViewById(R.id.news_time_label2);

        // The triangle size derives from the display width: for 1080 px the width is 108 px, and
        // the height is (810 - 18) * 0.10 = 79.2, truncated to 79 px.
        int deviceWidth = FunctionHelper.getDisplayWidth(itemView.getContext());
        readTag = new TriangleDraw(itemView.getContext());
        readTag2 = new TriangleDraw(itemView.getContext());
        for (TriangleDraw tag : new TriangleDraw[]{readTag, readTag2}) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (deviceWidth * 0.10), (int) ((deviceWidth * 0.75 - 18) * 0.10));
            // Pinned to the top right corner of each card; these are RelativeLayout rules, which
            // is why the parents below are cast to RelativeLayout.
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tag.setLayoutParams(param);
        }
        ((RelativeLayout) itemView.findViewById(R.id.news_item_layout1)).addView(readTag);
        ((RelativeLayout) itemView.findViewById(R.id.news_item_layout2)).addView(readTag2);
    }
}
