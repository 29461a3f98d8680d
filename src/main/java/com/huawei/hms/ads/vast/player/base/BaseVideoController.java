/*
 * Abstract FrameLayout overlay that drives a LinearAdManager's playback from user and system
 * input. It turns orientation sensor angles into activity rotation and full-screen changes, volume
 * broadcasts into player volume plus mute and unmute tracking, and button actions into pause,
 * resume, skip-to-next, landing page and full-screen toggles. setLinearAdManager must run before
 * any of these, because it supplies the manager that every handler dereferences and places this
 * view inside the manager's player container. Attaching to a window registers the volume receiver
 * and measures any display cutout, and detaching calls release to undo the receiver and audio
 * focus. Linear creatives can also get an icon whose bitmap is fetched asynchronously and
 * positioned from the icon's own coordinates.
 */
package com.huawei.hms.ads.vast.player.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.api.VastAdPlayer;
import com.huawei.hms.ads.vast.player.api.VastPlayerListener;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.VastIcon;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;

import unnamed.ControllerCallback;
import unnamed.CustomPhoneStateListener;
import unnamed.CollectionUtil;
import unnamed.OrientationChangeListener;
import unnamed.OrientationSensor;
import unnamed.IconLayoutHolder;
import unnamed.Logger2;
import unnamed.VolumeChangeReceiver;
import unnamed.AdViewHost;
import unnamed.AdPlaybackState;
import unnamed.LinearAdEventReport;
import unnamed.LinearAdManager;
import unnamed.LinearAdManagerListener;
import unnamed.LinearAdView;
import unnamed.AudioFocusHelper;
import unnamed.IconBitmapCallback;

/**
 * 基于{@link FrameLayout}的具体功能View，抽象视频播放控制器。
 * 此类中包含视频播放控制器中的多个控制模块以及处理方法，以及具体功能的抽象函数可以进行自定义实现
 */
public abstract class BaseVideoController extends FrameLayout implements OrientationChangeListener {
    public static final int REFRESH_ICON_DELAY_IN_MILLIS = 300;

    /**
     * Rotation type.
     */
    public int mOrientation;

    /**
     * The vast linear ad manager.
     */
    public LinearAdManager mVastLinearAdManager;

    /**
     * Vast player listener, notify some event when playing video 播放器事件监听器
     */
    public VastPlayerListener mVastPlayerListener;
    public static final String TAG = "BaseVideoController";

    /**
     * Sensor angle windows in degrees, with every bound exclusive. Portrait is above PORTRAIT_MIN
     * or below PORTRAIT_REVERSE_MAX, reverse landscape lies strictly between 80 and 100, and
     * landscape lies strictly between 260 and 280. Angles outside every window, such as 45 or 200,
     * change nothing, so a device held near a boundary keeps its last handled orientation.
     */
    public static final int PORTRAIT_MIN = 350;

    public static final int PORTRAIT_REVERSE_MAX = 10;

    public static final int REVERSE_LANDSCAPE_MIN = 80;

    public static final int REVERSE_LANDSCAPE_MAX = 100;

    public static final int SCREEN_ORIENTATION_LANDSCAPE_MIN = 260;

    public static final int SCREEN_ORIENTATION_LANDSCAPE_MAX = 280;

    // 传感器方向角：竖屏为0,反向横屏为90,横屏为270
    public static final int POSITION_PORTRAIT = 0;

    public static final int POSITION_REVERSE = 90;

    public static final int POSITION_LANDSCAPE = 270;

    /**
     * Host activity resolved from the constructor's context. It may be null, which
     * isInValidActivity treats as a reason to ignore sensor rotation and screen toggles.
     */
    public Activity mActivity;

    // 设备的方向值。
    public int mCurrentOrientation;

    // 行业图标
    public ImageView mIconView;

    // 是否强制静音
    public boolean mIsForceMute = VastAdPlayer.getInstance().getConfig().isForceMute();

    /**
     * Read once from the player config at construction. When false, refreshIconView still removes
     * any old icon but never adds a new one.
     */
    public boolean mIsIndustryIconShow = VastAdPlayer.getInstance().getConfig().isIndustryIconShow();

    /**
     * Created and registered for call-state changes in the constructor, with its isLandscape flag
     * starting as false.
     */
    public CustomPhoneStateListener mCustomPhoneStateListener;

    // 是否开启刘海屏兼容模式
    public final boolean mIsEnableCutout = VastAdPlayer.getInstance().getConfig().isEnableCutout();

    // 当前音量是否为0
    public boolean isCurrentVolumeZero;

    // 刘海屏高度,单位：像素
    public double mCutoutHeight;

    /**
     * Used here only for reporting the detail-page click; other events go through the static
     * helpers of the same class.
     */
    public final LinearAdEventReport mLinearAdEventReport;

    // 声音焦点监听器
    public final AudioFocusHelper mAudioFocusHelper;

    /**
     * Non-null exactly while a volume receiver is registered, so registration and unregistration
     * each happen at most once per attach cycle.
     */
    public VolumeChangeReceiver mVolumeChangeReceiver;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Video controller base.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public BaseVideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView runs from this constructor and calls the abstract getLayoutId, so a subclass
        // must return its layout id without relying on its own instance fields, which are not yet
        // assigned at this point. A layout id of 0 inflates nothing.
        initView();
        mLinearAdEventReport = new LinearAdEventReport();
        // Starts call-state listening as soon as the view exists; release stops it and attaching
        // to a window starts it again.
        setPhoneStateListener();
        mAudioFocusHelper = new AudioFocusHelper();
        mActivity = CollectionUtil.findActivity(context);
        // Seeds the zero-volume flag from the system, so the first volume change reports mute or
        // unmute only if the zero state actually flips.
        isCurrentVolumeZero = AudioUtil.isSystemVolumeZero(context);
    }

    /**
     * 初始化根据xml定制化的控制器
     *
     * @return the layout id
     */
    public abstract int getLayoutId();

    /**
     * 获取MediaPlayer的音量是否为0
     *
     * @return the boolean
     */
    public abstract boolean isMute();

    /**
     * This check has a side effect: an unknown angle, reported when the device lies flat, also
     * resets mOrientation. The next valid angle is therefore handled as a new transition even if
     * it matches the last handled position.
     */
    private boolean checkUnValidOrientation(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
            return true;
        }
        return false;
    }

    /**
     * Each handle method acts only on a transition. When the target position is already recorded
     * it does nothing; otherwise it records the new position first and then rotates the activity.
     */
    private void handleOrientationLandscape(int requestOrientation, boolean isClick) {
        if (!isNowLandscapeOrientation(requestOrientation)) {
            mOrientation = POSITION_LANDSCAPE;
            onOrientationLandscape(mActivity, isClick);
        }
    }

    private void handleOrientationPortrait(int requestOrientation) {
        if (!isNowPortraitOrientation(requestOrientation)) {
            mOrientation = POSITION_PORTRAIT;
            onOrientationPortrait(mActivity);
        }
    }

    private void handleOrientationReverse(int requestOrientation, boolean isClick) {
        if (!isNowReverseOrientation(requestOrientation)) {
            mOrientation = POSITION_REVERSE;
            onOrientationReverseLandscape(mActivity, isClick);
        }
    }

    private boolean isPortraitOrientation(int orientation) {
        return orientation > PORTRAIT_MIN || orientation < PORTRAIT_REVERSE_MAX;
    }

    private boolean isReverseOrientation(int orientation) {
        return orientation > REVERSE_LANDSCAPE_MIN && orientation < REVERSE_LANDSCAPE_MAX;
    }

    private boolean isLandscapeOrientation(int orientation) {
        return orientation > SCREEN_ORIENTATION_LANDSCAPE_MIN && orientation < SCREEN_ORIENTATION_LANDSCAPE_MAX;
    }

    /**
     * Because && binds tighter than ||, this reads as (requested PORTRAIT and requestOrientation
     * is 270) or mOrientation is 270. onOrientationChanged passes mOrientation itself as
     * requestOrientation, so with that caller the result equals mOrientation ==
     * POSITION_LANDSCAPE. The same holds for the two checks below with their own positions.
     */
    private boolean isNowLandscapeOrientation(int requestOrientation) {
        return (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            && (requestOrientation == POSITION_LANDSCAPE) || (mOrientation == POSITION_LANDSCAPE);
    }

    private boolean isNowPortraitOrientation(int requestOrientation) {
        return (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            && (requestOrientation == POSITION_PORTRAIT) || (mOrientation == POSITION_PORTRAIT);
    }

    private boolean isNowReverseOrientation(int requestOrientation) {
        return (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            && (requestOrientation == POSITION_REVERSE) || (mOrientation == POSITION_REVERSE);
    }

    /**
     * Always sets the requested orientation, but enters full screen only when the manager is not
     * already full screen, so repeated landscape transitions do not re-enter it. isForceUpdate is
     * passed through to enterFullScreen.
     */
    private void onOrientationLandscape(Activity activity, boolean isForceUpdate) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mVastLinearAdManager.isFullScreen()) {
            return;
        }
        mVastLinearAdManager.enterFullScreen(isForceUpdate);
    }

    /**
     * Returning to portrait both rotates the activity and leaves full screen, but only while
     * rotation is enabled in the config.
     */
    private void onOrientationPortrait(Activity activity) {
        if (VastAdPlayer.getInstance().getConfig().isEnableRotation()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVastLinearAdManager.exitFullScreen();
        }
    }

    /**
     * Mirrors onOrientationLandscape, using the reverse landscape orientation instead.
     */
    private void onOrientationReverseLandscape(Activity activity, boolean isForceHiddenCap) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        if (mVastLinearAdManager.isFullScreen()) {
            return;
        }
        mVastLinearAdManager.enterFullScreen(isForceHiddenCap);
    }

    private void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /**
     * Any one condition suppresses sensor-driven rotation: a missing or finishing activity, system
     * auto-rotate off, an unknown angle, rotation disabled in config, or no active ad. The order
     * matters because checkUnValidOrientation resets mOrientation, and short-circuiting means it
     * runs only when the first two checks pass.
     */
    private boolean isCloseRotation(int orientation) {
        return isInValidActivity() || isCloseAutoRotation() || checkUnValidOrientation(orientation)
            || !isEnableRotation() || isCloseAdView();
    }

    private boolean isInValidActivity() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * 判断系统自动旋转是否关闭
     *
     * @return true if auto rotation is off or the setting is not found.
     */
    private boolean isCloseAutoRotation() {
        int orientation;
        try {
            orientation = Settings.System.getInt(mActivity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException cause) {
            return true;
        }

        return orientation == 0;
    }

    private boolean isCloseAdView() {
        // True only when the current player is null or is neither in state 5 nor paused, and the
        // manager is not playing. A paused or playing ad therefore still follows device rotation.
        AdPlaybackState linearAd = mVastLinearAdManager.currentPlayer;
        return (linearAd == null || linearAd.state != 5) && (linearAd == null || !linearAd.isPaused())
            && !mVastLinearAdManager.isPlaying();
    }

    private boolean isEnableRotation() {
        return VastAdPlayer.getInstance().getConfig().isEnableRotation();
    }

    /**
     * Consulted only by toggleScreen, where it decides whether full screen keeps the current
     * activity orientation.
     */
    private boolean isEnablePortrait() {
        return VastAdPlayer.getInstance().getConfig().isEnablePortrait();
    }

    /**
     * 音量变化处理项,是否需要更改广告互动区Icon
     *
     * @param volume the volume
     */
    private void adjustVolume(float volume) {
        // With force-mute on, the player volume is 0 whenever isMute() says so and the broadcast
        // volume otherwise, and no tracking is sent. Otherwise tracking fires only when the volume
        // crosses zero: 0.4 to 0.6 sends nothing, 0.4 to 0 sends onMute, and 0 to 0.2 sends
        // onUnMute. The stored zero flag is updated after either branch, so the next call compares
        // against this volume.
        if (mIsForceMute) {
            // 强制静音时不上报静音状态
            mVastLinearAdManager.setVolume(isMute() ? 0f : volume);
        } else {
            // 静音状态改变时上报
            if (isVolumeZeroStatusChanged(volume)) {
                boolean volumeZero = isVolumeZero(volume);
                // Needs the current creative for its tracking events, progress and duration, so a
                // current creative must exist whenever the zero state flips.
                CreativeResource resource = mVastLinearAdManager.getCurrentCreative();
                if (volumeZero) {
                    SdkFactory.getEventProcessor().onMute(resource.getTrackingEvents(),
                        LinearAdEventReport.getCurrentProgress(resource), resource.getDuration());
                } else {
                    SdkFactory.getEventProcessor().onUnMute(resource.getTrackingEvents(),
                        LinearAdEventReport.getCurrentProgress(resource), resource.getDuration());
                }
            }

            // 调整MediaPlayer音量
            mVastLinearAdManager.setVolume(volume);
        }
        // 更新静音状态
        updateVolumeZeroStatus(volume);
    }

    /**
     * 供音量变化回调调用
     *
     * @param controller the controller
     * @param volume     the volume
     */
    public static void onVolumeChanged(BaseVideoController controller, float volume) {
        // Static entry point that lets code outside this class reach the private adjustVolume for
        // a given controller.
        controller.adjustVolume(volume);
    }

    /**
     * Detects a crossing of zero against the stored flag: a positive volume while the flag says
     * zero, or exactly 0f while it says non-zero. The comparison is exact, so only a volume of
     * precisely 0f counts as muted.
     */
    private boolean isVolumeZeroStatusChanged(float afterAdjustmentVolume) {
        return (afterAdjustmentVolume > 0f && isCurrentVolumeZero) || (afterAdjustmentVolume == 0f
            && !isCurrentVolumeZero);
    }

    private void updateVolumeZeroStatus(float afterAdjustmentVolume) {
        isCurrentVolumeZero = afterAdjustmentVolume == 0f;
    }

    private boolean isVolumeZero(float afterAdjustmentVolume) {
        return afterAdjustmentVolume == 0f;
    }

    /**
     * Undoes what attaching set up. It unregisters the volume receiver, clears the helper's
     * hasFocus flag before abandoning audio focus, then drops all pending callbacks on the
     * helper's handler and nulls it. Each step is guarded by a null check.
     */
    public void release() {
        // 释放receiver
        unregisterVolumeChangeReceiver();
        listenCallState(PhoneStateListener.LISTEN_NONE);
        // 释放声音焦点
        AudioManager audioManager = mAudioFocusHelper.audioManager;
        if (audioManager != null) {
            mAudioFocusHelper.hasFocus = false;
            audioManager.abandonAudioFocus(mAudioFocusHelper);
        }
        Handler handler = mAudioFocusHelper.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            mAudioFocusHelper.handler = null;
        }
    }

    /**
     * 播放下一个广告或结束
     */
    public void playNextAdOrFinish() {
        // Reports event 20050 for the current creative and records action 3 before deciding
        // whether to stop or advance.
        LinearAdEventReport.reportEvent(20050, mVastLinearAdManager.getCurrentCreative());

        mVastLinearAdManager.updateAction(3);

        // A playing, paused or state 5 player is stopped and the method returns without advancing.
        // Within this method, advancing happens only on a call where the player is in none of
        // those states.
        if (mVastLinearAdManager.currentPlayer != null && mVastLinearAdManager.currentPlayer.isPlaying()) {
            Logger2.info("VastLinearAdManager",
                "next(): current player is playing/paused, stop it.");
            mVastLinearAdManager.currentPlayer.stop();
            return;
        }

        // 广告播放器处于暂停或状态5时，执行停止操作
        AdPlaybackState linearAd = mVastLinearAdManager.currentPlayer;
        if ((linearAd != null && linearAd.isPaused())
            || (linearAd != null && linearAd.state == 5)) {
            Logger2.info("VastLinearAdManager",
                "next(): current player is playing/paused, stop it.");
            mVastLinearAdManager.currentPlayer.stop();
            return;
        }

        // 切换到下一个播放器并加载资源
        if (!CollectionUtil.isValidIndex(++mVastLinearAdManager.currentIndex,
            mVastLinearAdManager.adPlayers)) {
            return;
        }
        mVastLinearAdManager.currentPlayer = mVastLinearAdManager.createNextPlayer();
        mVastLinearAdManager.prepare();
    }

    /**
     * Must be called before any playback or orientation handling. The manager's adView must be a
     * LinearAdView, since attachVideoViewController casts it. Each call adds another
     * LinearAdManagerListener, so calling this twice on one manager registers two listeners.
     */
    public void setLinearAdManager(LinearAdManager mVastLinearAdManager) {
        this.mVastLinearAdManager = mVastLinearAdManager;
        attachVideoViewController(mVastLinearAdManager.adView);
        this.mVastLinearAdManager.listeners.add(new LinearAdManagerListener(this));
    }

    public void setPlayerListener(VastPlayerListener mVastPlayerListener) {
        this.mVastPlayerListener = mVastPlayerListener;
    }

    /**
     * 开始广告或者暂停广告
     */
    public void startOrPause() {
        // Records action 5, then toggles on the manager's playing state: it pauses and reports
        // 2002 when playing, and otherwise resumes and reports 2001. The event is reported even
        // when there is no current player.
        mVastLinearAdManager.updateAction(5);
        if (mVastLinearAdManager.isPlaying()) {
            AdPlaybackState linearAd = mVastLinearAdManager.currentPlayer;
            if (linearAd != null) {
                linearAd.pause();
            }
            LinearAdEventReport.reportEvent(2002, mVastLinearAdManager.getCurrentCreative());

        } else {
            AdPlaybackState linearAd = mVastLinearAdManager.currentPlayer;
            if (linearAd != null) {
                linearAd.resume();
            }
            LinearAdEventReport.reportEvent(2001, mVastLinearAdManager.getCurrentCreative());
        }
    }

    /**
     * 静音状态切换</br>
     * 播放器正处于静音状态时需要开启声音
     *
     * @param isMuteNow
     *            静音状态
     */
    public void toggleMuteState(boolean isMuteNow) {
        // Unlike adjustVolume, this reports mute or unmute on every call regardless of the
        // previous state. The unmute volume comes from the system music volume through AudioUtil
        // rather than from a broadcast.
        if (isMuteNow) {
            // 静音时设置音量为0
            mVastLinearAdManager.setVolume(0f);
        } else {
            // 开启声音时，同步媒体音量
            float musicLockScreenVolumePercent = AudioUtil.convertVolumeOfMusicToMediaPlayer(mActivity);
            mVastLinearAdManager.setVolume(musicLockScreenVolumePercent);
        }

        // 上报静音状态
        CreativeResource resource = mVastLinearAdManager.getCurrentCreative();
        if (isMuteNow) {
            SdkFactory.getEventProcessor().onMute(resource.getTrackingEvents(),
                LinearAdEventReport.getCurrentProgress(resource), resource.getDuration());
            return;
        }
        SdkFactory.getEventProcessor().onUnMute(resource.getTrackingEvents(),
            LinearAdEventReport.getCurrentProgress(resource), resource.getDuration());
    }

    /**
     * 横竖屏切换
     *
     * @param activity
     *            activity 上下文
     */
    public void toggleScreen(Activity activity) {
        // Button-driven switch that skips the sensor checks: it ignores auto-rotate and the
        // rotation config, and acts whenever the activity is usable.
        if (isInValidActivity()) {
            return;
        }

        // 当前是全屏状态，切换为竖屏
        if (mVastLinearAdManager.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVastLinearAdManager.exitFullScreen();
            return;
        }

        // 当前是竖屏状态，切换为全屏
        if (isEnablePortrait()) {
            mVastLinearAdManager.enterFullScreen(true);
        } else {
            if (isReverseOrientation(mCurrentOrientation)) {
                onOrientationReverseLandscape(activity, true);
            } else {
                onOrientationLandscape(activity, true);
            }
        }
    }

    /**
     * 打开广告详情页
     */
    public void launchAdDetailView(Activity activity) {
        // Records action 1, then ignores the click unless the current player is paused or the
        // manager is playing.
        mVastLinearAdManager.updateAction(1);
        final boolean isClosePlayer = mVastLinearAdManager.currentPlayer == null
            || !mVastLinearAdManager.currentPlayer.isPaused();
        if (isClosePlayer && !mVastLinearAdManager.isPlaying()) {
            return;
        }

        // 打开着陆页
        if (activity == null) {
            // A null activity skips the landing page, but the click is still reported below.
            Logger2.warn("VastLinearAdManager", "VastLinearAdManager launchLandingPage context is null.");
        } else {
            // The current player's creative is cast to LinearCreative, so this path assumes a
            // linear ad. The URL is logged only in anonymized form.
            String clickThrough = ((LinearCreative) mVastLinearAdManager.currentPlayer.creative).getClickThrough();
            Logger2.infoFormat("VastLinearAdManager", "launch landing page, url: %s",
                StringUtils.anonymizeUrl(clickThrough));
            CollectionUtil.launchLandingPage(activity, clickThrough,
                mVastLinearAdManager.getCurrentCreative().generateLandingPageData());
        }

        // 上报点击
        mLinearAdEventReport.clickDetail(mVastLinearAdManager.getCurrentCreative());
    }

    private void registerOrientationListener(Context context) {
        OrientationSensor orientationSensor = new OrientationSensor(context);
        orientationSensor.listener = this;
        orientationSensor.enable();
    }

    /**
     * 注册声音变化监听广播
     *
     * @param context
     *            上下文
     */
    private void registerVolumeChangeReceiver(Context context) {
        // The null check makes repeated attaches reuse the existing registration instead of
        // registering twice.
        if (mVolumeChangeReceiver == null) {
            mVolumeChangeReceiver = new VolumeChangeReceiver(new ControllerCallback(this, 9));
            AudioUtil.registerVolumeChangeReceiver(context, mVolumeChangeReceiver);
        }
    }

    /**
     * 取消注册声音变化监听广播
     */
    private void unregisterVolumeChangeReceiver() {
        if (mVolumeChangeReceiver != null) {
            // Unregisters with getContext(), the same context used for registration in
            // onAttachedToWindow.
            AudioUtil.unRegisterVolumeChangeReceiver(getContext(), mVolumeChangeReceiver);
            mVolumeChangeReceiver = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 当view attach windows，注册音量变更监听receiver
        registerVolumeChangeReceiver(getContext());
        listenCallState(PhoneStateListener.LISTEN_CALL_STATE);
        if (mActivity == null) {
            return;
        }

        // 判断是否有刘海屏
        boolean hasNotchInScreen = false;
        // On API 28 and later, the cutout comes from the root window insets; null insets mean no
        // cutout is assumed. Older versions fall back to reflection or system-feature checks
        // chosen by Build.MANUFACTURER, and any reflection failure counts as no cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets rootWindowInsets = mActivity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                hasNotchInScreen = displayCutout != null && displayCutout.getBoundingRects().size() > 0;
            }
        } else {
            // 低版本按厂商接口判断
            if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                try {
                    Class<?> notchSizeUtil = mActivity.getClassLoader()
                        .loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    hasNotchInScreen = (Boolean) notchSizeUtil.getMethod("hasNotchInScreen").invoke(notchSizeUtil);
                } catch (Exception e) {
                    hasNotchInScreen = false;
                }
            }
            if (!hasNotchInScreen && Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                hasNotchInScreen = mActivity.getPackageManager()
                    .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            }
            if (!hasNotchInScreen && Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                try {
                    Class<?> ftFeature = mActivity.getClassLoader().loadClass("android.util.FtFeature");
                    hasNotchInScreen = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class)
                        .invoke(ftFeature, 32);
                } catch (Exception e) {
                    hasNotchInScreen = false;
                }
            }
            if (!hasNotchInScreen && Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                try {
                    Class<?> systemProperties = mActivity.getClassLoader().loadClass("android.os.SystemProperties");
                    hasNotchInScreen = ((Integer) systemProperties.getMethod("getInt", String.class, int.class)
                        .invoke(systemProperties, "ro.miui.notch", Integer.valueOf(0))).intValue() == 1;
                } catch (Exception e) {
                    hasNotchInScreen = false;
                }
            }
        }
        // The stored height is the portrait status bar height, looked up by resource name in the
        // android package, or 0 if that resource is absent. It is written only when cutout support
        // is enabled and a cutout was found; otherwise it keeps its previous value, which is 0 on
        // a fresh view.
        if (mIsEnableCutout && hasNotchInScreen) {
            // 竖版刘海屏高度，单位像素
            int identifier = mActivity.getResources().getIdentifier("status_bar_height_portrait", "dimen", "android");
            mCutoutHeight = identifier > 0 ? mActivity.getResources().getDimensionPixelSize(identifier) : 0;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Besides unregistering the receiver, release also abandons audio focus and clears the
        // focus helper's handler.
        super.onDetachedFromWindow();
        // 当view detach windows，取消注册音量变更监听receiver
        release();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The raw angle is stored before any filtering, so toggleScreen can use it even while
        // rotation is suppressed. Trace: with mOrientation at 0 and an angle of 272, the landscape
        // window matches, mOrientation becomes 270, and the activity turns landscape. A following
        // 275 changes nothing, because 270 is already recorded.
        mCurrentOrientation = orientation;
        if (isCloseRotation(orientation)) {
            return;
        }
        int requestOrientation = mOrientation;
        if (isPortraitOrientation(orientation)) {
            handleOrientationPortrait(requestOrientation);
        } else if (isReverseOrientation(orientation)) {
            handleOrientationReverse(requestOrientation, false);
        } else if (isLandscapeOrientation(orientation)) {
            handleOrientationLandscape(requestOrientation, false);
        }
    }

    private void setPhoneStateListener() {
        mCustomPhoneStateListener = new CustomPhoneStateListener();
        mCustomPhoneStateListener.isLandscape = false;
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null on devices without telephony, and then no call-state
        // listening happens.
        if (telephonyManager != null) {
            telephonyManager.listen(mCustomPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void listenCallState(int events) {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(mCustomPhoneStateListener, events);
        }
    }

    /**
     * Synchronized on this controller, as are refreshIconView and setIconView. A null icon adds
     * nothing.
     */
    private synchronized void addIconView(final VastIcon icon, final CreativeResource vastAd) {
        if (icon == null) {
            return;
        }
        int offset = 0;
        IconLayoutHolder iconLayout = new IconLayoutHolder(21, false);
        boolean isFullScreen = mVastLinearAdManager.isFullScreen();
        iconLayout.mode = 0;
        // 全屏时图标水平偏移20dp
        if (isFullScreen) {
            offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F,
                Resources.getSystem().getDisplayMetrics());
        }
        int xPosition = icon.getXPosition();
        int right = icon.getWidth() + xPosition;
        int yPosition = icon.getYPosition();
        int bottom = icon.getYPosition() + icon.getHeight();
        int left;
        // 0 表示靠左/靠上，-1 表示靠右/靠下
        if (xPosition == 0) {
            left = getLeft() + offset;
            right = left + icon.getWidth();
        } else if (xPosition == -1) {
            right = getRight() - offset;
            left = right - icon.getWidth();
        } else {
            // Any other xPosition is an offset from this view's left edge, plus the full-screen
            // shift.
            left = xPosition + getLeft() + offset;
        }
        int top;
        if (yPosition == 0) {
            top = getTop();
            bottom = top + icon.getHeight();
        } else if (yPosition == -1) {
            bottom = getBottom();
            top = bottom - icon.getHeight();
        } else {
            // Any other yPosition is an offset from this view's top; the full-screen shift is
            // never applied vertically.
            top = getTop() + yPosition;
        }
        Rect rect = new Rect(left, top, right, bottom);
        iconLayout.value = rect;
        // The rect passed on is read back from iconLayout.value after adjust, so whatever adjust
        // leaves there decides the final position.
        iconLayout.adjust(this, rect);
        setIconView(icon, (Rect) iconLayout.value, vastAd);
    }

    /**
     * Adds this controller to the host's player container at full size and centered; the host must
     * be a LinearAdView.
     */
    private void attachVideoViewController(AdViewHost parent) {
        LinearAdView realParent = (LinearAdView) parent;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        realParent.getPlayerContainer().addView(this, lp);
    }

    public final synchronized void refreshIconView(final CreativeResource vastAd) {
        // Any previous icon view is removed first, so repeated refreshes never stack icons.
        // Non-linear creatives end up with no icon.
        if (mIconView != null) {
            removeView(mIconView);
        }
        if (!(vastAd instanceof LinearCreative)) {
            return;
        }
        LinearCreative linearVastAd = (LinearCreative) vastAd;

        // add icon
        final VastIcon icon = linearVastAd.getVastIcon();
        if (mIsIndustryIconShow) {
            addIconView(icon, vastAd);
        }
    }

    private synchronized void setIconView(final VastIcon icon, final Rect rect, final CreativeResource vastAd) {
        CreativeRequestParam requestParam = new CreativeRequestParam(
            icon.getImgUrl(),
            "icon", vastAd.getTypeToCreativeExtension());
        // The bitmap load is asynchronous. The layout params are computed now and handed to the
        // callback, so they reflect this view's bounds at request time, not when the load
        // finishes.
        VastAdRepository.getInstance().loadBitmapFromServerAsync(requestParam,
            getBitmapRequestCallBack(getLayoutParams(icon, rect)));
    }

    private BitmapRequestCallback getBitmapRequestCallBack(final FrameLayout.LayoutParams params) {
        return new IconBitmapCallback(2, this, params);
    }

    /**
     * Width and height come straight from the icon, and the top margin from rect.top. For
     * right-to-left locales the horizontal margin is measured from the right: with getRight() at
     * 1080 and rect.right at 1000, the rightMargin is 80. Otherwise leftMargin is set to
     * rect.left.
     */
    private FrameLayout.LayoutParams getLayoutParams(final VastIcon icon, final Rect rect) {
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(0, 0);
        iconLayoutParams.width = icon.getWidth();
        iconLayoutParams.height = icon.getHeight();
        iconLayoutParams.topMargin = rect.top;
        if (TextUtils.getLayoutDirectionFromLocale(VastApplication.getContext().getResources()
            .getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL) {
            iconLayoutParams.rightMargin = getRight() - rect.right;
        } else {
            iconLayoutParams.leftMargin = rect.left;
        }

        return iconLayoutParams;
    }
}
