/*
 * Declares the settings store that the ad code reads and writes: splash and slogan timing,
 * landing-page lists, server URLs and country code, cache and media size limits, data-collection
 * switches, refresh intervals and the validity windows of event types. Most entries are get/set
 * pairs over primitives, String, Set or List/Map. A few getters return boxed Long or Boolean, so
 * callers must be ready for null. EventProcessor gets an instance from SpHandler.getInstance and
 * calls only isEnableUserInfo. That one flag decides whether any event record is built.
 */
package com.huawei.hms.ads.vast.openalliance.ad.handlers.interfaces;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppConfig;
import unnamed.SplashShowMode;

/**
 * SharedPreferences sp handler
 */
public interface ISpHandler {

    SplashShowMode getSplashShowMode();

    String getMagLockShowId();

    void setMagLockShowId(String str);


    /**
     * Paired with getSloganShowTime below, which gives the slogan display time as an int.
     */
    boolean isFinishSplashOnReachMinSloganShow();

    int getSloganShowTime();

    boolean isLandpageAppPrompt();

    /**
     * 设置着陆页白名单
     */
    void setLandPageAppWhiteList(List<String> landPageApps, Map<String, Boolean> widthHightIsRadio);

    /**
     * 判断着陆页地址是否在白名单中
     */
    boolean isInLandPageWhiteList(String packageName);

    /**
     * 判断着陆页地址是否在黑名单中
     */
    boolean isInLandPageBlackList(String url);

    void setLandPageWebBlackList(List<String> blackList);

    /**
     * Takes an int, while the matching query isLandpageAppPrompt answers with a boolean.
     */
    void setLandPageAppPrompt(int isShow);

    /**
     * Returns an int rather than a boolean, so the answer can carry more than two states.
     */
    int shouldQueryChannelInfo();

    /**
     * hms enable report user info
     */
    boolean isEnableUserInfo();

    void setNoShowAdTime(long time);

    void setPpsStore(String str);

    void saveServerUrl(Map<String, String> map);

    /**
     * The only getter here that needs a Context. The String argument selects which URL is
     * returned.
     */
    String getServerUrl(Context context, String str);

    void setServerStore(String str);

    String getServerStore();

    String getCountryCode();

    String getPpsStore();

    void setCountryCode(String str);

    int getThirdReportHttpLibSwitch();

    int getThirdReportUserAgentSource();

    String getTodayDate();

    void setTodayDate(String str);

    int getTodayShowTimes();

    void setTodayShowTimes(int i);

    int getSplashCacheSize();

    int getSplashCacheNum();

    void setDiskCacheSize(int i);

    int getInnerReqHttpLibSwitch();

    Set<String> getSchemeInfo();

    void setSchemeInfo(Set<String> set);

    String getRequestUUID();

    void setRequestUUID(String str);

    String getSupportHmsSdkVerCode();

    int getMaxRedirectCount();

    String getApiWhiteList();

    String getLinkedContentId();

    void setLinkedContentId(String str);

    int getExSplashCacheDeleteMode();

    boolean isCollectDevCntListEnable();

    int getDevCntListClctIntval();

    int getDevCntListMaxSize();

    long getLastDeviceConnectListCollectTime();

    void saveLastDeviceConnectListCollectTime(long collectTime);

    int getGifTimeLowerLimitFrame();

    Set<String> getDefBroswerPkgList();

    long getLastSyncConfirmTime();

    void setLastSyncConfirmResultTime(long timeMills);

    /**
     * Boxed Long, so an implementation may return null where the primitive getDiskCacheSize
     * cannot.
     */
    Long getDiskCacheValidTime();

    int getDiskCacheSize();

    String getReduceDisturbRule();

    /**
     * The getter returns a boxed Long while setExsplashSloganStartTime takes a primitive long.
     */
    Long getExsplashSloganStartTime();

    void setExsplashSloganStartTime(long l);

    int getExsplashSloganShowTime();

    void setExsplashSloganShowTime(int i);

    boolean isNeedNotifyKitWhenRequest();

    int getExsplashRedundancyTime();

    void setExsplashRedundancyTime(int i);

    int getSplashSkipArea();

    void setSplashSkipArea(int i);

    boolean isEnableSharePd();

    void setEnableSharePd(boolean z);

    void setCacheSloganShowTimeDef(int i);

    boolean resetOrientationWhenFinish();

    void setResetOrientationWhenFinish(boolean z);

    void setEnableUserInfo(boolean z);

    int getGifTimeUpperLimit();

    void setGlobalSwitch(String str);

    void setGifSizeUpperLimit(int num);

    /**
     * Remind flags are keyed by a content string. isNoMoreRemind below takes a single string key
     * and returns a boxed Boolean, which may be null.
     */
    void setNoMoreRemind(String content, boolean flag);

    void saveAppConfig(AppConfig app);

    void saveAdPreloadInterval(int adPreloadInterval);

    int getAdPreloadInterval();

    long getLocationRefreshIntervalTime();

    long getLocationExpireTime();

    boolean isLocationCollected();

    boolean isNeedNoWifiRemind();

    void saveNoWifiRemindTime(long noWifiRemindTime);

    void saveNoWifiBlockTime(int noWifiBlockTime);

    long getNoShowAdTime();

    long getConfigRefreshLastTime();

    void setConfigRefreshLastTime(long configRefreshLastTime);

    int getConfigRefreshInterval();

    int getCacheRefreshIntvl();

    int getSplashShowTime();

    long getMinBannerInterval();

    long getMaxBannerInterval();

    boolean isShowLandingPageMenu();

    boolean isNeedAcquireOaidForSplashAd();

    boolean isNeedAcquireOaidForNativeAd();

    boolean isClctWifiEnable();

    boolean isClctStatDataEnable();

    boolean isClctSdkInstAppListEnable();

    boolean isClctDyncDataEnable();

    int getClctApplistDelay();

    int getClctApplistIntval();

    int getClctAllApplistIntval();

    long getSplashShowTimeInterval();

    int getGifSizeUpperLimit();

    int getImgSizeUpperLimit();

    long getLastCleanDiskTime();

    void setLastCleanDiskTime(long lastCleanDiskTime);

    boolean isUseNewSplashAdShowEvent();

    long getPreloadSplashReqTimeInterval();

    /**
     * Unlike the GIF and image limits, this limit depends on the adType argument and is returned
     * as a long.
     */
    long getSizeUpperLimit(int adType);

    float getLimitOfContainerAspectRatio();

    int getValidityOfLockEvent();

    int getValidityOfNativeEvent();

    /**
     * Returns Boolean rather than boolean, so callers must handle null before unboxing.
     */
    Boolean isNoMoreRemind(String remindAction);

    int getValidityOfSplashEvent();

    int getValidityOfClickSkip();

    int getEventMonitorLruCacheMaxSize();

}
