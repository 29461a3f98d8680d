/*
 * A RecyclerView holder for an auto-rotating article slider. bindView builds one
 * SliderViewPagerFragment per article, sets the pager height to 0.54 of the screen width, tracks
 * the selected page through a listener, and starts a Handler loop that moves the pager every 5
 * seconds. It then updates the dot indicator for the number of articles. recycledView stops the
 * loop and resets the position, and bindView calls it before starting a new loop so each holder
 * runs only one loop.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.SliderContentAdapter;
import com.cyrivan.chinapress.fragments.SliderViewPagerFragment;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.utils.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ArticleSliderViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private FragmentManager mFragmentManager;
    private LinearLayout linearLayout;
    private ViewPager viewpager_slider;
    /**
     * The next page the loop will move to. Page selection sets it to position + 1.
     */
    private int pageSliderPosition = 0;
    private Handler mHandler;
    private Runnable mRunnable;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private PageIndicator pageIndicator;

    public ArticleSliderViewHolder(@NonNull View itemView, Context context, FragmentManager fragmentManager) {
        super(itemView);
        mContext = context;
        mFragmentManager = fragmentManager;
        //define view pager
        viewpager_slider = itemView.findViewById(R.id.viewpager_slider);
        linearLayout = itemView.findViewById(R.id.linearlayout_dotContainer);
    }

    public void bindView(List<ArticleAds> container){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        ArrayList<SliderViewPagerFragment> fragmentList = new ArrayList<>();

        for(ArticleAds content : container){
            fragmentList.add(SliderViewPagerFragment.newInstance(content));
        }

        final SliderContentAdapter sliderContentAdapter =
                new SliderContentAdapter(mFragmentManager, fragmentList);
        sliderContentAdapter.notifyDataSetChanged();
        // A 1080 px wide screen gives a 583 px high pager.
        viewpager_slider.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.54);
        viewpager_slider.setAdapter(sliderContentAdapter);

        // The previous listener is removed on every bind; this one keeps
        // pageSliderPosition in sync with swipes.
        if (mPageChangeListener != null) {
            viewpager_slider.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {

            }

            @Override
            public void onPageSelected(int position) {
                pageSliderPosition = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager_slider.addOnPageChangeListener(mPageChangeListener);

        //for slider view pager
        recycledView();
        // This Handler uses the looper of the thread that runs bindView, so the loop runs on that
        // thread.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable re-posts itself before moving the pager, so the loop continues
                // every 5 seconds until recycledView removes it.
                mHandler.postDelayed(this, 5000);

                // With 3 pages the first run shows page 0 and the position becomes 1. Later runs
                // show pages 1 and 2, raising the position to 3. From then on the position equals
                // the count and is passed unchanged, without incrementing.
                if (sliderContentAdapter.getCount() == pageSliderPosition) {
                    viewpager_slider.setCurrentItem(pageSliderPosition, true);
                } else {
                    viewpager_slider.setCurrentItem(pageSliderPosition++, true);
                }

            }
        };
        // Runs once at once, which moves to the current position and schedules the next step 5
        // seconds later.
        mRunnable.run();

        // One indicator per holder, so each bind replaces its pager listener instead of adding one.
        if (pageIndicator == null) {
            pageIndicator = new PageIndicator(mContext, linearLayout, viewpager_slider, R.drawable.indicator_circle);
        }
        // The dot count is updated on every bind, because the indicator object is reused.
        pageIndicator.setPageCount(container.size());
        pageIndicator.show();
    }

    public void recycledView(){
        // Resets the position so the next bind starts the loop at page 0.
        pageSliderPosition = 0;
        if(mHandler != null && mRunnable != null){
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
