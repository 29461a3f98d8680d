/*
 * Binds one TVListing into a card whose text size follows the display width in dp and the font
 * scale, and whose thumbnail height is fixed in dp for tablet or phone. The root layout width is
 * set to the screen width divided by 1.4. The thumbnail loads through Glide into a CustomTarget,
 * and a click opens TVContentPageActivity with the listing id. When a badge view exists, a Handler
 * chain toggles its visibility every 500 ms; mRunnable holds the pending step so that bindView and
 * onViewRecycled can cancel it. mTarget keeps the previous Glide target, which a rebind clears
 * before it starts a new load.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.tv.model.TVListing;
import com.cyrivan.chinapress.tv.ui.TVContentPageActivity;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.cyrivan.chinapress.utils.CustomTarget;
import com.cyrivan.chinapress.utils.DateTimeHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

public class FeatureVideoViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout mRootLayout;
    private TextView mTxtTvTitle;
    private TextView mTxtTvDateTime;
    private TextView mTxtTvViewCount;
    private ImageView mImageView;
    private Context mContext;
    private int mScreenWidth;
    private float mFontScale;
    private RequestManager mGlideRequestManager;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the holder, and blink steps run on that thread.
     */
    private Handler mHandler = new Handler();
    private TextView mTxtLiveBadge;
    private Runnable mRunnable;
    private CustomTarget<Bitmap> mTarget;

    public FeatureVideoViewHolder(@NonNull View itemView, RequestManager glideRequestManager) {
        super(itemView);

        mContext = itemView.getContext();
        mGlideRequestManager = glideRequestManager;
        mImageView = itemView.findViewById(R.id.img_tv_thumbnail);
        mTxtTvTitle = itemView.findViewById(R.id.txt_tv_title);
        mTxtTvDateTime = itemView.findViewById(R.id.txt_tv_date_time);
        mTxtTvViewCount = itemView.findViewById(R.id.txt_tv_view_count);
        mRootLayout = itemView.findViewById(R.id.root_layout);
        mTxtLiveBadge = itemView.findViewById(R.id.txt_badge);
        // Width and font scale are read once here and reused on every bind; bindView does not
        // refresh them.
        mScreenWidth = FunctionHelper.getDisplayWidth(mContext);
        mFontScale = mContext.getResources().getConfiguration().fontScale;
    }

    /**
     * Each step flips between VISIBLE and INVISIBLE, then calls this method again, which replaces
     * mRunnable and posts the next step 500 ms later, so one on-off cycle takes 1 s. Because only
     * one step is queued at a time and mRunnable always points to it, removeCallbacks(mRunnable)
     * stops the whole chain. INVISIBLE keeps the badge's layout space, so neighbouring views don't
     * shift while it blinks.
     */
    private void blinkTextView(final TextView txt) {

        mRunnable = () -> {
            if (txt.getVisibility() == View.VISIBLE) {
                txt.setVisibility(View.INVISIBLE);
            } else {
                txt.setVisibility(View.VISIBLE);
            }
            blinkTextView(txt);
        };
        mHandler.postDelayed(mRunnable, 500);
    }

    public void bindView(final TVListing tvListing) {

        int displayWidthDp = ConvertPixelDPHelper.convertPixelsToDp(mContext, mScreenWidth);

        int txtSize;

        // With an enlarged font scale the base size shrinks to offset the system's own sp scaling.
        // For a 411 dp display, 411 × 0.2625 / 7.5 = 14.38, which gives 14 sp. At normal scale,
        // 411 / 25 gives 16 sp through integer division.
        if (mFontScale > 1) {
            double ratio = 0.35 * 0.75;
            double divider = 7.5;
            txtSize = (int) ((displayWidthDp * ratio) / divider);
        } else {
            txtSize = displayWidthDp / 25;
        }

        mTxtTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        mTxtTvDateTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        mTxtTvViewCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);

        // Taken from a resource, so its value follows the configuration qualifiers the app defines
        // for isTablet.
        boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);

        if (isTablet) {
            mImageView.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, 380.0F);
        } else {
            mImageView.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(mContext, 180.0F);
        }

        // Uses the system display metrics in raw pixels rather than mScreenWidth. For example,
        // 1080 / 1.4 = 771.43, which rounds to 771 px. Math.round on a double returns a long,
        // hence the cast.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        int adjustedWidth = (int) Math.round(screenWidth / 1.4);
        mRootLayout.getLayoutParams().width = adjustedWidth;

        // findViewById returns null when the inflated layout has no txt_badge, so blinking only
        // starts for layouts that include one.
        if (mTxtLiveBadge != null) {
            mTxtLiveBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Cancels any chain left from an earlier bind first; otherwise each rebind would add
            // another chain, and the toggles would interleave.
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            blinkTextView(mTxtLiveBadge);
        }

        // Set again on each bind so that the listener captures the current listing rather than a
        // recycled one.
        mRootLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(mContext, TVContentPageActivity.class);
                intent.putExtra("tv_id", tvListing.getId());
                mContext.startActivity(intent);
            }
        });

        mTxtTvTitle.setText(FunctionHelper.fromHtml(tvListing.getPost_title()));
        mTxtTvDateTime.setText(DateTimeHelper.calculateTimeMilliseconds(tvListing.getPost_date()));

        // A null count hides the label with GONE, which also removes its space.
        if (tvListing.getVideo_view_count() != null) {
            mTxtTvViewCount.setVisibility(View.VISIBLE);
            int viewCount = Integer.parseInt(tvListing.getVideo_view_count());
            mTxtTvViewCount.setText(mContext.getString(R.string.tv_view_count, FunctionHelper.getViewCount(viewCount)));
        } else {
            mTxtTvViewCount.setVisibility(View.GONE);
        }

        // Clearing the old target cancels its request, so a late bitmap for a previous listing
        // does not overwrite this one.
        if (mTarget != null) {
            mGlideRequestManager.clear(mTarget);
        }
        mTarget = mGlideRequestManager.asBitmap()
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(2131230916)
                        .placeholder(2131230916))
                .load(tvListing.getPost_thumbnail())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        if (mImageView != null)
                            mImageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The CustomTarget does not touch any view by itself, so the placeholder
                        // and error drawables must be put into mImageView explicitly.
                        mImageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mImageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Only stops the blink chain; the Glide target stays until the next bind clears it. The
     * adapter must call this for the handler to stop posting steps.
     */
    public void onViewRecycled() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
