/*
 * Binds a grid row of up to two articles, each in its own card with a cover, title, time, view
 * count, audio icon and a TriangleDraw read marker. The marker is added in code to each card's
 * RelativeLayout. bindView hides both cards, then fills the first card for a one-item list and
 * both cards for a two-item list. Read state lives in the "readNews" shared preference as
 * bracketed ids joined together, for example "[12][40]". The marker shows while an article's id is
 * absent, and a click appends the id, hides the marker and passes the article to the
 * MobileArticleClickedViewModel. Each card keeps its own Glide target, which is cleared before the
 * next load.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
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
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.cyrivan.chinapress.utils.CustomTarget;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.utils.TriangleDraw;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class GridLayoutViewHolder extends RecyclerView.ViewHolder {

    private ImageView newsPhoto, newsPhoto2;
    private CardView cv1, cv2;
    private TextView newsTimeLabel, newsTimeLabel2;
    private TextView newsClickNumberLabel, newsClickNumberLabel2;
    private TextView newsTitle, newsTitle2;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private RequestManager mGlideRequestManager;
    private ImageView mImgHasAudioIcon, mImgHasAudioIcon2;
    private TriangleDraw readTag, readTag2;
    /**
     * One target per card, so clearing card 1's pending load never cancels card 2's load.
     */
    private CustomTarget<Bitmap> mCoverTarget1, mCoverTarget2;

    public GridLayoutViewHolder(@NonNull View itemView, Context context, MobileArticleClickedViewModel mobileArticleClickedViewModel, RequestManager glideRequestManager) {
        super(itemView);

        // Width and text size are computed once per holder here, not on each bind.
        int deviceWidth = FunctionHelper.getDisplayWidth(context);
        int displayWidthDp = ConvertPixelDPHelper.convertPixelsToDp(context, deviceWidth);

        mGlideRequestManager = glideRequestManager;
        mMobileArticleClickedViewModel = mobileArticleClickedViewModel;
        mImgHasAudioIcon = itemView.findViewById(R.id.img_has_audio1);
        cv1 = itemView.findViewById(R.id.cv_news_item1);
        RelativeLayout mParentLayout1 = itemView.findViewById(R.id.news_item_layout1);
        newsPhoto = itemView.findViewById(R.id.news_photo1);
        readTag = new TriangleDraw(context);
        newsTitle = itemView.findViewById(R.id.news_title1);
        newsClickNumberLabel = itemView.findViewById(R.id.news_click_number_label1);
        newsTimeLabel = itemView.findViewById(R.id.news_time_label1);

        mImgHasAudioIcon2 = itemView.findViewById(R.id.img_has_audio2);
        cv2 = itemView.findViewById(R.id.cv_news_item2);
        RelativeLayout mParentLayout2 = itemView.findViewById(R.id.news_item_layout2);
        newsPhoto2 = itemView.findViewById(R.id.news_photo2);
        readTag2 = new TriangleDraw(context);
        newsTitle2 = itemView.findViewById(R.id.news_title2);
        newsClickNumberLabel2 = itemView.findViewById(R.id.news_click_number_label2);
        newsTimeLabel2 = itemView.findViewById(R.id.news_time_label2);

        // Read-marker triangle sized from the raw pixel width of the display
        int calculatedTriangleWidth = (int) ((deviceWidth * 0.10));
        // For a 1080 px display the width is 108 px and the height is (810 − 18) × 0.10 = 79.2,
        // which gives 79 px.
        int calculatedTriangleHeight = (int) (((deviceWidth * 0.75 - 18) * 0.10));

        // Each triangle gets its own LayoutParams object, pinned to the top-right corner of its
        // card layout.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(calculatedTriangleWidth, calculatedTriangleHeight);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        readTag.setLayoutParams(param);

        // Added in the constructor, so each holder gets exactly one marker per card, and rebinding
        // never stacks extra triangles.
        mParentLayout1.addView(readTag);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(calculatedTriangleWidth, calculatedTriangleHeight);
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        readTag2.setLayoutParams(param2);

        mParentLayout2.addView(readTag2);

        // For a 411 dp display, 411 × 0.27 / 6.8 = 16.32, which truncates to 16; adding 2 gives 18
        // sp for both titles.
        double ratio = 0.36 * 0.75;
        double divider = 6.8;
        int txtSize = (int) ((displayWidthDp * ratio) / divider);
        txtSize += 2;

        newsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        newsTitle2.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
    }

    /**
     * Fills the first card and makes it visible again after bindView has hidden it.
     */
    private void setArticle1Content(final ArticleAds articleAds1) {

        cv1.setVisibility(View.VISIBLE);
        if (mCoverTarget1 != null) {
            mGlideRequestManager.clear(mCoverTarget1);
        }
        // thumbnail(0.50f) first loads a copy at half the target size, then replaces it with the
        // full image.
        mCoverTarget1 = mGlideRequestManager
                .asBitmap()
                .thumbnail(0.50f)
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(2131230916)
                        .placeholder(2131230916))
                .load(articleAds1.getCover_image())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        newsPhoto.setImageDrawable(errorDrawable);
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        newsPhoto.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        newsPhoto.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        String timeLabel = DateTimeHelper.calculateTimeMilliseconds(articleAds1.getPost_date());
        newsTimeLabel.setText(timeLabel);

        // The brackets mark where each id starts and ends, so "[1]" does not match inside "[12]".
        // An unread article shows the marker, and a read one hides it with INVISIBLE.
        if (SharedPreferencesHelper.getString("readNews").contains("[" + articleAds1.getID() + "]")) {
            readTag.setVisibility(View.INVISIBLE);
        } else {
            readTag.setVisibility(View.VISIBLE);
        }

        newsTitle.setText(FunctionHelper.fromHtml(articleAds1.getPost_title()));

        // Integer.parseInt throws NumberFormatException for null or non-numeric text, and the
        // catch hides the label in that case. A count of zero or less is also hidden.
        try {
            int viewCount = Integer.parseInt(articleAds1.getView_count());
            if (viewCount > 0) {
                newsClickNumberLabel.setVisibility(View.VISIBLE);
                newsClickNumberLabel.setText(FunctionHelper.getViewCount(viewCount));
            } else {
                newsClickNumberLabel.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            newsClickNumberLabel.setVisibility(View.GONE);
        }

        // Nothing happens on click, not even a read-state update, when no view model was passed
        // in.
        cv1.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mMobileArticleClickedViewModel != null) {

                    String articleId = articleAds1.getID();
                    String savedData = SharedPreferencesHelper.getString("readNews");

                    // The id is appended only if it is absent, so repeated clicks do not grow the
                    // stored string.
                    if (!savedData.contains("[" + articleId + "]")) {
                        SharedPreferencesHelper.putString("readNews", savedData + "[" + articleId + "]");
                    }

                    // Hidden right away, so the marker disappears without waiting for a rebind.
                    readTag.setVisibility(View.INVISIBLE);
                    mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(articleAds1);
                }
            }
        });

        // Only the exact string "1" shows the icon; null or any other value hides it.
        if (articleAds1.getHasAudio() != null && articleAds1.getHasAudio().equals("1")) {
            mImgHasAudioIcon.setVisibility(View.VISIBLE);
        } else {
            mImgHasAudioIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as setArticle1Content, applied to the second card's views, marker and target.
     */
    private void setArticle2Content(final ArticleAds articleAds2) {

        cv2.setVisibility(View.VISIBLE);
        if (mCoverTarget2 != null) {
            mGlideRequestManager.clear(mCoverTarget2);
        }
        mCoverTarget2 = mGlideRequestManager
                .asBitmap()
                .thumbnail(0.50f)
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(2131230916)
                        .placeholder(2131230916))
                .load(articleAds2.getCover_image())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        newsPhoto2.setImageDrawable(errorDrawable);
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        newsPhoto2.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {

                        newsPhoto2.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        String timeLabel = DateTimeHelper.calculateTimeMilliseconds(articleAds2.getPost_date());
        newsTimeLabel2.setText(timeLabel);

        // Uses the same bracketed-id lookup in "readNews" as the first card, so marking an article
        // read from either card affects both.
        if (SharedPreferencesHelper.getString("readNews").contains("[" + articleAds2.getID() + "]")) {
            readTag2.setVisibility(View.INVISIBLE);
        } else {
            readTag2.setVisibility(View.VISIBLE);
        }

        newsTitle2.setText(FunctionHelper.fromHtml(articleAds2.getPost_title()));

        try {
            int viewCount = Integer.parseInt(articleAds2.getView_count());
            if (viewCount > 0) {
                newsClickNumberLabel2.setVisibility(View.VISIBLE);
                newsClickNumberLabel2.setText(FunctionHelper.getViewCount(viewCount));
            } else {
                newsClickNumberLabel2.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            newsClickNumberLabel2.setVisibility(View.GONE);
        }


        // Captures articleAds2 for this bind; the listener is replaced each time the card is
        // rebound.
        cv2.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mMobileArticleClickedViewModel != null) {

                    String articleId = articleAds2.getID();
                    String savedData = SharedPreferencesHelper.getString("readNews");

                    if (!savedData.contains("[" + articleId + "]")) {
                        SharedPreferencesHelper.putString("readNews", savedData + "[" + articleId + "]");
                    }

                    readTag2.setVisibility(View.INVISIBLE);
                    mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(articleAds2);
                }
            }
        });

        if (articleAds2.getHasAudio() != null && articleAds2.getHasAudio().equals("1")) {
            mImgHasAudioIcon2.setVisibility(View.VISIBLE);
        } else {
            mImgHasAudioIcon2.setVisibility(View.GONE);
        }
    }

    /**
     * Resetting both cards to INVISIBLE first means a card left over from a previous bind does not
     * stay on screen when the new list is shorter.
     */
    public void bindView(List<ArticleAds> container) {

        cv1.setVisibility(View.INVISIBLE);
        cv2.setVisibility(View.INVISIBLE);

        // A null list, an empty list or a list of more than two articles leaves both cards
        // invisible; there is no partial display for longer lists.
        if (container != null && container.size() == 1) {
            setArticle1Content(container.get(0));
        } else if (container != null && container.size() == 2) {
            setArticle1Content(container.get(0));
            setArticle2Content(container.get(1));
        }
    }
}
