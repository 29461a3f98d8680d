/*
 * Robolectric tests that drive the app's custom views with synthetic touches, scroll calls and
 * measure passes, then check what the views report or how they size themselves. Two helpers are
 * shared: touch plays a list of points as one gesture, and pager gives a ViewPager a fixed page
 * count, attaches it to an activity and lays it out at 480 by 800 so drags can turn pages. Each
 * test builds its own views; only the text-size test writes preferences, through
 * SharedPreferencesHelper after its init call.
 */
package com.cyrivan.chinapress.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.customanimation.Direction;
import com.cyrivan.chinapress.customanimation.ZeroGravityAnimation;
import com.cyrivan.chinapress.enums.ScrollState;
import com.cyrivan.chinapress.interfaces.GestureDetectorCallBacks;
import com.cyrivan.chinapress.interfaces.ObservableScrollViewCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules of the custom views that the article page, the lists and the flash news ticker rest on. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Plays the points as one gesture: the first is ACTION_DOWN, the last ACTION_UP, every one
     * between ACTION_MOVE, all with the same down time. It goes through dispatchTouchEvent so the
     * view's own interception and gesture handling run, and each event is recycled once
     * dispatched.
     */
    private static void touch(View view, float[][] points) {
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each point comes 20 ms after the one before, so a four-point swipe spans 0, 20, 40
            // and 60 ms.
            MotionEvent event = MotionEvent.obtain(start, start + i * 20L, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Generic so callers get their own pager subclass back without a cast.
     */
    private static <T extends ViewPager> T pager(T pager, int pages) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the page view itself, so identity decides the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager makes its pages only once it is attached to a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        // The exact 480 by 800 size gives the pager a page width and height to measure drags
        // against.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        return pager;
    }

    @Test
    public void webViewReportsScrollsAndTheirDirectionWhenTheTouchEnds() {
        ObservableWebView webView = new ObservableWebView(context);
        List<String> events = new ArrayList<>();
        webView.addScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                events.add("scroll " + scrollY + " " + firstScroll + " " + dragging);
            }

            @Override
            public void onDownMotionEvent() {
                events.add("down");
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                events.add("up " + scrollState);
            }
        });

        long now = SystemClock.uptimeMillis();
        webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        webView.scrollTo(0, 300);
        webView.scrollTo(0, 400);
        webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        webView.scrollTo(0, 100);
        webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));

        // The drag from 300 to 400 is first reported with firstScroll true, and the touch end
        // reports UP. The later move from 400 to 100 comes with no touch held, so dragging is
        // false, and the cancel is handled like an up and reports DOWN.
        assertEquals(List.of("down", "scroll 300 true true", "scroll 400 false true", "up UP",
                "scroll 100 false false", "up DOWN"), events);
        // Once the callbacks are cleared, a further scroll must add no event, so the count stays
        // at six.
        webView.clearScrollViewCallbacks();
        webView.scrollTo(0, 0);
        assertEquals(6, events.size());
    }

    @Test
    public void webViewTurnsHorizontalFlingsIntoSwipesWhileItHasAGestureCallback() {
        ObservableWebView webView = new ObservableWebView(context);
        List<String> swipes = new ArrayList<>();
        GestureDetectorCallBacks callBacks = new GestureDetectorCallBacks() {
            @Override
            public void onSwipeLeft() {
                swipes.add("left");
            }

            @Override
            public void onSwipeRight() {
                swipes.add("right");
            }
        };
        webView.setGestureDetectorCallBacks(callBacks);
        // The x moves of 300 px give one left and one right swipe, while the mostly vertical
        // gesture on the third line adds nothing.
        touch(webView, new float[][]{{400, 300}, {300, 302}, {200, 304}, {100, 305}});
        touch(webView, new float[][]{{100, 300}, {200, 302}, {300, 304}, {400, 305}});
        touch(webView, new float[][]{{200, 100}, {202, 300}, {204, 500}, {205, 700}});
        // With the callback removed, the same leftward swipe must add nothing, leaving only two
        // entries.
        webView.removeCallBack(callBacks);
        touch(webView, new float[][]{{400, 300}, {300, 302}, {200, 304}, {100, 305}});
        assertEquals(List.of("left", "right"), swipes);
    }

    @Test
    public void verticalPagerPagesOnAnUpwardDragAndADisabledPagerIgnoresDrags() {
        VerticalViewPager vertical = pager(new VerticalViewPager(context), 3);
        // The upward drag from y 700 to 100 covers 600 of the 800 px height, and the pager moves
        // forward one page to index 1.
        touch(vertical, new float[][]{{240, 700}, {240, 600}, {240, 400}, {240, 200}, {240, 100}});
        assertEquals(1, vertical.getCurrentItem());

        CustomViewPager custom = pager(new CustomViewPager(context), 3);
        // With paging off, a 350 px leftward drag that could otherwise turn the page must leave it
        // at index 0.
        custom.setPagingEnabled(false);
        touch(custom, new float[][]{{400, 400}, {300, 400}, {200, 400}, {100, 400}, {50, 400}});
        assertEquals(0, custom.getCurrentItem());
    }

    @Test
    public void adjustableImageKeepsItsImageAspectAtTheGivenWidth() {
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(200);
        image.setIntrinsicHeight(100);
        AdjustableImageView view = new AdjustableImageView(context);
        view.setImageDrawable(image);
        // The width is fixed at 480 and the height is left open, so the 200 by 100 image, at two
        // to one, gives 480 / 2 = 240.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(480, view.getMeasuredWidth());
        assertEquals(240, view.getMeasuredHeight());
    }

    @Test
    public void textSizeLevelsSpreadFromTheStoredMinimumToTheMaximum() {
        // init has to come before the setFloat calls that store the minimum and maximum sizes.
        SharedPreferencesHelper.init(context);
        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MIN_TITLE", 23f);
        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MAX_TITLE", 31f);
        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MIN_DESCRIPTION", 18f);
        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MAX_DESCRIPTION", 24f);
        // Sizes are given in sp, and getTextSize returns pixels, so expected values are scaled by
        // scaledDensity.
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        CustomTextViewTitle title = new CustomTextViewTitle(context);
        CustomTextViewDescriptions description = new CustomTextViewDescriptions(context);

        // The assertions fit min + (level − 1) × (max − min) / 6: title level 4 is 23 + 3 × 8 / 6
        // = 27, and description level 7 is 18 + 6 × 6 / 6 = 24, the maximum.
        title.setTextSettingSizeTitle(1);
        assertEquals(23 * sp, title.getTextSize(), 0.01);
        title.setTextSettingSizeTitle(4);
        assertEquals(27 * sp, title.getTextSize(), 0.01);
        description.setTextSettingSizeDescriptions(7);
        assertEquals(24 * sp, description.getTextSize(), 0.01);
    }

    @Test
    public void pageIndicatorSelectsTheDotOfThePageShown() {
        LinearLayout dots = new LinearLayout(context);
        ViewPager slider = pager(new ViewPager(context), 3);
        PageIndicator indicator = new PageIndicator(context, dots, slider, R.drawable.indicator_circle);
        // show builds one dot per page from the page count set first, with the dot of the current
        // page, index 0, selected.
        indicator.setPageCount(3);
        indicator.show();
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // The jump to page 2, made without smooth scrolling, must move the selection from dot 0 to
        // dot 2.
        slider.setCurrentItem(2, false);
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(2).isSelected());
    }

    @Test
    public void zeroGravityAnimationFloatsItsImagesInTheContainer() {
        // The container is built on a set-up Activity, which play also receives.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ZeroGravityAnimation animation = new ZeroGravityAnimation();
        animation.setCount(3);
        animation.setOriginationDirection(Direction.BOTTOM);
        animation.setDestinationDirection(Direction.TOP);
        animation.setImage(R.drawable.cp_default);
        // play must add one image view per count to the container, and the check on the first one
        // shows an animation set on it.
        animation.play(activity, container);
        assertEquals(3, container.getChildCount());
        assertTrue(container.getChildAt(0).getAnimation() != null);
    }
}
