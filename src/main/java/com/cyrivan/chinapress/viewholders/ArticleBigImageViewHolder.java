/*
 * A RecyclerView holder for an article card with a large cover image. The constructor finds the
 * card views, adds a TriangleDraw read tag at the card's top-right sized from the screen width,
 * and scales the title text. bindView loads the cover through Glide into a custom target, then
 * fills the time, title, view count and audio icon. It shows the read tag unless the article id is
 * in the "readNews" preference string, and installs a click handler that records the article as
 * read and passes it to the view model. recycledView cancels the pending cover load.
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
import com.cyrivan.chinapress.utils.AdjustableImageView;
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

public class ArticleBigImageViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private RequestManager mGlideRequestManager;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private CardView cv;
    private RelativeLayout cvrl;
    private TriangleDraw readTag;
    private AdjustableImageView news_photo;
    private ImageView mImgHasAudioIcon;
    private TextView news_title;
    private TextView news_click_number_label;
    private TextView news_time_label;
    private int screenWidth;
    /**
     * Holds the last Glide target. It is cleared before each new load and in recycledView, so an
     * earlier article's cover cannot be delivered into this reused holder.
     */
    private CustomTarget<Bitmap> mCoverTarget;

    public ArticleBigImageViewHolder(@NonNull View itemView, Context context,
                                     MobileArticleClickedViewModel mobileArticleClickedViewModel,
                                     RequestManager requestManager) {
        super(itemView);
        mContext = context;
        mGlideRequestManager = requestManager;
        mMobileArticleClickedViewModel = mobileArticleClickedViewModel;
        mImgHasAudioIcon = itemView.findViewById(R.id.img_has_audio);
        cv = itemView.findViewById(R.id.cv_news_item);
        cvrl = itemView.findViewById(R.id.news_item_layout);
        news_photo = itemView.findViewById(R.id.news_photo);
        // The read tag is created in code rather than found in the layout, and is added to cvrl
        // further down.
        readTag = new TriangleDraw(context);
        news_title = itemView.findViewById(R.id.news_title);
        news_click_number_label = itemView.findViewById(R.id.news_click_number_label);
        news_time_label = itemView.findViewById(R.id.news_time_label);

        screenWidth = FunctionHelper.getDisplayWidth(mContext);
        int screenWidthDIP = ConvertPixelDPHelper.convertPixelsToDp(mContext,screenWidth);

        // With a 1080 px screen the tag is 108 px wide and (810 - 18) * 0.1 = 79 px high.
        RelativeLayout.LayoutParams readTagLayout = new RelativeLayout.LayoutParams(
                (int)(screenWidth*0.1),
                (int)((screenWidth*0.75 - 18)*0.1)
        );

        // These rules pin the tag to the top-right corner of the item layout.
        readTagLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        readTagLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        readTag.setLayoutParams(readTagLayout);
        cvrl.addView(readTag);


        // title size scaled so about 5.5 characters fit per line of a 0.35-screen-wide image
        news_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)((screenWidthDIP*0.35*0.75)/5.5) +2);
    }

    public void bindView(final ArticleAds articleAds){
        // The previous request is cleared first so that a recycled holder does not keep loading
        // the old cover.
        mGlideRequestManager.clear(mCoverTarget);
        // The tenth-size thumbnail shows first. RGB_565 uses 2 bytes per pixel instead of 4, and
        // ALL caches both the source and the decoded result on disk. The same drawable is used as
        // placeholder and error image.
        mCoverTarget = mGlideRequestManager.asBitmap()
                .thumbnail(0.1f)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(2131230916)
                        .placeholder(2131230916))
                .load(articleAds.getCover_image())
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        news_photo.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        news_photo.setImageDrawable(placeholder);
                    }

                    // Left empty, so a cleared load keeps whatever image is shown until the next
                    // bind's onLoadStarted sets the placeholder.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        news_photo.setImageBitmap(resource);
                    }
                });


        String newsTimeString = DateTimeHelper.calculateTimeMilliseconds(articleAds.getPost_date());
        news_time_label.setText(newsTimeString);

        String readTagStored = SharedPreferencesHelper.getString("readNews");
        // Clicks store "[id]", so the check looks for the bracketed id.
        if(readTagStored.contains("["+articleAds.getID()+"]")){
            readTag.setVisibility(View.INVISIBLE);
        }else{
            readTag.setVisibility(View.VISIBLE);
        }

        news_title.setText(FunctionHelper.fromHtml(articleAds.getPost_title()));

        // A count of 0 or below hides the label. So does a null or non-numeric value, because
        // parseInt then throws NumberFormatException.
        try {
            int ncc = Integer.parseInt(articleAds.getView_count());
            if (ncc > 0) {
                news_click_number_label.setVisibility(View.VISIBLE);
                news_click_number_label.setText(FunctionHelper.getViewCount(ncc));
            } else {
                news_click_number_label.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            news_click_number_label.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so that it captures the current articleAds. Nothing
        // happens when the view model is null.
        cv.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(mMobileArticleClickedViewModel != null) {
                    String newsId = articleAds.getID();
                    String articleStored = SharedPreferencesHelper.getString("readNews");
                    // The id is appended only when it is absent, so repeated clicks do not grow
                    // the string: "[7]" clicked again stays "[7]".
                    if(!articleStored.contains("["+newsId+"]")) {
                        String newArticleStored = articleStored + "["+newsId+"]";
                        SharedPreferencesHelper.putString("readNews", newArticleStored);
                    }

                    // The tag is hidden right away, without waiting for a rebind.
                    readTag.setVisibility(View.INVISIBLE);
                    mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(articleAds);
                }
            }
        });

        // The audio icon shows only for the exact value "1". Null or any other value hides it.
        if(articleAds.getHasAudio() != null && articleAds.getHasAudio().equals("1")){
            mImgHasAudioIcon.setVisibility(View.VISIBLE);
        }else{
            mImgHasAudioIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the cover request held in mCoverTarget.
     */
    public void recycledView(){
        mGlideRequestManager.clear(mCoverTarget);
    }
}
