/*
 * Binds one article row in a sub-site listing: the cover image through the shared Glide
 * RequestManager, the HTML-decoded title, an optional view count and a date string from
 * DateTimeHelper. The screen width and font scale are read once in the constructor. A tap opens
 * NewsWebViewActivity with the whole ArticleAds as an extra and, on a background thread,
 * increments a click counter in Room keyed by the sub-site title passed to bindView.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class SubSiteInnerListingViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = SubSiteInnerListingViewHolder.class.getSimpleName();
    private Context mContext;
    private RequestManager mGlideRequestManager;

    private int mScreenWidth;
    /**
     * The system font scale, read once in the constructor and used in bindView to shrink the text
     * when the user has enlarged fonts.
     */
    private float mFontScale;

    private CardView cardview_subsite_listing;

    private ImageView image_view_cover;

    private TextView txt_post_title;
    private TextView txt_view_count;
    private TextView txt_view_date;

    public SubSiteInnerListingViewHolder(View itemView, Context context, RequestManager requestManager) {
        super(itemView);

        this.mContext = context;
        this.mGlideRequestManager = requestManager;

        /*IDEA: initialize all ui object */
        cardview_subsite_listing = itemView.findViewById(R.id.cardview_subsite_listing);

        image_view_cover = itemView.findViewById(R.id.image_view_cover);
        txt_post_title = itemView.findViewById(R.id.txt_post_title);
        txt_view_count = itemView.findViewById(R.id.txt_view_count);
        txt_view_date = itemView.findViewById(R.id.txt_view_date);

        mScreenWidth = FunctionHelper.getDisplayWidth(mContext);
        mFontScale = mContext.getResources().getConfiguration().fontScale;
    }

    /**
     * putExtra accepts this object only because ArticleAds is Parcelable or Serializable; it is
     * stored under the key articleAds.
     */
    private void goToNewsWebViewActivity(Context context, ArticleAds articleAds) {
        Intent intent = new Intent(context, NewsWebViewActivity.class);
        intent.putExtra("articleAds", articleAds);
        context.startActivity(intent);
    }

    /**
     * Room rejects queries on the main thread by default, so the update runs on AsyncTask's
     * background executor; the returned int is only logged.
     */
    private void updateArticleCountClicked(String subCatName) {
        Log.e(TAG, "Main Tab: 地方 " + " Sub Tab: " + subCatName);
        AsyncTask.execute(() -> {
            int updateCount = MyRoomDatabase.getDatabase(mContext)
                    .mMenuDAO()
                    .updateCountClick(subCatName);
            Log.e(TAG, "UpdateSubCategoryCountClickTask: " + updateCount);
        });
    }

    public void bindView(final String subSiteTitle, final ArticleAds articleAds) {
        /*IDEA: set all ui value or event listener*/
        ConvertPixelDPHelper.convertPixelsToDp(mContext, mScreenWidth);
        // Font scales above 1 are divided out so the text stays near 15sp on screen: at 1.3, 15 /
        // 1.3 ≈ 11.5sp, which SP units scale back up by 1.3. Scales at or below 1 leave 15
        // unchanged, so smaller fonts still shrink.
        float textSize = 15f;
        if(mFontScale > 1) {
            textSize = textSize / mFontScale;
        }
        txt_post_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        txt_view_count.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        txt_view_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Loads a 10% thumbnail first, decodes in RGB_565 (2 bytes per pixel instead of 4) and
        // caches the decoded resource on disk; the same gray drawable serves as both placeholder
        // and error image.
        mGlideRequestManager.asBitmap()
                .thumbnail(0.1f)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.shape_gray_bg_no_radius_default_image_file)
                        .placeholder(R.drawable.shape_gray_bg_no_radius_default_image_file)
                )
                .load(articleAds.getCover_image())
                .into(image_view_cover);

        txt_post_title.setText(FunctionHelper.fromHtml(articleAds.getPost_title()));

        // A null, non-numeric or non-positive count hides the field: "0" is hidden by the else
        // branch, while "abc" and null are hidden by the catch, because Integer.parseInt throws
        // NumberFormatException for null too.
        try {
            int count = Integer.parseInt(articleAds.getView_count());
            if(count > 0) {
                txt_view_count.setVisibility(View.VISIBLE);
                txt_view_count.setText(FunctionHelper.getViewCount(count));
            }
            else {
                txt_view_count.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            txt_view_count.setVisibility(View.GONE);
        }

        txt_view_date.setText(DateTimeHelper.calculateTimeMilliseconds(articleAds.getPost_date()));

        // The listener is replaced on every bind, so a tap always uses this bind's article and
        // sub-site title.
        cardview_subsite_listing.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                goToNewsWebViewActivity(mContext, articleAds);
                updateArticleCountClicked(subSiteTitle);
            }
        });

    }

}
