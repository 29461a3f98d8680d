package com.cyrivan.chinapress.customanimation;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.Random;

/**
 * Floats images across a container, each from a random point of one edge to a random point of
 * another, and takes each image away when it arrives.
 */
public class ZeroGravityAnimation {

    private static final long MIN_DURATION = 2000;
    private static final long MAX_DURATION = 4000;

    private final Random mRandom = new Random();
    private int mCount = 1;
    private float mScalingFactor = 0.1f;
    private Direction mOriginationDirection = Direction.BOTTOM;
    private Direction mDestinationDirection = Direction.TOP;
    private int mImageRes;
    private long mDuration = MIN_DURATION;
    private Animation.AnimationListener mAnimationListener;

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Image size as a fraction of the container's width.
     */
    public void setScalingFactor(float scalingFactor) {
        mScalingFactor = scalingFactor;
    }

    public void setOriginationDirection(Direction direction) {
        mOriginationDirection = direction;
    }

    public void setDestinationDirection(Direction direction) {
        mDestinationDirection = direction;
    }

    public void setImage(int imageRes) {
        mImageRes = imageRes;
    }

    public void setRandomDuration() {
        mDuration = MIN_DURATION + (long) (mRandom.nextDouble() * (MAX_DURATION - MIN_DURATION));
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        mAnimationListener = listener;
    }

    /**
     * Plays in the given container, or over the activity's content when there is none.
     */
    public void play(Activity activity, ViewGroup container) {
        final ViewGroup parent = container != null ? container
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        int width = parent.getWidth() > 0 ? parent.getWidth()
                : activity.getResources().getDisplayMetrics().widthPixels;
        int height = parent.getHeight() > 0 ? parent.getHeight()
                : activity.getResources().getDisplayMetrics().heightPixels;
        int size = Math.max(1, (int) (width * mScalingFactor));
        for (int i = 0; i < mCount; i++) {
            final ImageView image = new ImageView(activity);
            image.setImageResource(mImageRes);
            parent.addView(image, new ViewGroup.LayoutParams(size, size));
            float[] from = edgePoint(mOriginationDirection, width, height, size);
            float[] to = edgePoint(mDestinationDirection, width, height, size);
            TranslateAnimation animation = new TranslateAnimation(from[0], to[0], from[1], to[1]);
            animation.setDuration(mDuration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removing a view while its animation ends is done after the draw pass.
                    parent.post(() -> parent.removeView(image));
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationRepeat(animation);
                    }
                }
            });
            image.startAnimation(animation);
        }
    }

    /**
     * A random point just outside the given edge, as the image's top-left corner.
     */
    private float[] edgePoint(Direction direction, int width, int height, int size) {
        float x = mRandom.nextFloat() * Math.max(1, width - size);
        return new float[]{x, direction == Direction.TOP ? -size : height};
    }
}
