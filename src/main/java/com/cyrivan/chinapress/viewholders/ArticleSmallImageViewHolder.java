/*
 * Binds one article row of a RecyclerView list: the cover image loads through Glide, the post date
 * shows as relative time, and a triangle tag marks the article as unread until its ID appears in
 * the "readNews" preference string. The constructor adds that tag to the row layout and scales the
 * title text from the display width, so sizing happens once per holder while bindView runs on
 * every bind. A click records the ID as read, hides the tag at once and hands the article to the
 * shared view model. recycledView cancels the image request for the photo view.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.utils.AdjustableImageView;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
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

public class ArticleSmallImageViewHolder extends RecyclerView.ViewHolder
{

    private AdjustableImageView newsPhoto;
    /**
     * Created in code rather than found in the layout; the constructor adds it to news_item_layout
     * and bindView shows or hides it for each article.
     */
    private TriangleDraw readTag;
    private TextView newsTitle;
    private TextView newsClickNumberLabel;
    private TextView newsTimeLabel;
    private RequestManager mGlideRequestManager;
    /**
     * May be null, in which case clicks on the card do nothing.
     */
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private ImageView mImgHasAudioIcon;
    private CardView cv;

    public ArticleSmallImageViewHolder(@NonNull View itemView, Context context, MobileArticleClickedViewModel mobileArticleClickedViewModel, RequestManager requestManager)
    {
        super(itemView);
        mMobileArticleClickedViewModel = mobileArticleClickedViewModel;
        mGlideRequestManager = requestManager;
        mImgHasAudioIcon = itemView.findViewById(R.id.img_has_audio);
        cv = itemView.findViewById(R.id.cv_news_item);
        RelativeLayout mAdView = itemView.findViewById(R.id.news_item_layout);
        newsPhoto = itemView.findViewById(R.id.news_photo);

        readTag = new TriangleDraw(context);
        newsTitle = itemView.findViewById(R.id.news_title);
        newsClickNumberLabel = itemView.findViewById(R.id.news_click_number_label);
        newsTimeLabel = itemView.findViewById(R.id.news_time_label);
        // Example: if convertPixelsToDp gives 400, textHeight is 140 and tagScale is 105; 105 /
        // 6.5 truncates to 16, and adding 2 gives an 18sp title.
        int displayWidth = FunctionHelper.getDisplayWidth(context);
        int textWidth = ConvertPixelDPHelper.convertPixelsToDp(context, displayWidth);
        double textHeight = textWidth * .35;
        double tagScale = textHeight * .75;
        int tagSize = (int) (tagScale / 6.5) + 2;
        // Both sizes are in pixels: the width is 10% of the display width and the height is 10% of
        // (75% of the width minus 18), so a 1080 px display gives a 108 x 79 px tag.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (displayWidth * .1), (int) (((displayWidth * .75) - 18) * .1));
        // Pins the tag to the top-right corner of the row layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        readTag.setLayoutParams(params);
        mAdView.addView(readTag);
        newsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagSize);
    }

    /**
     * Clears the Glide target so a reused holder does not show the previous article's image or
     * receive its late result.
     */
    public void recycledView()
    {
        mGlideRequestManager.clear(newsPhoto);
    }

    public void bindView(final ArticleAds articleAds)
    {
        String pic_url = articleAds.getCover_image();
        // Decodes as an RGB_565 bitmap and shows a 10% thumbnail first; the same temp1 drawable
        // serves as both placeholder and error image, and the disk cache keeps the decoded
        // resource.
        mGlideRequestManager.asBitmap()
                .thumbnail(.1f)
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.temp1)
                        .placeholder(R.drawable.temp1))
                .load(pic_url)
                .into(newsPhoto);

        String postDate = articleAds.getPost_date();
        String timeAgo = DateTimeHelper.calculateTimeMilliseconds(postDate);
        newsTimeLabel.setText(timeAgo);

        // Read IDs are stored as one string of bracketed tokens such as "[12][345]"; the brackets
        // make the match exact, so ID 12 does not match "[123]".
        String articleID = articleAds.getID() + "";
        String readNewsString = SharedPreferencesHelper.getString("readNews");
        if (readNewsString.contains("[" + articleID + "]"))
            readTag.setVisibility(View.INVISIBLE);
        else
            readTag.setVisibility(View.VISIBLE);

        newsTitle.setText(FunctionHelper.fromHtml(articleAds.getPost_title()));


        // A view count that is not a number hides the label, as does a count of zero or less.
        try
        {
            int viewCount = Integer.parseInt(articleAds.getView_count());
            if (viewCount > 0)
            {
                newsClickNumberLabel.setVisibility(View.VISIBLE);
                newsClickNumberLabel.setText(FunctionHelper.getViewCount(viewCount));
            }
            else
            {
                newsClickNumberLabel.setVisibility(View.GONE);
            }
        }
        catch (NumberFormatException ignored)
        {
            newsClickNumberLabel.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so it always captures the article currently
        // bound.
        cv.setOnClickListener(new OnOneOffClickListener()
        {
            @Override
            public void onSingleClick(final View v)
            {
                if (mMobileArticleClickedViewModel != null)
                {
                    String articleID = articleAds.getID() + "";
                    String readNewsString = SharedPreferencesHelper.getString("readNews");
                    // Appending only when absent keeps each ID in the string once; the tag is
                    // hidden either way.
                    if (!readNewsString.contains("[" + articleID + "]"))
                    {
                        SharedPreferencesHelper.putString("readNews", readNewsString + "[" + articleID + "]");
                    }
                    readTag.setVisibility(View.INVISIBLE);
                    mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(articleAds);
                }
            }
        });

        // Only the exact string "1" shows the audio icon; null or any other value hides it.
        if (articleAds.getHasAudio() != null && articleAds.getHasAudio().equals("1"))
        {
            mImgHasAudioIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            mImgHasAudioIcon.setVisibility(View.GONE);
        }
    }
}
