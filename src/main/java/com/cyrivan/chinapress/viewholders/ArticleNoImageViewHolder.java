/*
 * A RecyclerView holder for an article card without an image. It adds a TriangleDraw read tag at
 * the card's top-right, scales the title from the screen width, and in bindView fills the time,
 * title, view count and audio icon. The read tag is hidden when the article id appears as "[id]"
 * in the "readNews" preference string. Clicking the card appends the id to that string, hides the
 * tag and passes the article to the view model.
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
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.utils.TriangleDraw;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;

public class ArticleNoImageViewHolder  extends RecyclerView.ViewHolder {

    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private CardView cv;
    private TriangleDraw readTag;
    private ImageView mImgHasAudioIcon;
    private TextView news_title;
    private TextView news_click_number_label;
    private TextView news_time_label;

    public ArticleNoImageViewHolder(@NonNull View itemView, Context context,
                                    MobileArticleClickedViewModel mobileArticleClickedViewModel) {
        super(itemView);
        mMobileArticleClickedViewModel = mobileArticleClickedViewModel;
        mImgHasAudioIcon = itemView.findViewById(R.id.img_has_audio);
        cv = itemView.findViewById(R.id.cv_news_item_noimg);
        // The layout is needed only to host the read tag, so it is not kept as a field.
        RelativeLayout cvrl = itemView.findViewById(R.id.news_item_layout);
        readTag = new TriangleDraw(context);
        news_title = itemView.findViewById(R.id.news_title);
        news_click_number_label = itemView.findViewById(R.id.news_click_number_label);
        news_time_label = itemView.findViewById(R.id.news_time_label);

        int screenWidth = FunctionHelper.getDisplayWidth(context);
        int screenWidthDIP = ConvertPixelDPHelper.convertPixelsToDp(context,screenWidth);

        // The tag is a tenth of the screen width across and a tenth of (0.75 * width - 18) high. A
        // 720 px screen gives 72 by 52 px.
        RelativeLayout.LayoutParams readTagLayout = new RelativeLayout.LayoutParams(
                (int)(screenWidth*0.1),
                (int)((screenWidth*0.75 - 18)*0.1)
        );

        readTagLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        readTagLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        readTag.setLayoutParams(readTagLayout);
        cvrl.addView(readTag);


        // A 360 dp wide screen gives 360 * 0.35 * 0.75 / 5.5 = 17.18, cast to 17, plus 2, so 19
        // sp.
        news_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)((screenWidthDIP*0.35*0.75)/5.5) +2);
    }

    public void bindView(final ArticleAds articleAds){

        String newsTimeString = DateTimeHelper.calculateTimeMilliseconds(articleAds.getPost_date());
        news_time_label.setText(newsTimeString);

        String readTagStored = SharedPreferencesHelper.getString("readNews");
        // Matches "[id]" as stored on click, so only this exact id hides the tag.
        if(readTagStored.contains("["+articleAds.getID()+"]")){
            readTag.setVisibility(View.INVISIBLE);
        }else{
            readTag.setVisibility(View.VISIBLE);
        }

        news_title.setText(FunctionHelper.fromHtml(articleAds.getPost_title()));

        // Null, non-numeric, zero or negative counts all hide the label.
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

        // The listener is replaced on each bind so it refers to this articleAds. It does nothing
        // when no view model was given.
        cv.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(mMobileArticleClickedViewModel != null) {
                    String newsId = articleAds.getID();
                    String articleStored = SharedPreferencesHelper.getString("readNews");
                    // The "[id]" entry is appended only if it is not already present, so an id is
                    // never stored twice.
                    if(!articleStored.contains("["+newsId+"]")) {
                        String newArticleStored = articleStored + "["+newsId+"]";
                        SharedPreferencesHelper.putString("readNews", newArticleStored);
                    }

                    readTag.setVisibility(View.INVISIBLE);
                    mMobileArticleClickedViewModel.setArticleAdsSingleLiveEvent(articleAds);
                }
            }
        });

        // Only the exact string "1" shows the audio icon.
        if(articleAds.getHasAudio() != null && articleAds.getHasAudio().equals("1")){
            mImgHasAudioIcon.setVisibility(View.VISIBLE);
        }else{
            mImgHasAudioIcon.setVisibility(View.GONE);
        }
    }
}
