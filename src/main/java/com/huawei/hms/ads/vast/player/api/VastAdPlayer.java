/*
 * Acts as one process-wide entry point that requests linear (in-stream), ad-pod, non-linear and
 * companion ads and drives their playback. It hands requests to the repository and tracks each
 * returned Job, then plays the returned creatives through the linear and non-linear managers. On
 * the way it translates manager events into AdsRequestListener calls carrying numeric codes.
 * Callers first register host views, because request info carries the sizes of registered
 * companion containers and startNonlinearAd does nothing without a registered non-linear
 * container. After that come the start or play calls, then pause and resume from the activity
 * lifecycle, and finally release. All managers, event reporters, the view strategy and the player
 * config live on the single instance and are shared by every call.
 */
package com.huawei.hms.ads.vast.player.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.vast.adapter.requestinfo.AdPodsRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.NonLinearRequestInfo;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.base.BaseVideoController;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.adslot.LinearAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.NonLinearAdSlot;
import com.huawei.hms.ads.vast.player.model.local.BitmapLruCache;
import com.huawei.hms.ads.vast.player.model.remote.RequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AdPlaybackState;
import unnamed.ArgumentLog;
import unnamed.CacheManager;
import unnamed.CollectionUtil;
import unnamed.CompanionAdEventReport;
import unnamed.CompanionAdManager;
import unnamed.CompanionAdView;
import unnamed.CompanionPreloadCallback;
import unnamed.CompanionViewRunnable;
import unnamed.ErrorLog;
import unnamed.IdleAdState;
import unnamed.LinearAdEventReport;
import unnamed.LinearAdListener;
import unnamed.LinearAdManager;
import unnamed.LinearAdView;
import unnamed.Logger;
import unnamed.NonLinearAdEventReport;
import unnamed.NonLinearAdListener;
import unnamed.NonLinearAdManager;
import unnamed.NonLinearAdView;
import unnamed.NonLinearClickListener;
import unnamed.ViewActionRunnable;
import unnamed.ViewStrategyFactory;

/**
 * Every field is public and mutable, so the managers' lists, listeners and views seen here are the
 * same objects other code reaches through getInstance().
 */
public class VastAdPlayer {

    /**
     * Tag for this class's own log lines; the linear-manager messages in release and onBackPressed
     * log under the literal "VastLinearAdManager" instead.
     */
    public static final String TAG = "VastAdPlayer";

    /**
     * Holds the Job returned by every fetch so that release() can cancel pending requests.
     * cancelNetWorkRequests sets it to null, and addNetWorks recreates it on the next request.
     */
    public ArrayList<Job> networkJobs;

    /**
     * 负责添加及刷新CompanionAdView
     */
    public final CompanionAdManager mVastCompanionAdManager;

    /**
     * 线性广告
     */
    public final LinearAdManager mVastLinearAdManager;

    /**
     * 非线性广告
     */
    public final NonLinearAdManager mVastNonLinearAdManger;

    /**
     * 线性广告事件上报
     */
    public final LinearAdEventReport mLinearAdEventReport;

    /**
     * 非线性广告事件上报
     */
    public final NonLinearAdEventReport mNonLinearAdEventReport;

    /**
     * 配套广告事件上报
     */
    public final CompanionAdEventReport mCompanionAdEventReport;

    /**
     * 拉广告请求
     */
    public final VastAdRepository mVastAdRepository;

    /**
     * 视图布局控制
     */
    public AdViewStrategy mAdViewStrategy = new ViewStrategyFactory(17);

    /**
     * Set by registerLinearAdView, possibly to null, and released and cleared in release().
     */
    public BaseVideoController mController;

    /**
     * 播放器配置数据
     */
    public PlayerConfig mPlayerConfig;

    /**
     * Only SingletonHolder calls this. The linear and non-linear managers share the one cache
     * manager taken from VastApplication, and the repository is its own singleton.
     */
    private VastAdPlayer() {
        CacheManager mVastCacheManager = VastApplication.getCacheManager();
        mVastLinearAdManager = new LinearAdManager(mVastCacheManager);
        mVastCompanionAdManager = new CompanionAdManager();
        mVastNonLinearAdManger = new NonLinearAdManager(mVastCacheManager);
        mLinearAdEventReport = new LinearAdEventReport();
        mNonLinearAdEventReport = new NonLinearAdEventReport();
        mCompanionAdEventReport = new CompanionAdEventReport();
        mVastAdRepository = VastAdRepository.getInstance();
        // The player starts with the builder's default config; setConfig replaces it only with a
        // non-null value.
        mPlayerConfig = PlayerConfig.newBuilder().build();
        networkJobs = new ArrayList<>();
    }

    /**
     * 始终返回 true
     */
    public static boolean isAreaValid(int left, int top, int right, int bottom) {
        return true;
    }

    /**
     * @return 单例实例对象
     */
    public static VastAdPlayer getInstance() {
        // The holder idiom creates the instance on the first call, because the JVM initialises
        // SingletonHolder lazily. Class initialisation makes that creation thread-safe.
        return SingletonHolder.AD_REPOSITORY;
    }

    /**
     * AD_REPOSITORY holds this player, not the repository.
     */
    public static class SingletonHolder {
        public static final VastAdPlayer AD_REPOSITORY = new VastAdPlayer();
    }

    /**
     * 改变本地的语言"en","zh","it"等
     *
     * @param context  上下文信息
     * @param language 要改变的语言
     */
    public void changeLocalLanguage(Context context, Locale language) {
        // On a null argument the method only logs and leaves both the resources and the process
        // default locale unchanged.
        if (context == null || language == null) {
            ArgumentLog.print("context or locale cannot be empty");
        } else {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // A single-entry LocaleList is built from the requested locale and becomes both the
            // process-wide default and this configuration's locale list. LocaleList needs API
            // level 24 or higher.
            LocaleList localeList = new LocaleList(language);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.createConfigurationContext(config);
            // The passed context's existing Resources object gets the new configuration in place,
            // together with its current display metrics.
            resources.updateConfiguration(config, dm);
        }

    }

    /**
     * 获取播放配置
     *
     * @return PlayerConfig 播放器配置
     */
    public PlayerConfig getConfig() {
        return mPlayerConfig;
    }

    /**
     * 获取当前的线性广告
     *
     * @return CreativeResource 当前的插屏广告
     */
    public CreativeResource getCurrentLinearCreative() {
        return mVastLinearAdManager.getCurrentCreative();
    }

    /**
     * 获取当前的非线性广告
     *
     * @return CreativeResource 当前的非线性广告
     */
    public CreativeResource getCurrentNonLinearCreative() {
        return mVastNonLinearAdManger.getCurrentCreative();
    }

    /**
     * 判断当前广告是否正在展示
     *
     * @return boolean true:正在展示，false：未在展示
     */
    public boolean isLinearAdShown() {
        // linearAdView stays null until registerLinearAdView builds it and becomes null again
        // after release(), so both cases report false. isShown() is also false when the view or
        // any ancestor is not visible.
        if (mVastLinearAdManager != null && mVastLinearAdManager.linearAdView != null
                && mVastLinearAdManager.linearAdView.getView() != null) {
            return mVastLinearAdManager.linearAdView.getView().isShown();
        }
        return false;
    }

    /**
     * @return true:正在播放, false：非播放状态
     */
    public boolean isLinearPlaying() {
        // Unlike the non-linear check, there is no null guard; the manager answers from its own
        // state.
        return mVastLinearAdManager.isPlaying();
    }

    /**
     * @return true:正在播放, false：非播放状态
     */
    public boolean isNonlinearPlaying() {
        // The non-linear manager's player field may be null, and that case counts as not playing.
        AdPlaybackState nonLinearPlayState = mVastNonLinearAdManger.player;
        if (nonLinearPlayState != null) {
            return nonLinearPlayState.isPlaying();
        }
        return false;
    }

    /**
     * 请求线性广告
     *
     * @param linearAdSlot 广告传递参数
     * @param requestCallback 请求结果回调
     */
    public void loadLinearAd(LinearAdSlot linearAdSlot, RequestCallback requestCallback) {
        // Companion sizes are read from the registered containers at this moment, and the
        // mobile-traffic boolean is sent as 1 or 0. A request therefore asks only for companions
        // that match containers registered before the load.
        LinearRequestInfo adsReqInfo =
                new LinearRequestInfo.Builder(linearAdSlot.getSlotId(), linearAdSlot.getWidth(), linearAdSlot.getHeight(),
                        linearAdSlot.getTotalDuration(), linearAdSlot.getOrientation(), linearAdSlot.getRequestOptions())
                        .setCompanionAds(getCompanionAdInfos())
                        .setAllowMobileTraffic(linearAdSlot.isAllowMobileTraffic() ? 1 : 0)
                        .setCreativeMatchStrategy(linearAdSlot.getCreativeMatchStrategy())
                        .build();
        // The returned Job is kept so that release() can cancel the request while it is still in
        // flight.
        addNetWorks(mVastAdRepository.fetchLinearAd(adsReqInfo, requestCallback));
    }

    /**
     * onBackPressed回调
     */
    public boolean onBackPressed(Activity activity) {
        // In full screen, Back forces portrait, leaves full screen and returns true, which tells
        // the caller the press was consumed. Otherwise the method returns false so the activity
        // handles Back itself.
        if (mVastLinearAdManager.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVastLinearAdManager.exitFullScreen();
            return true;
        }
        // currentPlayer is not null-checked here; release() replaces it with an IdleAdState rather
        // than null, so this read still works after release.
        AdPlaybackState currentPlayer = mVastLinearAdManager.currentPlayer;
        // Only a paused, playing or buffering ad makes each non-null linear listener receive
        // onBackPressBtn with code 2008 and the current creative.
        if (currentPlayer.isPaused() || currentPlayer.isPlaying() || currentPlayer.isBuffering()) {
            for (LinearAdListener listener : mVastLinearAdManager.listeners) {
                if (listener != null) {
                    listener.onBackPressBtn(2008, mVastLinearAdManager.getCurrentCreative());
                }
            }
        }
        Logger.info("VastLinearAdManager", "VastLinearAdManager onBackPressedEvent!");
        return false;
    }

    /**
     * 页面onPause
     */
    public void pause() {
        // Only a linear ad that is playing is paused. The non-linear player is checked on its own,
        // so both can be paused in one call.
        if (mVastLinearAdManager != null && mVastLinearAdManager.isPlaying()) {
            AdPlaybackState linearPlayer = mVastLinearAdManager.currentPlayer;
            if (linearPlayer != null) {
                linearPlayer.pause();
            }
        }
        if (mVastNonLinearAdManger != null) {
            AdPlaybackState nonLinearPlayer = mVastNonLinearAdManger.player;
            if (nonLinearPlayer != null && nonLinearPlayer.isPlaying()) {
                nonLinearPlayer.pause();
            }
        }
    }

    /**
     * 播放线性广告
     *
     * @param linearAdSlot 线性广告位参数
     * @param adsData 广告返回数据
     * @param adsRequestListener 广告播放回调事件
     */
    public void playLinearAds(LinearAdSlot linearAdSlot, AdsData adsData, AdsRequestListener adsRequestListener) {
        // checkNotNull only logs. The listener is added before play starts so that the manager's
        // first playAdReady reaches it.
        checkNotNull(linearAdSlot, adsData, adsRequestListener);
        addVastLinearAdListener(linearAdSlot, adsData, adsRequestListener);
        playLinearAd(adsData);
    }

    /**
     * 注册配套广告控件
     *
     * @param container  容器View
     * @param buttonStyle Companion按钮样式
     */
    public void registerCompanionAdView(ViewGroup container, CompanionButtonStyle buttonStyle) {
        // The button style is stored before the container check, so a null container still sets
        // the style, using a default built one when none is given.
        mVastCompanionAdManager.buttonStyle =
                buttonStyle == null ? new CompanionButtonStyle.Builder().build() : buttonStyle;
        if (container == null) {
            ArgumentLog.print("view cannot be null");
            return;
        }
        // The tag marks a container as registered, so calling again with the same container does
        // not add it to containers twice.
        if (!"COMPANION_AD_VIEW_TAG".equals(container.getTag())) {
            container.setTag("COMPANION_AD_VIEW_TAG");
            mVastCompanionAdManager.containers.add(container);
        }
        // The companion event reporter is added to the listener list only if it is not already
        // present.
        if (mCompanionAdEventReport != null
                && !mVastCompanionAdManager.eventListeners.contains(mCompanionAdEventReport)) {
            mVastCompanionAdManager.eventListeners.add(mCompanionAdEventReport);
        }
    }

    /**
     * 注册线性广告外层布局View，播放控制组件
     *
     * @param view 广告布局View
     * @param baseVideoController  广告播放控制组件
     */
    public void registerLinearAdView(ViewGroup view, BaseVideoController baseVideoController) {
        if (view == null) {
            ErrorLog.print("view cannot be null");
            return;
        }
        // The "screen_view" tag ensures one LinearAdView per container. The child view reuses the
        // container's own layout params, so a container with a fixed size gets a child of that
        // size.
        if (!"screen_view".equals(view.getTag())) {
            view.setTag("screen_view");
            mVastLinearAdManager.container = view;
            // The starting volume comes from the device's music stream, converted by AudioUtil for
            // the media player.
            mVastLinearAdManager.volume = AudioUtil.convertVolumeOfMusicToMediaPlayer(view.getContext());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            mVastLinearAdManager.linearAdView = new LinearAdView(view.getContext());
            view.addView(mVastLinearAdManager.linearAdView.getView(), layoutParams);
        }
        // The event reporter and the screen-change listener are appended on every call, whether or
        // not the tag check above built a new view.
        if (mLinearAdEventReport != null) {
            mVastLinearAdManager.listeners.add(mLinearAdEventReport);
        }
        // The controller is replaced even with null. A non-null controller is linked to the linear
        // manager so it can drive playback.
        mController = baseVideoController;
        if (baseVideoController != null) {
            baseVideoController.setLinearAdManager(mVastLinearAdManager);
        }
        addLinearViewScreenChangedListener();
    }

    /**
     * 注册非线性广告view的外层布局
     *
     * @param view 非线性广告外层布局
     */
    public void registerNonLinearAdView(ViewGroup view) {
        if (view == null) {
            ErrorLog.print("view cannot be null");
            return;
        }
        // Builds a FrameLayout inside the container and adds a NonLinearAdView to it. The ad view
        // is centred using a copy of the container's layout params, and a click listener is
        // attached. The tag is set only after the view is built, which makes later calls with the
        // same container skip this block.
        if (!"nonlinearAdView".equals(view.getTag())) {
            mVastNonLinearAdManger.container = view;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup adLayout = new FrameLayout(view.getContext());
            view.addView(adLayout);
            mVastNonLinearAdManger.layoutParams = new FrameLayout.LayoutParams(layoutParams);
            mVastNonLinearAdManger.layoutParams.gravity = Gravity.CENTER;
            mVastNonLinearAdManger.nonLinearAdView = new NonLinearAdView(view.getContext());
            mVastNonLinearAdManger.nonLinearAdView.setLayoutParams(mVastNonLinearAdManger.layoutParams);
            mVastNonLinearAdManger.nonLinearAdView.setOnClickListener(
                    new NonLinearClickListener(2, mVastNonLinearAdManger, view));
            adLayout.addView(mVastNonLinearAdManger.nonLinearAdView);
            view.setTag("nonlinearAdView");
        }
        // The event reporter is appended on every call, outside the tag check.
        if (mNonLinearAdEventReport != null) {
            mVastNonLinearAdManger.listeners.add(mNonLinearAdEventReport);
        }
    }

    /**
     * 释放广告资源
     */
    public void release() {
        // Pending requests are cancelled first, and networkJobs ends up null until the next fetch
        // recreates it.
        cancelNetWorkRequests();

        if (mVastLinearAdManager != null) {
            Logger.info("VastLinearAdManager", "VastLinearAdManager release start!");
            // These are the starting values: 0 for the next creative to play and -1 for "nothing
            // played yet".
            mVastLinearAdManager.playIndex = 0;
            mVastLinearAdManager.lastPlayIndex = -1;
            List<AdPlaybackState> players = mVastLinearAdManager.players;
            if (players != null && !players.isEmpty()) {
                for (AdPlaybackState player : mVastLinearAdManager.players) {
                    mVastLinearAdManager.players.remove(player);
                    player.release();
                }
            }
            mVastLinearAdManager.listeners.clear();
            mVastLinearAdManager.creativeQueue.clear();
            mVastLinearAdManager.backupQueue.clear();
            // players becomes null, and currentPlayer becomes an IdleAdState so that methods
            // reading it without a null check keep working.
            mVastLinearAdManager.players = null;
            mVastLinearAdManager.currentPlayer = new IdleAdState();
            LinearAdView linearAdView = mVastLinearAdManager.linearAdView;
            if (linearAdView != null) {
                // Full screen is left before the view is detached. The container keeps its
                // "screen_view" tag, so registerLinearAdView builds a new view for that container
                // only after unregisterLinearAdView has cleared the tag.
                if (linearAdView.fullScreen) {
                    linearAdView.exitFullScreen();
                }
                linearAdView.onDetachedFromWindow();
                mVastLinearAdManager.linearAdView = null;
            }
            mVastLinearAdManager.progressEvents.clear();
            mVastLinearAdManager.trackingEvents.clear();
            Logger.info("VastLinearAdManager", "VastLinearAdManager release end!");
        }

        if (mController != null) {
            mController.release();
            mController = null;
        }

        // Only the companion result listener is dropped here; the companion containers and views
        // stay registered.
        if (mVastCompanionAdManager != null) {
            mVastCompanionAdManager.adsRequestListener = null;
        }

        // The strategy is set to null, so later play and preload calls receive null until
        // setAdViewStrategy is called again.
        setAdViewStrategy(null);
        // The shared bitmap cache is emptied for the whole process, not only for this player's
        // creatives.
        BitmapLruCache.getInstance().clear();
    }

    /**
     * 页面onResume
     */
    public void resume() {
        if (mVastLinearAdManager != null) {
            AdPlaybackState linearPlayer = mVastLinearAdManager.currentPlayer;
            if (linearPlayer != null && linearPlayer.isPaused()) {
                linearPlayer.resume();
            }
        }
        if (mVastNonLinearAdManger != null) {
            AdPlaybackState nonLinearPlayer = mVastNonLinearAdManger.player;
            if (nonLinearPlayer != null && nonLinearPlayer.isPaused()) {
                nonLinearPlayer.resume();
            }
        }
    }

    /**
     * 注册广告布局
     * @param strategy 布局策略
     */
    public void setAdViewStrategy(AdViewStrategy strategy) {
        // null is accepted and stored as it is.
        mAdViewStrategy = strategy;
    }

    /**
     * 配套广告回调设置
     *
     * @param dispatcher 广告事件回调
     */
    public void setCompanionAdCallback(AdsRequestListener dispatcher) {
        // This listener is also set to null by release() and by unregisterCompanionAdView when the
        // companion maps empty.
        mVastCompanionAdManager.adsRequestListener = dispatcher;
    }

    /**
     * 设置playerconfig配置信息
     *
     * @param playerConfig playerConfig
     */
    public void setConfig(PlayerConfig playerConfig) {
        // A null config is ignored and the previous one stays in effect.
        if (playerConfig != null) {
            mPlayerConfig = playerConfig;
        }
    }

    /**
     * 启动多插屏广告逻辑
     *
     * @param linearAdSlot 广告传递参数
     * @param adsRequestListener 广告播放回调
     */
    public void startAdPods(LinearAdSlot linearAdSlot, AdsRequestListener adsRequestListener) {
        // A pod response is played without preloading companions. Success is reported with 2000
        // before playback starts, and the pod listener is added before playLinearAd so it sees the
        // first playAdReady. A load failure is reported with 4000.
        checkNotNull(linearAdSlot, adsRequestListener);
        fetchAdPods(linearAdSlot, new RequestCallback() {
            @Override
            public void onAdsLoadedSuccess(AdsData vastAdData) {
                adsRequestListener.onSuccess(linearAdSlot.getContainer(), 2000);
                LinearAdListener podsListener =
                        createVastAdPodsLinearAdListener(vastAdData, adsRequestListener, linearAdSlot);
                if (podsListener != null) {
                    mVastLinearAdManager.listeners.add(podsListener);
                }
                // When the pods finish, the pod listener goes on to play the non-linear creatives
                // from this same response.
                playLinearAd(vastAdData);
            }

            @Override
            public void onAdsLoadFailed() {
                if (adsRequestListener != null) {
                    adsRequestListener.onFailed(linearAdSlot.getContainer(), 4000);
                }
            }
        });
    }

    /**
     * 启动单插屏广告逻辑
     *
     * @param linearAdSlot 广告传递参数
     * @param adsRequestListener 广告播放回调
     */
    public void startLinearAd(LinearAdSlot linearAdSlot, AdsRequestListener adsRequestListener) {
        // Flow: load, then report success (2000), then preload companions, then on readiness call
        // playLinearAds, which adds the event listener and starts play. Load failure reports 4000,
        // and companion preload failure reports 4006.
        checkNotNull(linearAdSlot, adsRequestListener);
        loadLinearAd(linearAdSlot, createLinearCreativeRequestCallback(linearAdSlot, adsRequestListener));
    }

    /**
     * 启动非线性广告逻辑
     *
     * @param nonLinearAdSlot 非线性广告传递参数
     * @param adsRequestListener 广告事件回调
     */
    public void startNonlinearAd(NonLinearAdSlot nonLinearAdSlot, AdsRequestListener adsRequestListener) {
        // On success the companions are preloaded first, and their readiness triggers non-linear
        // play. Success is reported with 2000, and a bridging listener is added that maps any play
        // error to 4001 and forwards ready and finish. A new bridging listener is added on every
        // successful load.
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onAdsLoadedSuccess(AdsData vastAdData) {
                checkNonLinearPreloadCompanions(vastAdData, nonLinearAdSlot, adsRequestListener);
                if (adsRequestListener != null) {
                    adsRequestListener.onSuccess(mVastNonLinearAdManger.container, 2000);
                    mVastNonLinearAdManger.listeners.add(new BaseListener() {
                        @Override
                        public void playAdError(VastErrorType errorType, CreativeResource creativeResource) {
                            adsRequestListener.onFailed(mVastNonLinearAdManger.container, 4001);
                        }

                        @Override
                        public void playAdFinish() {
                            adsRequestListener.playAdFinish();
                        }

                        @Override
                        public void playAdReady() {
                            adsRequestListener.playAdReady();
                        }
                    });
                }
            }

            @Override
            public void onAdsLoadFailed() {
                if (adsRequestListener != null) {
                    adsRequestListener.onFailed(mVastNonLinearAdManger.container, 4000);
                }
            }
        };

        // The fetch is posted to the container's message queue, so the companion sizes are read
        // when that message runs, not during this call. With no registered non-linear container
        // nothing is sent, and neither callback ever fires.
        View container = mVastNonLinearAdManger.container;
        if (container != null) {
            container.post(() -> fetchNonlinearAd(nonLinearAdSlot, callback));
        }
    }

    /**
     * 配套广告View 去注册
     *
     * @param companionContainer  配套广告容器View
     */
    public void unregisterCompanionAdView(ViewGroup companionContainer) {
        // A null container only logs. Other containers are handled even when they were never
        // registered, because the event-listener cleanup below runs regardless.
        if (companionContainer == null) {
            ArgumentLog.print("view cannot be null");
            return;
        }
        if ("COMPANION_AD_VIEW_TAG".equals(companionContainer.getTag())) {
            // The shown companion view is removed from its parent. The code assumes that parent is
            // a ViewGroup.
            View companionView = mVastCompanionAdManager.companionViews.get(companionContainer);
            if (companionView != null) {
                ((ViewGroup) companionView.getParent()).removeView(companionView);
            }
            // Clearing the tag lets registerCompanionAdView accept this container again later.
            companionContainer.setTag(null);
            companionContainer.setOnClickListener(null);
            mVastCompanionAdManager.containers.remove(companionContainer);
            mVastCompanionAdManager.companionViews.remove(companionContainer);
            // Once either the container list or the view map is empty, the result listener is
            // dropped so no further companion callbacks reach the caller.
            if (mVastCompanionAdManager.containers.isEmpty() || mVastCompanionAdManager.companionViews.isEmpty()) {
                mVastCompanionAdManager.adsRequestListener = null;
            }
        }
        if (mCompanionAdEventReport != null) {
            mVastCompanionAdManager.eventListeners.remove(mCompanionAdEventReport);
        }
        mVastCompanionAdManager.eventListeners.clear();
    }

    /**
     * 线性广告去注册
     *
     * @param viewGroup 线性广告布局View
     */
    public void unregisterLinearAdView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            ErrorLog.print("view cannot be null");
            return;
        }
        // Only a container that carries the registration tag is detached; its tag is cleared so it
        // can be registered again.
        if ("screen_view".equals(viewGroup.getTag())) {
            viewGroup.setTag(null);
            LinearAdView linearAdView = mVastLinearAdManager.linearAdView;
            if (linearAdView != null) {
                viewGroup.removeView(linearAdView.getView());
                mVastLinearAdManager.container = null;
            }
        }
        if (mLinearAdEventReport != null) {
            mVastLinearAdManager.listeners.remove(mLinearAdEventReport);
        }
    }

    /**
     * 非线性广告去注册
     *
     * @param viewGroup 非线性广告布局View
     */
    public void unregisterNoLinearAdView(ViewGroup viewGroup) {
        // The manager handles detaching the view; here only the event reporter is removed from the
        // listeners.
        mVastNonLinearAdManger.unregisterNonLinearAdView(viewGroup);
        if (mNonLinearAdEventReport != null) {
            mVastNonLinearAdManger.listeners.remove(mNonLinearAdEventReport);
        }
    }

    /**
     * The listener passes linear screen-state changes to every companion view. Status 1002 marks a
     * companion as obscured and pauses it. Any other status clears the flag and resumes it through
     * a runnable posted after 500 ms. The status is also stored on the companion manager.
     */
    private void addLinearViewScreenChangedListener() {

        mVastLinearAdManager.listeners.add(new LinearAdListener() {

            @Override
            public void onVolumeChanged(float volume, CreativeResource linearCreative) {

            }

            @Override
            public void onScreenViewChanged(int viewStatus, CreativeResource linearCreative) {
                CompanionAdManager companionAdManager = mVastCompanionAdManager;
                companionAdManager.screenViewStatus = viewStatus;
                for (Map.Entry<ViewGroup, CompanionAdView> entry : companionAdManager.companionViews.entrySet()) {
                    CompanionAdView companionAdView = entry.getValue();
                    ViewGroup container = entry.getKey();
                    if (companionAdView != null) {
                        // 1002 表示当前视图被遮挡
                        if (viewStatus == 1002) {
                            companionAdView.obscured = true;
                            Logger.info("CompanionAdView", "currentView status is Obscured");
                            companionAdView.pause();
                        } else {
                            companionAdView.obscured = false;
                            Logger.info("CompanionAdView", "currentView status is not Obscured");
                            companionAdView.postDelayed(new CompanionViewRunnable(companionAdView, 0), 500L);
                        }
                    }
                    // Each container that currently shows a creative also gets a
                    // ViewActionRunnable posted to its own queue.
                    CompanionCreative companionCreative = companionAdManager.displayedCreatives.get(container);
                    if (companionCreative != null) {
                        container.post(new ViewActionRunnable(25, companionAdManager, container, companionCreative));
                    }
                }
            }

            @Override
            public void onPlayPaused(long progress, long pausePosition, long duration, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void onPlayProgress(long progress, long duration, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void onPlayError(CreativeResource linearCreative, int errorState) {
                // ignore
            }
        });
    }

    /**
     * Bridges the linear manager's events for one single-ad play to the caller's listener. Each
     * playLinearAds call registers a new instance, and each instance has its own ready flag.
     */
    private void addVastLinearAdListener(LinearAdSlot linearAdSlot, AdsData adsData, AdsRequestListener adsRequestListener) {

        mVastLinearAdManager.listeners.add(new LinearAdListener() {

            // This stays false until the first playAdReady, so the ready handling runs once even
            // if several creatives report ready.
            private boolean isPlayReady = false;

            @Override
            public void onPlayPaused(long progress, long pausePosition, long duration, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void onPlayProgress(long progress, long duration, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void onVolumeChanged(float volume, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void onPlayError(CreativeResource linearCreative, int errorState) {
                // ignore
            }

            @Override
            public void onScreenViewChanged(int viewStatus, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void playAdReady() {
                if (!isPlayReady) {
                    adsRequestListener.playAdReady();
                    // The companions passed here are the preloaded ones that
                    // checkPreloadCompanionStatus stored in adsData. They are shown only together
                    // with the first ready event.
                    mVastCompanionAdManager.showCompanionAds(adsData.getCompanionCreations());
                    adsRequestListener.onBufferStart();
                }
                isPlayReady = true;
            }

            @Override
            public void playAdFinish() {
                // If finish arrives before any ready event, the caller first gets onFailed with
                // 4003 and then playAdFinish; otherwise it gets playAdFinish alone.
                if (!isPlayReady) {
                    adsRequestListener.onFailed(linearAdSlot.getContainer(), 4003);
                }
                adsRequestListener.playAdFinish();
            }

            @Override
            public void onBufferEnd() {
                adsRequestListener.onBufferEnd();
            }
        });
    }

    /**
     * Works like the single-ad listener but for a pod. After finish it also starts the non-linear
     * creatives from the same response.
     */
    private LinearAdListener createVastAdPodsLinearAdListener(AdsData adsData, AdsRequestListener adsRequestListener, LinearAdSlot linearAdSlot) {
        return new LinearAdListener() {

            // The flag is true until the first creative reports ready, meaning "nothing has become
            // ready yet"; playAdReady sets it to false.
            private boolean isAllAdLoadErrorFlag = true;

            @Override
            public void onPlayPaused(long progress, long pausePosition, long duration, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void onPlayProgress(long progress, long duration, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void onVolumeChanged(float volume, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void onPlayError(CreativeResource linearCreative, int errorState) {
                // ignore
            }

            @Override
            public void onScreenViewChanged(int viewStatus, CreativeResource linearCreative) {
                // ignore
            }

            @Override
            public void playAdReady() {
                if (isAllAdLoadErrorFlag) {
                    adsRequestListener.playAdReady();
                    adsRequestListener.onBufferStart();
                }
                isAllAdLoadErrorFlag = false;
            }

            @Override
            public void playAdFinish() {
                // Example: the pod finishes after two creatives, neither of which reported ready.
                // The flag is still true, so the caller gets onFailed with 4003, then
                // playAdFinish, and then the non-linear play begins.
                notifyPlayFinish(adsRequestListener, linearAdSlot, isAllAdLoadErrorFlag);
                playPodsNonlinearAd(adsData.getNonlinearCreations());
            }

            @Override
            public void onBufferEnd() {
                adsRequestListener.onBufferEnd();
            }
        };
    }

    /**
     * If the listener is null, nothing is reported. Otherwise 4003 is sent before playAdFinish
     * only when no creative became ready.
     */
    private void notifyPlayFinish(AdsRequestListener adsRequestListener, LinearAdSlot linearAdSlot, boolean isAllAdLoadErrorFlag) {
        if (adsRequestListener != null) {
            if (isAllAdLoadErrorFlag) {
                adsRequestListener.onFailed(linearAdSlot.getContainer(), 4003);
            }
            adsRequestListener.playAdFinish();
        }
    }

    /**
     * Stops at the first null and logs once. It neither throws nor returns anything, so the
     * calling method carries on either way.
     */
    private void checkNotNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                ErrorLog.print("params must not be null");
                break;
            }
        }
    }

    /**
     * networkJobs is null after cancelNetWorkRequests, so the list is recreated before the new job
     * is added.
     */
    private void addNetWorks(Job job) {
        if (networkJobs == null) {
            networkJobs = new ArrayList<>();
        }
        networkJobs.add(job);
    }

    /**
     * The request is built like loadLinearAd's but also carries the slot's maximum number of pods.
     * Companion sizes come from the containers registered at this moment.
     */
    private void fetchAdPods(LinearAdSlot linearAdSlot, RequestCallback requestCallback) {
        AdPodsRequestInfo adsReqInfo =
                new AdPodsRequestInfo.Builder(linearAdSlot.getSlotId(), linearAdSlot.getWidth(), linearAdSlot.getHeight(), linearAdSlot.getMaxAdPods(),
                        linearAdSlot.getTotalDuration(), linearAdSlot.getOrientation(), linearAdSlot.getRequestOptions())
                        .setCompanionAds(getCompanionAdInfos())
                        .setAllowMobileTraffic(linearAdSlot.isAllowMobileTraffic() ? 1 : 0)
                        .setCreativeMatchStrategy(linearAdSlot.getCreativeMatchStrategy())
                        .build();
        // 发起多插屏广告请求
        addNetWorks(mVastAdRepository.fetchAdPods(adsReqInfo, requestCallback));
    }

    /**
     * An empty list leaves the non-linear manager untouched. Otherwise the manager is marked as
     * playing pods, takes the creatives its selector picks, and starts again from index 0.
     */
    private void playPodsNonlinearAd(List<NonLinearCreative> nonlinearCreatives) {
        if (!nonlinearCreatives.isEmpty()) {
            mVastNonLinearAdManger.isAdPods = true;
            mVastNonLinearAdManger.creatives = CollectionUtil.select(nonlinearCreatives, mVastNonLinearAdManger.selector);
            mVastNonLinearAdManger.playIndex = 0;
            mVastNonLinearAdManger.playCurrent();
        }
    }

    /**
     * Every tracked job is offered to cancellation. The list is then emptied and set to null, and
     * addNetWorks recreates it on the next request.
     */
    private void cancelNetWorkRequests() {
        if (networkJobs == null) {
            return;
        }
        Logger.info(TAG, "cancelNetWorkRequests: job size:" + networkJobs.size());
        for (Job mJob : networkJobs) {
            if (!mJob.isNeedCancel()) {
                Logger.info(TAG, "cancelNetWorkRequests: cancel!!!!");
                mJob.cancel();
            }
        }
        networkJobs.clear();
        networkJobs = null;
    }

    /**
     * Success is reported with 2000 before companion preload; playback starts only after preload
     * succeeds. A load failure reports 4000.
     */
    private RequestCallback createLinearCreativeRequestCallback(LinearAdSlot linearAdSlot, AdsRequestListener adsRequestListener) {
        return new RequestCallback() {
            @Override
            public void onAdsLoadedSuccess(AdsData vastAdData) {
                adsRequestListener.onSuccess(linearAdSlot.getContainer(), 2000);
                checkPreloadCompanionStatus(linearAdSlot, vastAdData, adsRequestListener);
            }

            @Override
            public void onAdsLoadFailed() {
                adsRequestListener.onFailed(linearAdSlot.getContainer(), 4000);
            }
        };
    }

    /**
     * One CompanionAdInfo is produced per registered container, in the containers' iteration
     * order, using each container's current width and height. Example: containers measured at
     * 300x250 and a second one not yet laid out give two entries, 300x250 and 0x0. No registered
     * containers give an empty list.
     */
    private List<CompanionAdInfo> getCompanionAdInfos() {
        List<CompanionAdInfo> companionAdInfos = new ArrayList<>();
        for (ViewGroup companionAdContainer : mVastCompanionAdManager.containers) {
            CompanionAdInfo companionAd = new CompanionAdInfo(companionAdContainer.getWidth(), companionAdContainer.getHeight());
            companionAdInfos.add(companionAd);
        }
        return companionAdInfos;
    }

    /**
     * An IllegalStateException from the manager is only logged. The method then returns normally
     * and no listener receives an error from here.
     */
    private void playLinearAd(AdsData adsData) {
        try {
            mVastLinearAdManager.play(adsData.getLinearCreations(), adsData.getBackUpCreation(), mAdViewStrategy);
        } catch (IllegalStateException e) {
            Logger.error(TAG, "playLinearAd: report LinearEvent Error");
        }
    }

    /**
     * The request differs from the linear one in having no total duration, and its companion sizes
     * are again read from the currently registered containers.
     */
    private void fetchNonlinearAd(NonLinearAdSlot nonlinearAdSlot, RequestCallback callback) {
        NonLinearRequestInfo adsReqInfo =
                new NonLinearRequestInfo.Builder(nonlinearAdSlot.getSlotId(), nonlinearAdSlot.getWidth(), nonlinearAdSlot.getHeight(),
                        nonlinearAdSlot.getOrientation(), nonlinearAdSlot.getRequestOptions())
                        .setCompanionAds(getCompanionAdInfos())
                        .setCreativeMatchStrategy(nonlinearAdSlot.getCreativeMatchStrategy())
                        .setAllowMobileTraffic(nonlinearAdSlot.isAllowMobileTraffic() ? 1 : 0)
                        .build();
        addNetWorks(mVastAdRepository.fetchNonlinearAd(adsReqInfo, callback));
    }

    /**
     * On success, the preloaded companions replace those in adsData before playLinearAds runs, so
     * only preloaded companions are shown later. On failure, the caller gets 4006 and every linear
     * listener receives DISPLAY_LINEAR_ERROR once per linear creative: two creatives and three
     * listeners give six calls.
     */
    private void checkPreloadCompanionStatus(LinearAdSlot linearAdSlot, AdsData adsData, AdsRequestListener adsRequestListener) {
        mVastCompanionAdManager.preloadCompanions(adsData.getCompanionCreations(), mAdViewStrategy, linearAdSlot, new CompanionPreloadCallback() {
            @Override
            public void onReady(List<CompanionCreative> preloadCompanionCreatives) {
                adsData.setCompanionCreations(preloadCompanionCreatives);
                playLinearAds(linearAdSlot, adsData, adsRequestListener);
            }

            @Override
            public void onFailed() {
                Logger.error(TAG, "checkPreloadCompanion Companion required check onFailed");
                adsRequestListener.onFailed(linearAdSlot.getContainer(), 4006);

                for (LinearCreative linearCreative : adsData.getLinearCreations()) {
                    for (LinearAdListener listener : mVastLinearAdManager.listeners) {
                        if (listener != null) {
                            listener.playAdError(VastErrorType.DISPLAY_LINEAR_ERROR, linearCreative);
                        }
                    }
                }
            }
        });
    }

    /**
     * Single-response non-linear play: isAdPods is false, the selector chooses the creatives, and
     * play restarts from index 0. The companion load listener is installed only when at least one
     * companion was preloaded.
     */
    private void playNonlinearAd(List<CompanionCreative> preloadCompanionCreatives, AdsData adsData, AdsRequestListener adsRequestListener) {
        adsData.setCompanionCreations(preloadCompanionCreatives);
        mVastNonLinearAdManger.isAdPods = false;
        mVastNonLinearAdManger.creatives =
                CollectionUtil.select(adsData.getNonlinearCreations(), mVastNonLinearAdManger.selector);
        mVastNonLinearAdManger.playIndex = 0;
        mVastNonLinearAdManger.playCurrent();
        if (!CollectionUtil.isEmpty(preloadCompanionCreatives)) {
            setCompanionAdMainLoadStatusListener(preloadCompanionCreatives, adsRequestListener);
        }
    }

    /**
     * The one-element array lets the anonymous listener change the flag. Each call assigns a new
     * mainLoadListener, which replaces any earlier one on the manager. The first ready event
     * clears the flag and shows the companions. A finish while the flag is still set reports 4003.
     */
    private void setCompanionAdMainLoadStatusListener(final List<CompanionCreative> preloadCompanionCreatives, final AdsRequestListener adsRequestListener) {
        final boolean[] isAllAdLoadErrorFlag = new boolean[]{true};
        mVastNonLinearAdManger.mainLoadListener = new NonLinearAdListener() {
            @Override
            public void playAdReady() {
                isAllAdLoadErrorFlag[0] = false;

                mVastCompanionAdManager.showCompanionAds(preloadCompanionCreatives);
            }

            @Override
            public void playAdFinish() {
                // 第一轮非线性广告加载失败的情况下需回调值客户端加载失败
                if (adsRequestListener != null && isAllAdLoadErrorFlag[0]) {
                    adsRequestListener.onFailed(mVastNonLinearAdManger.container, 4003);
                }
            }
        };
    }

    /**
     * On success, the preloaded companions feed playNonlinearAd. On failure, the caller gets 4006
     * and every non-linear listener receives NONLINEAR_ERROR once per non-linear creative in the
     * response.
     */
    private void checkNonLinearPreloadCompanions(AdsData adsData, NonLinearAdSlot nonlinearAdSlot, AdsRequestListener adsRequestListener) {
        mVastCompanionAdManager.preloadCompanions(adsData.getCompanionCreations(), mAdViewStrategy, nonlinearAdSlot, new CompanionPreloadCallback() {
            @Override
            public void onReady(List<CompanionCreative> preloadCompanionCreatives) {
                playNonlinearAd(preloadCompanionCreatives, adsData, adsRequestListener);
            }

            @Override
            public void onFailed() {
                adsRequestListener.onFailed(mVastNonLinearAdManger.container, 4006);
                Logger.error(TAG, "nonLinearCheckPreload Companion required check onFailed");
                for (NonLinearCreative nonLinearCreative : adsData.getNonlinearCreations()) {
                    for (BaseListener baseListener : mVastNonLinearAdManger.listeners) {
                        if (baseListener != null) {
                            baseListener.playAdError(VastErrorType.NONLINEAR_ERROR, nonLinearCreative);
                        }
                    }
                }
            }
        });
    }
}
