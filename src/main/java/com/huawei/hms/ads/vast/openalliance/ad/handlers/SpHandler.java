/*
 * Persists the ad SDK's settings in two private SharedPreferences files and serves them through
 * typed getters and setters, with one shared instance per process. Most values are read and
 * written straight against the main file under one lock, each with a hardcoded default. A JSON
 * config map loaded from that file feeds the collection switches and intervals, and a global
 * switch string decoded by SwitchUtils feeds the HTTP and OAID flags. Server base URLs live in a
 * second file, mirrored in memory under their own lock. Landing-page app white list and web black
 * list objects are held in memory under separate locks and start in an unloaded state.
 */
package com.huawei.hms.ads.vast.openalliance.ad.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.handlers.interfaces.ISpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.BroswerPkgs;
import unnamed.CallbackTask;
import unnamed.CollectionHelper;
import unnamed.DefaultUrls;
import unnamed.JsonUtils;
import unnamed.LandpageAppWhiteList;
import unnamed.LandpageWebBlackList;
import unnamed.Logger2;
import unnamed.MapUtils;
import unnamed.RomUtils;
import unnamed.SchemeInfos;
import unnamed.ServerUrlConfig;
import unnamed.SpTask;
import unnamed.SplashShowMode;
import unnamed.SwitchUtils;

public class SpHandler implements ISpHandler {

    /**
     * Explicit on and off values in the config map; any other value, including a missing key,
     * falls through to each switch's own default.
     */
    private static final String SWITCH_OPEN_FLAG = "1";

    private static final String SWITCH_CLOSE_FLAG = "0";

    private static final String TAG = "SpHandler";

    private static final String SP_FILE_NAME = "HiAdSharedPreferences";

    private static final String URL_CACHE_SP_FILE_NAME = "HiAd_vast_url_cache_sp";

    private static final String CONFIG_MAP = "config_map";

    private static final String AD_PRELOAD_INTERVAL = "ad_preload_interval";

    private static final String CFG_REF_INTERVAL = "config_refresh_interval";

    private static final String CFG_REF_LAST_TIME = "config_refresh_last_time";

    private static final String DISK_CACHE_SIZE = "disk_cache_size";

    private static final String LAST_CLEAN_DISK_TIME = "last_clean_disk_time";

    private static final String SPLASH_SHOW_TIME = "splash_show_time";

    private static final String SPLASH_SKIP_AREA = "splash_skip_area";

    private static final String SLOGAN_SHOW_TIME = "slogan_show_time";

    private static final String SLOGAN_REAL_MIN_SHOW_TIME = "slogan_real_min_show_time";

    private static final String SPLASH_SHOW_MODE = "splash_show_mode";

    private static final String SPLASH_CACHE_NUM = "splash_cache_num";

    private static final String SPLASH_CACHE_SIZE = "splash_cache_size";

    private static final String SPLASH_SHOW_TIME_INTERVAL = "splash_show_time_interval";

    private static final String SPLASH_APP_DAY_IMPFC = "splash_app_day_impfc";

    private static final String CACHE_REFRESH_INTVL = "cacheRefreshIntvl";

    /**
     * Used when the config map has no positive cacheRefreshIntvl; config values there are seconds
     * and are multiplied by 1000, so this default is 600000 ms.
     */
    private static final long DEF_CHEREFRESH_INTVAL = 600000L;

    private static final String REQUEST_UUID = "r_d";

    private static final String NEED_NOTIFY_KIT_WHEN_REQUEST = "need_notify_kit_when_request";

    private static final String VALIDITY_SPLASH_EVENT = "validity_splash_event";

    private static final String VALIDITY_NATIVE_EVENT = "validity_native_event";

    private static final String VALIDITY_LOCK_EVENT = "validity_lock_event";

    private static final String VALIDITY_CLICK_SKIP = "validity_click_skip";

    private static final String DISKCACHE_VALID_TIME = "diskcache_valid_time";

    private static final String PRELOAD_SPLASH_REQ_TIME_INTERVAL = "preload_splash_req_time_interval";

    private static final String LIMIT_OF_CONTAINER_ASPECT_RATIO = "limit_of_container_aspect_ratio";

    private static final String EXSPLASH_SLOGAN_SHOW_TIME = "exsplash_slogan_show_time";

    private static final String EXSPLASH_SLOGAN_START_TIME = "exsplash_slogan_start_time";

    private static final String EXSPLASH_REDUNDANCY_TIME = "exsplash_redundancy_time";

    private static final String EXSPLASH_DELETE_MODE = "exsplash_delete_mode";

    private static final String MAGLOCK_SHOW_ID = "maglock_show_id";

    private static final String CACHE_SLOGAN_SHOW_TIME_DEF = "cache_slogan_show_time_def";

    private static final String NO_SHOW_AD_TIME = "no_show_ad_time";

    private static final String TODAY_SHOW_TIMES = "today_show_times";

    private static final String TODAY_DATE = "today_date";

    private static final String RESET_ORI_WHEN_FINISH = "reset_orientation_when_finish";

    private static final String REDUCE_DISTURB_RULE = "reduce_disturb_rule";

    private static final String LAST_SYNC_CONFIRM_RESULT_TIME = "last_sync_confirm_time";

    private static final String IMG_SIZE_UPPER_LIMIT = "img_size_upper_limit";

    private static final String GIF_SIZE_UPPER_LIMIT = "gif_size_upper_limit";

    private static final String GIF_TIME_LOWER_LIMIT_FRAME = "gif_time_lower_limit_frame";

    private static final String GIF_TIME_UPPER_LIMIT = "gif_time_upper_limit";

    private static final String PPS_STORE = "pps_store";

    private static final String SERVER_STORE = "server_store";

    private static final String NO_WIFI_REMIND_STARTTIME = "ad_no_wifi_remind_time";

    private static final String NO_WFII_REMIND_BLOCK_TIME = "ad_no_wifi_block_time";

    private static final String SHORT_EDGE_PIX = "short_edge_pix";

    private static final String LONG_EDGE_PIX = "long_edge_pix";

    private static final String LOCATION_COLLECTED_SWITCH = "location_collected_switch";

    private static final String LOCATION_REFRESH_INTERVAL_TIME = "location_refresh_interval_time";

    private static final String LOCATION_EXPIRE_TIME = "location_expire_time";

    private static final String GLOBAL_SWITCH = "global_switch";

    private static final String HAS_RESTORE_CONFIG = "has_restore_config";

    private static final String SHOW_LANDING_PAGE_MENU = "show_landing_page_menu";

    private static final String LANDPAGE_APP_PROMPT = "landpage_app_prompt";

    private static final String DEF_BROSWER_PKG_LIST = "def_broswer_pkg_list";

    private static final String SCHEME_INFO = "scheme_info";

    private static final String API_WHITE_LIST = "api_white_list";

    private static final String LINKED_CONTENT_ID = "linked_content_id";

    private static final String SUPPORT_HMS_SDK_VERCODE = "support_hms_sdk_vercode";

    private static final String CLCT_ALL_APPLIST_INTVAL = "clctSdkAllApplistIntval";

    private static final String CLCT_SDK_INSTALL_APP_LIST_SWITCH = "clctSdkAppListSwitch";

    private static final String CLCT_APPLIST_INTVAL = "clctSdkApplistIntval";

    private static final String ENABLE_SHARE_PD = "enable_share_pd";

    private static final String ENABLE_USER_INFO = "enable_user_info";

    private static final String CLCT_APPLIST_DELAY = "clctSdkApplistDelay";

    private static final String CLCT_STATDATA = "clctStatData";

    private static final String CLCT_DYNCDATA = "clctDyncData";

    private static final String CLCT_WIFI = "clctWifi";

    /**
     * Defaults for the app-list collection getters when the config value is missing, unparsable,
     * zero or negative.
     */
    private static final int DEFAULT_CLCT_ALL_APPLIST_INTVAL = 30;

    private static final int DEFAULT_APPLIST_DELAY = 5;

    private static final int DEFAULT_APPLIST_INTERVAL = 1440;

    private static final String DEVICE_CONNECT_LIST_COLLECT_SWITCH = "devCntListClctSwitch";

    private static final String DEVICE_CONNECT_LIST_COLLECT_INTERVAL = "devCntListClctIntval";

    private static final String DEVICE_CONNECT_LIST_MAX_SIZE = "devCntListMaxSize";

    private static final String DEVICE_CONNECT_LIST_LAST_TIME = "device_connect_list_last_time";

    private static final String MIN_BANNER_INTERVAL = "min_banner_interval";

    private static final String MAX_BANNER_INTERVAL = "max_banner_interval";

    private static final String BELONG_COUNTRY_CODE = "country_code";

    /**
     * Device connect list size used when the config value is missing or unparsable; an explicit
     * value is instead clamped to 0..MAX_WIFI_INFO_LIST_SIZE.
     */
    private static final int DEFAULT_MAX_SIZE = 20;

    private static final int MAX_WIFI_INFO_LIST_SIZE = 50;

    private static final int DEFAULT_INTERVAL = 60;

    /**
     * Monitor for lazy singleton creation in newInstance; the empty array is used only for
     * locking.
     */
    private static final byte[] INSTANCE_LOCK = new byte[0];

    /**
     * Built once by newInstance and returned to every later caller.
     */
    private static ISpHandler instance;

    /**
     * Main settings file; every read and write of it in this class happens while holding lock.
     */
    private final SharedPreferences mPreferences;

    /**
     * Holds server base URLs keyed by name; accessed here only under urlMapLock.
     */
    public final SharedPreferences mUrlCachePreferences;

    /**
     * Guards mPreferences, configMap and the cached ppsStore and serverStore strings.
     */
    private final byte[] lock = new byte[0];

    /**
     * Guards landpageAppWhiteList, including its noMoreRemindMap.
     */
    public final byte[] appWhiteListLock = new byte[0];

    /**
     * Guards landpageWebBlackList.
     */
    public final byte[] webBlackListLock = new byte[0];

    /**
     * Parsed copy of the JSON stored under CONFIG_MAP, set in the constructor and replaced by
     * putConfigMap; it may be null or empty, which every reader checks with MapUtils.isEmpty
     * before use.
     */
    private Map<String, String> configMap;

    /**
     * Starts with flag -1 and null items; isInLandPageWhiteList reads the flag to choose between
     * unloaded, block-all and list modes.
     */
    public LandpageAppWhiteList landpageAppWhiteList;

    public LandpageWebBlackList landpageWebBlackList;

    /**
     * Both paths point into the same hiad subdirectory of the app's files directory.
     */
    public final String landpageAppWhiteListFilePath;

    public final String landpageWebBlackListFilePath;

    /**
     * In-memory mirror of the URL cache file plus any URL resolved by getServerUrl; read and
     * written only under urlMapLock.
     */
    public final Map<String, String> serverUrlMap = new HashMap<>();

    private final byte[] urlMapLock = new byte[0];

    @Override
    public void saveServerUrl(final Map<String, String> baseUrls) {
        if (baseUrls == null || baseUrls.isEmpty()) {
            return;
        }

        synchronized (urlMapLock) {
            final SharedPreferences.Editor editor = mUrlCachePreferences.edit();
            for (Map.Entry<String, String> entry : baseUrls.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
                serverUrlMap.put(entry.getKey(), entry.getValue());
                if (Logger2.isDebugEnable()) {
                    // Only an anonymized form is logged, and only when debug logging is on.
                    Logger2.debug(TAG, "save base url to SP:" + StringUtils.anonymizeUrl(entry.getValue()));
                }
            }

            boolean res = editor.commit();
            Logger2.info(TAG, "save result: " + res);
        }
    }

    /**
     * Copies every entry of the URL cache file into serverUrlMap, overwriting entries with the
     * same key and keeping in-memory entries the file lacks. Each value is cast to String,
     * matching what saveServerUrl writes.
     */
    public final void readUrlFromSP() {
        synchronized (urlMapLock) {
            Map<String, ?> spMap = mUrlCachePreferences.getAll();
            for (Map.Entry<String, ?> entry : spMap.entrySet()) {
                String key = entry.getKey();
                String value = (String) entry.getValue();
                serverUrlMap.put(key, value);
            }
        }
    }

    /**
     * Captured once at construction; the collection getters below ask RomUtils again on each call
     * instead of reading this field.
     */
    private boolean isChinaRom = true;

    private Context context;

    /**
     * Lazily loaded copy of the PPS_STORE preference; null means not read yet.
     */
    private String ppsStore;

    /**
     * Lazily loaded copy of the SERVER_STORE preference; null means not read yet.
     */
    private String serverStore;

    private SpHandler(final Context context) {
        // The application context is kept so the long-lived singleton does not hold an activity
        // passed by the caller; the files directory below still comes from the passed context.
        this.context = context.getApplicationContext();
        this.isChinaRom = RomUtils.getInstance(context).isChinaRom();
        mPreferences = this.context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        mUrlCachePreferences = this.context.getSharedPreferences(URL_CACHE_SP_FILE_NAME, Context.MODE_PRIVATE);
        // The white list file is sp.config and the black list file black.config, both in the hiad
        // directory.
        String appWhiteListFileDir = context.getFilesDir() + File.separator + "hiad" + File.separator;
        landpageAppWhiteListFilePath = appWhiteListFileDir + "sp.config";
        String webBlackListFileDir = context.getFilesDir() + File.separator + "hiad" + File.separator;
        landpageWebBlackListFilePath = webBlackListFileDir + "black.config";
        // Loads the config map from the last saved JSON, so config-driven getters work before any
        // new config arrives.
        configMap = JsonUtils.fromJson((Class<Map<String, String>>) (Class<?>) Map.class, getConfigMap());

        // Both lists start in the -1 unloaded state: the white list then admits every package and
        // the black list blocks no URL until their update methods run.
        synchronized (appWhiteListLock) {
            LandpageAppWhiteList appWhiteList = new LandpageAppWhiteList();
            appWhiteList.flag = "-1";
            appWhiteList.items = null;
            appWhiteList.noMoreRemindMap = new HashMap<>();
            landpageAppWhiteList = appWhiteList;
        }

        synchronized (webBlackListLock) {
            LandpageWebBlackList webList = new LandpageWebBlackList();
            webList.flag = "-1";
            webList.items = null;
            landpageWebBlackList = webList;
        }

        // Queued only after every field, including both list objects, is set, since each SpTask
        // receives this instance; codes 0 and 1 go to the IO executor and 2 to the calc executor.
        AsyncExec.submitIO(new SpTask(this, 0));
        AsyncExec.submitIO(new SpTask(this, 1));
        AsyncExec.submitCalc(new SpTask(this, 2));
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static ISpHandler getInstance(Context context) {
        return newInstance(context);
    }

    private static ISpHandler newInstance(Context context) {
        // Creation under INSTANCE_LOCK keeps two threads racing on first use from building two
        // instances and queueing the startup tasks twice.
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new SpHandler(context);
            }

            return instance;
        }
    }

    private String getConfigMap() {
        synchronized (lock) {
            // Returns the raw JSON text, or empty when nothing was saved.
            return mPreferences.getString(CONFIG_MAP, "");
        }
    }

    private String getGlobalSwitch() {
        synchronized (lock) {
            // Raw switch string for SwitchUtils; setGlobalSwitch never stores an empty one, so
            // empty here means never set.
            return mPreferences.getString(GLOBAL_SWITCH, "");
        }
    }

    @Override
    public long getConfigRefreshLastTime() {
        synchronized (lock) {
            // 0 means no refresh time has been recorded.
            return mPreferences.getLong(CFG_REF_LAST_TIME, 0);
        }
    }

    @Override
    public void setConfigRefreshLastTime(long currentTime) {
        synchronized (lock) {
            final SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(CFG_REF_LAST_TIME, currentTime);
            editor.commit();
        }
    }

    @Override
    public String getCountryCode() {
        synchronized (lock) {
            // null when no code has been saved.
            String countryCode = mPreferences.getString(BELONG_COUNTRY_CODE, null);
            return countryCode;
        }
    }

    @Override
    public void setCountryCode(String countryCode) {
        synchronized (lock) {
            // Empty input is skipped, so a saved code cannot be cleared through this setter.
            if (!TextUtils.isEmpty(countryCode)) {
                mPreferences.edit().putString(BELONG_COUNTRY_CODE, countryCode).commit();
            }
        }
    }

    @Override
    public String getServerUrl(Context appContext, String key) {
        if (TextUtils.isEmpty(key) || "null://null".equals(key)) {
            return "";
        }

        synchronized (urlMapLock) {
            String url = serverUrlMap.get(key);

            if (TextUtils.isEmpty(url)) {
                ServerUrlConfig urlConfig = ServerUrlConfig.getInstance();
                String urlFlag = urlConfig.urlFlagMap.get(key);
                // The flag names another key in the same map that holds a base URL; base X and
                // endpoint /p concatenate to X/p with no separator added.
                String baseUrl = serverUrlMap.get(urlFlag);
                String endPoint = urlConfig.endPointMap.get(key);
                if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(endPoint)) {
                    url = baseUrl + endPoint;
                } else {
                    Logger2.warn(TAG, "there is no url in SP, use default");
                    // fall back to the url bundled as a string resource
                    url = "";
                    HashMap<String, Integer> defaultUrls = DefaultUrls.urlResIds;
                    // With a null context or no resource id for the key, url stays empty.
                    if (appContext != null && !TextUtils.isEmpty(key) && defaultUrls.containsKey(key)) {
                        url = appContext.getString(defaultUrls.get(key));
                    }
                }
                // An empty result is stored too, but the emptiness test above treats it as a miss,
                // so the next call resolves it again.
                serverUrlMap.put(key, url);
                // Only the submit happens while urlMapLock is held; the CallbackTask with code 11
                // runs later on the calc executor.
                asyncServerUrl(key, url);
            }
            // Adaptation applies to cached hits too, so serverUrlMap keeps the unadapted value.
            url = replaceServerUrlAdaptForVast(key, url);
            return url;
        }
    }

    /**
     * Only the adxServer key is changed; every other key returns url as given.
     */
    private String replaceServerUrlAdaptForVast(String key, String url) {
        // result-vast URL compatibility adaptation
        if ("adxServer".equals(key)) {
            String urlFlag = ServerUrlConfig.getInstance().urlFlagMap.get(key);
            String baseUrl = serverUrlMap.get(urlFlag);
            String endPoint = ServerUrlConfig.getInstance().endPointMap.get(key);
            boolean urlFlagBlank = StringUtils.isBlank(urlFlag);
            boolean baseUrlBlank = StringUtils.isBlank(baseUrl);
            // When both the flag and its base URL are non-blank, the URL is rebuilt from base plus
            // endpoint and the passed url is ignored.
            if (!urlFlagBlank && !baseUrlBlank) {
                url = baseUrl + endPoint;
            } else if ("adxServer".equals(key) && url != null) {
                // Otherwise a url containing /result.ad becomes /result-vast.ad; repeating this is
                // harmless because /result-vast.ad does not contain /result.ad.
                url = url.replace("/result.ad", "/result-vast.ad");
            }
        }
        return url;
    }

    private void asyncServerUrl(final String key,
                                final String url) {
        AsyncExec.submitCalc(new CallbackTask(11, this, key, url));
    }

    @Override
    public int getConfigRefreshInterval() {
        synchronized (lock) {
            // Default 360 when no interval has been saved.
            return mPreferences.getInt(CFG_REF_INTERVAL, 360);
        }
    }

    @Override
    public int getDevCntListClctIntval() {
        int interval;
        synchronized (lock) {
            synchronized (lock) {
                Integer integerDevCntListClctIntval = null;
                if (!MapUtils.isEmpty(configMap)) {
                    integerDevCntListClctIntval = StringUtils.toInteger(configMap.get(DEVICE_CONNECT_LIST_COLLECT_INTERVAL));
                }
                interval = integerDevCntListClctIntval != null && integerDevCntListClctIntval > 0
                        ? integerDevCntListClctIntval : DEFAULT_INTERVAL;
            }
        }
        return interval;
    }

    @Override
    public int getDevCntListMaxSize() {
        int maxSize;
        synchronized (lock) {
            synchronized (lock) {
                Integer integerDevCntListMaxSize = null;
                if (!MapUtils.isEmpty(configMap)) {
                    integerDevCntListMaxSize = StringUtils.toInteger(configMap.get(DEVICE_CONNECT_LIST_MAX_SIZE));
                }
                if (integerDevCntListMaxSize == null) {
                    maxSize = DEFAULT_MAX_SIZE;
                } else {
                    maxSize = Math.max(0, Math.min(integerDevCntListMaxSize, MAX_WIFI_INFO_LIST_SIZE));
                }
            }
        }
        return maxSize;
    }

    @Override
    public int getDiskCacheSize() {
        synchronized (lock) {
            // Default 800 when no size has been saved.
            return mPreferences.getInt(DISK_CACHE_SIZE, 800);
        }
    }

    @Override
    public void setDiskCacheSize(final int size) {
        // Zero and negative sizes are ignored and keep the stored value.
        if (size <= 0) {
            return;
        }
        synchronized (lock) {
            final SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(DISK_CACHE_SIZE, size);
            editor.commit();
        }
    }

    @Override
    public long getLastCleanDiskTime() {
        synchronized (lock) {
            return mPreferences.getLong(LAST_CLEAN_DISK_TIME, 0);
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setLastCleanDiskTime(long time) {
        synchronized (lock) {
            mPreferences.edit().putLong(LAST_CLEAN_DISK_TIME, time).commit();
        }
    }

    @Override
    public int getSplashShowTime() {
        synchronized (lock) {
            // Default 3000 when nothing is stored.
            return mPreferences.getInt(SPLASH_SHOW_TIME, 3000);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setSplashShowTime(int time) {
        synchronized (lock) {
            mPreferences.edit().putInt(SPLASH_SHOW_TIME, time).commit();
        }
    }

    @Override
    public int getSplashSkipArea() {
        synchronized (lock) {
            return mPreferences.getInt(SPLASH_SKIP_AREA, 0);
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setSplashSkipArea(int area) {
        synchronized (lock) {
            mPreferences.edit().putInt(SPLASH_SKIP_AREA, area).commit();
        }
    }

    @Override
    public int getSloganShowTime() {
        // Calling getSplashShowMode and getCacheSloganShowTimeDef while already holding lock works
        // because Java monitors are reentrant.
        synchronized (lock) {
            // The default depends on the show mode: in CACHE mode it is the stored cache slogan
            // default, 0 if unset; in REAL or REAL_NEW it is 2000.
            int defValue = (SplashShowMode.CACHE == getSplashShowMode())
                    ? getCacheSloganShowTimeDef() : 2000;
            return mPreferences.getInt(SLOGAN_SHOW_TIME, defValue);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setSloganShowTime(int sloganShowTime) {
        synchronized (lock) {
            mPreferences.edit().putInt(SLOGAN_SHOW_TIME, sloganShowTime).commit();
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setSloganRealMinShowTime(long sloganShowTime) {
        synchronized (lock) {
            mPreferences.edit().putLong(SLOGAN_REAL_MIN_SHOW_TIME, sloganShowTime).commit();
        }
    }

    @Override
    public SplashShowMode getSplashShowMode() {
        synchronized (lock) {
            int showModeInt = mPreferences.getInt(SPLASH_SHOW_MODE, 1);
            SplashShowMode showMode = SplashShowMode.CACHE;
            if (2 == showModeInt) {
                showMode = SplashShowMode.REAL;
            } else if (3 == showModeInt) {
                showMode = SplashShowMode.REAL_NEW;
            }
            return showMode;
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setSplashShowMode(int showModeInt) {
        synchronized (lock) {
            // Stored without checks, so an unknown value reads back as CACHE.
            mPreferences.edit().putInt(SPLASH_SHOW_MODE, showModeInt).commit();
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setSplashCacheNum(int splashCacheNum) {
        synchronized (lock) {
            mPreferences.edit().putInt(SPLASH_CACHE_NUM, splashCacheNum).commit();
        }
    }

    @Override
    public int getSplashCacheNum() {
        synchronized (lock) {
            // Default 10 when nothing is stored.
            return mPreferences.getInt(SPLASH_CACHE_NUM, 10);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setSplashCacheSize(int splashCacheSize) {
        synchronized (lock) {
            mPreferences.edit().putInt(SPLASH_CACHE_SIZE, splashCacheSize).commit();
        }
    }

    @Override
    public int getSplashCacheSize() {
        synchronized (lock) {
            // Default 100 when nothing is stored.
            return mPreferences.getInt(SPLASH_CACHE_SIZE, 100);
        }
    }

    @Override
    public long getSplashShowTimeInterval() {
        synchronized (lock) {
            // Default 0 when nothing is stored.
            return mPreferences.getLong(SPLASH_SHOW_TIME_INTERVAL, 0);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setSplashShowTimeInterval(long splashShowTimeInterval) {
        synchronized (lock) {
            mPreferences.edit().putLong(SPLASH_SHOW_TIME_INTERVAL, splashShowTimeInterval).commit();
        }
    }

    @Override
    public int getCacheRefreshIntvl() {
        synchronized (lock) {
            long cacheRefreshIntvl = DEF_CHEREFRESH_INTVAL;
            if (!MapUtils.isEmpty(configMap) && configMap.get(CACHE_REFRESH_INTVL) != null) {
                Long cacheIntvlLong = StringUtils.toLong(configMap.get(CACHE_REFRESH_INTVL));
                if (cacheIntvlLong != null && cacheIntvlLong > 0) {
                    cacheRefreshIntvl = cacheIntvlLong * 1000;
                }
            }
            // The long result is narrowed to int on return.
            return (int) cacheRefreshIntvl;
        }
    }

    @Override
    public boolean isClctSdkInstAppListEnable() {
        synchronized (lock) {
            if (MapUtils.isEmpty(configMap)) {
                return true;
            }

            String sInstAppListEnable = configMap.get(CLCT_SDK_INSTALL_APP_LIST_SWITCH);
            if (TextUtils.equals(sInstAppListEnable, SWITCH_OPEN_FLAG)) {
                return true;
            } else if (TextUtils.equals(sInstAppListEnable, SWITCH_CLOSE_FLAG)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int getClctAllApplistIntval() {
        int interval;
        synchronized (lock) {
            synchronized (lock) {
                Integer allAppListInterval = null;
                if (!MapUtils.isEmpty(configMap)) {
                    allAppListInterval = StringUtils.toInteger(configMap.get(CLCT_ALL_APPLIST_INTVAL));
                }
                interval = allAppListInterval != null && allAppListInterval > 0 ? allAppListInterval
                        : DEFAULT_CLCT_ALL_APPLIST_INTVAL;
            }
        }
        return interval;
    }

    @Override
    public int getClctApplistIntval() {
        int interval;
        synchronized (lock) {
            synchronized (lock) {
                Integer appListInterval = null;
                if (!MapUtils.isEmpty(configMap)) {
                    appListInterval = StringUtils.toInteger(configMap.get(CLCT_APPLIST_INTVAL));
                }
                interval = appListInterval != null && appListInterval > 0 ? appListInterval
                        : DEFAULT_APPLIST_INTERVAL;
            }
        }
        return interval;
    }

    @Override
    public int getClctApplistDelay() {
        int delay;
        synchronized (lock) {
            synchronized (lock) {
                Integer appListDelay = null;
                if (!MapUtils.isEmpty(configMap)) {
                    appListDelay = StringUtils.toInteger(configMap.get(CLCT_APPLIST_DELAY));
                }
                delay = appListDelay != null && appListDelay > 0 ? appListDelay
                        : DEFAULT_APPLIST_DELAY;
            }
        }
        return delay;
    }

    @Override
    public boolean isEnableSharePd() {
        synchronized (lock) {
            // Default true when never set.
            boolean isEnableSharePd = mPreferences.getBoolean(ENABLE_SHARE_PD, true);
            return isEnableSharePd;
        }
    }

    @Override
    public boolean isEnableUserInfo() {
        synchronized (lock) {
            // Default false when never set.
            boolean isEnableUserInfo = mPreferences.getBoolean(ENABLE_USER_INFO, false);
            return isEnableUserInfo;
        }
    }

    @Override
    public boolean isClctWifiEnable() {
        synchronized (lock) {
            // Only enabled in Chinese RoM
            if (MapUtils.isEmpty(configMap)) {
                return RomUtils.getInstance(context).isChinaRom();
            }
            String clctWifiState = configMap.get(CLCT_WIFI);
            if (TextUtils.equals(clctWifiState, SWITCH_OPEN_FLAG)) {
                return true;
            } else if (TextUtils.equals(clctWifiState, SWITCH_CLOSE_FLAG)) {
                return false;
            } else {
                return RomUtils.getInstance(context).isChinaRom();
            }
        }
    }

    @Override
    public boolean isClctDyncDataEnable() {
        synchronized (lock) {
            // Only enabled in Chinese RoM
            if (MapUtils.isEmpty(configMap)) {
                return RomUtils.getInstance(context).isChinaRom();
            }
            String dyncDataState = configMap.get(CLCT_DYNCDATA);
            if (TextUtils.equals(dyncDataState, SWITCH_OPEN_FLAG)) {
                return true;
            } else if (TextUtils.equals(dyncDataState, SWITCH_CLOSE_FLAG)) {
                return false;
            } else {
                return RomUtils.getInstance(context).isChinaRom();
            }
        }
    }

    @Override
    public boolean isClctStatDataEnable() {
        synchronized (lock) {
            // Only enabled in Chinese RoM
            if (MapUtils.isEmpty(configMap)) {
                return RomUtils.getInstance(context).isChinaRom();
            }

            String statDataState = configMap.get(CLCT_STATDATA);
            if (TextUtils.equals(statDataState, SWITCH_OPEN_FLAG)) {
                return true;
            } else if (TextUtils.equals(statDataState, SWITCH_CLOSE_FLAG)) {
                return false;
            } else {
                return RomUtils.getInstance(context).isChinaRom();
            }
        }
    }

    @Override
    public Long getDiskCacheValidTime() {
        synchronized (lock) {
            // The default is 4*24*60, which is 5760.
            return mPreferences.getLong(DISKCACHE_VALID_TIME, 4 * 24 * 60);
        }
    }

    @Override
    public long getLocationExpireTime() {
        synchronized (lock) {
            // Default 30*60*1000, which is 1800000.
            return mPreferences.getLong(LOCATION_EXPIRE_TIME, 30 * 60 * 1000);
        }
    }

    @Override
    public long getLocationRefreshIntervalTime() {
        synchronized (lock) {
            int defaultTime = 30 * 60 * 1000;
            int minTime = 5 * 60 * 1000;

            final long time = mPreferences.getLong(LOCATION_REFRESH_INTERVAL_TIME, defaultTime);
            return Math.max(time, minTime);
        }
    }

    @Override
    public int getValidityOfSplashEvent() {
        synchronized (lock) {
            // Stored in minutes and returned in milliseconds: the default 2880 minutes gives
            // 172800000. The product is computed in int, which holds only for stored values up to
            // 35791 minutes.
            return mPreferences.getInt(VALIDITY_SPLASH_EVENT, 2 * 24 * 60) * 60 * 1000;
        }
    }

    @Override
    public int getValidityOfNativeEvent() {
        synchronized (lock) {
            // Same conversion as the splash event validity, with the same 2880-minute default.
            return mPreferences.getInt(VALIDITY_NATIVE_EVENT, 2 * 24 * 60) * 60 * 1000;
        }
    }

    @Override
    public int getValidityOfLockEvent() {
        synchronized (lock) {
            // A 10080-minute default gives 604800000 ms, still within int.
            return mPreferences.getInt(VALIDITY_LOCK_EVENT, 7 * 24 * 60) * 60 * 1000;
        }
    }

    @Override
    public int getValidityOfClickSkip() {
        synchronized (lock) {
            // Returned as stored, with no unit conversion; the default is 30.
            return mPreferences.getInt(VALIDITY_CLICK_SKIP, 30);
        }
    }

    @Override
    public long getPreloadSplashReqTimeInterval() {
        synchronized (lock) {
            // Default 10*60*1000, which is 600000.
            return mPreferences.getLong(PRELOAD_SPLASH_REQ_TIME_INTERVAL, 10 * 60 * 1000);
        }
    }

    @Override
    public float getLimitOfContainerAspectRatio() {
        synchronized (lock) {
            // Default 0.05 when nothing is stored.
            return mPreferences.getFloat(LIMIT_OF_CONTAINER_ASPECT_RATIO, 0.05F);
        }
    }

    @Override
    public Long getExsplashSloganStartTime() {
        synchronized (lock) {
            // 0 means no start time has been recorded.
            return mPreferences.getLong(EXSPLASH_SLOGAN_START_TIME, 0L);
        }
    }

    @Override
    public void setExsplashSloganStartTime(long time) {
        synchronized (lock) {
            // Zero and negative times are ignored.
            if (time > 0) {
                mPreferences.edit().putLong(EXSPLASH_SLOGAN_START_TIME, time).commit();
            }
        }
    }

    @Override
    public int getExsplashSloganShowTime() {
        synchronized (lock) {
            // Default 0 when nothing is stored.
            return mPreferences.getInt(EXSPLASH_SLOGAN_SHOW_TIME, 0);
        }
    }

    @Override
    public void setExsplashSloganShowTime(int time) {
        synchronized (lock) {
            // Zero and negative times are ignored.
            if (time > 0) {
                mPreferences.edit().putInt(EXSPLASH_SLOGAN_SHOW_TIME, time).commit();
            }
        }
    }

    @Override
    public int getExsplashRedundancyTime() {
        synchronized (lock) {
            int defExpsRedTime = 100;
            // Default 100 when nothing is stored.
            return mPreferences.getInt(EXSPLASH_REDUNDANCY_TIME, defExpsRedTime);
        }
    }

    @Override
    public void setExsplashRedundancyTime(int time) {
        synchronized (lock) {
            // Zero and negative times are ignored.
            if (time > 0) {
                mPreferences.edit().putInt(EXSPLASH_REDUNDANCY_TIME, time).commit();
            }
        }
    }

    @Override
    public int getExSplashCacheDeleteMode() {
        synchronized (lock) {
            // Default 2 when nothing is stored.
            return mPreferences.getInt(EXSPLASH_DELETE_MODE, 2);
        }
    }

    @Override
    public String getMagLockShowId() {
        synchronized (lock) {
            // Empty string when no id is stored.
            return mPreferences.getString(MAGLOCK_SHOW_ID, "");
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setMagLockShowId(String id) {
        synchronized (lock) {
            mPreferences.edit().putString(MAGLOCK_SHOW_ID, id).commit();
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setCacheSloganShowTimeDef(int cacheSloganShowTime) {
        synchronized (lock) {
            mPreferences.edit().putInt(CACHE_SLOGAN_SHOW_TIME_DEF, cacheSloganShowTime).commit();
        }
    }

    public int getCacheSloganShowTimeDef() {
        synchronized (lock) {
            // Default 0; getSloganShowTime uses this as its default in CACHE mode.
            return mPreferences.getInt(CACHE_SLOGAN_SHOW_TIME_DEF, 0);
        }
    }

    @Override
    public String getRequestUUID() {
        synchronized (lock) {
            // null when no value has been stored.
            return mPreferences.getString(REQUEST_UUID, null);
        }
    }

    @Override
    public void setRequestUUID(String uuid) {
        synchronized (lock) {
            mPreferences.edit().putString(REQUEST_UUID, uuid).commit();
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setNoShowAdTime(long noShowAdTime) {
        synchronized (lock) {
            mPreferences.edit().putLong(NO_SHOW_AD_TIME, noShowAdTime).commit();
        }
    }

    @Override
    public long getNoShowAdTime() {
        synchronized (lock) {
            // 0 when no time has been stored.
            return mPreferences.getLong(NO_SHOW_AD_TIME, 0);
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setTodayShowTimes(int splashShowTimes) {
        synchronized (lock) {
            mPreferences.edit().putInt(TODAY_SHOW_TIMES, splashShowTimes).commit();
        }
    }

    @Override
    public int getTodayShowTimes() {
        synchronized (lock) {
            // 0 when nothing is stored; the stored count is not reset automatically when the date
            // changes.
            return mPreferences.getInt(TODAY_SHOW_TIMES, 0);
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setTodayDate(String date) {
        synchronized (lock) {
            mPreferences.edit().putString(TODAY_DATE, date).commit();
        }
    }

    @Override
    public String getTodayDate() {
        synchronized (lock) {
            // Empty string when no date is stored.
            return mPreferences.getString(TODAY_DATE, "");
        }
    }

    @Override
    public boolean resetOrientationWhenFinish() {
        synchronized (lock) {
            // Default true when never set.
            return mPreferences.getBoolean(RESET_ORI_WHEN_FINISH, true);
        }
    }

    @Override
    public void setResetOrientationWhenFinish(boolean resetWhenFinish) {
        synchronized (lock) {
            mPreferences.edit().putBoolean(RESET_ORI_WHEN_FINISH, resetWhenFinish).commit();
        }
    }

    @Override
    public String getReduceDisturbRule() {
        synchronized (lock) {
            // null when no rule has been stored.
            return mPreferences.getString(REDUCE_DISTURB_RULE, null);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setReduceDisturbRule(String rule) {
        synchronized (lock) {
            mPreferences.edit().putString(REDUCE_DISTURB_RULE, rule).commit();
        }
    }

    @Override
    public long getLastSyncConfirmTime() {
        synchronized (lock) {
            // 0 when no time has been stored.
            return mPreferences.getLong(LAST_SYNC_CONFIRM_RESULT_TIME, 0);
        }
    }

    @Override
    public void setLastSyncConfirmResultTime(long time) {
        synchronized (lock) {
            final SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(LAST_SYNC_CONFIRM_RESULT_TIME, time);
            editor.apply();
        }
    }

    @Override
    public int getImgSizeUpperLimit() {
        synchronized (lock) {
            // 50*1024*1024, which is 52428800.
            int defSizeUpperLimit = 50 * 1024 * 1024;
            return mPreferences.getInt(IMG_SIZE_UPPER_LIMIT, defSizeUpperLimit);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setImgSizeUpperLimit(int sizeUpperLimit) {
        synchronized (lock) {
            mPreferences.edit().putInt(IMG_SIZE_UPPER_LIMIT, sizeUpperLimit).commit();
        }
    }

    @Override
    public int getGifSizeUpperLimit() {
        synchronized (lock) {
            // 100*1024*1024, which is 104857600.
            int defSizeUpperLimit = 100 * 1024 * 1024;
            return mPreferences.getInt(GIF_SIZE_UPPER_LIMIT, defSizeUpperLimit);
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setGifSizeUpperLimit(int sizeUpperLimit) {
        synchronized (lock) {
            mPreferences.edit().putInt(GIF_SIZE_UPPER_LIMIT, sizeUpperLimit).commit();
        }
    }

    @Override
    public int getGifTimeUpperLimit() {
        synchronized (lock) {
            // 1000*8, which is 8000.
            int defTimeUpperLimit = 1000 * 8;
            return mPreferences.getInt(GIF_TIME_UPPER_LIMIT, defTimeUpperLimit);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setGifTimeUpperLimit(int timeUpperLimit) {
        synchronized (lock) {
            mPreferences.edit().putInt(GIF_TIME_UPPER_LIMIT, timeUpperLimit).commit();
        }
    }

    @Override
    public int getGifTimeLowerLimitFrame() {
        synchronized (lock) {
            // Default 100 when nothing is stored.
            int defTimeLowerLimitFrame = 100;
            return mPreferences.getInt(GIF_TIME_LOWER_LIMIT_FRAME, defTimeLowerLimitFrame);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void setGifTimeLowerLimitFrame(int timeLowerLimitFrame) {
        synchronized (lock) {
            mPreferences.edit().putInt(GIF_TIME_LOWER_LIMIT_FRAME, timeLowerLimitFrame).commit();
        }
    }

    @Override
    public long getSizeUpperLimit(int type) {
        int sizeUpperLimit;
        if (4 == type) {
            sizeUpperLimit = getGifSizeUpperLimit();
        } else {
            if (2 != type) {
                return 52428800L;
            }
            sizeUpperLimit = getImgSizeUpperLimit();
        }
        return sizeUpperLimit;
    }

    @Override
    public String getPpsStore() {
        synchronized (lock) {
            // An empty string read from the file is cached as well, so the file is read at most
            // once.
            return ppsStore != null ? ppsStore : (ppsStore = mPreferences.getString(PPS_STORE, ""));
        }
    }

    @Override
    public void setPpsStore(String ppsStores) {
        // Empty input is ignored, so the cached value cannot be cleared through this setter.
        if (TextUtils.isEmpty(ppsStores)) {
            return;
        }
        synchronized (lock) {
            // The field and the file are updated together under lock, so getPpsStore never returns
            // a value older than the last save.
            ppsStore = ppsStores;
            final SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(PPS_STORE, ppsStores);
            editor.commit();
        }
    }

    @Override
    public String getServerStore() {
        synchronized (lock) {
            // Cached after the first read, like ppsStore, including an empty result.
            return serverStore != null ? serverStore
                    : (serverStore = mPreferences.getString(SERVER_STORE, ""));
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setServerStore(String serverStores) {
        // Empty input is ignored; the field and the file are then updated together under lock.
        if (TextUtils.isEmpty(serverStores)) {
            return;
        }
        synchronized (lock) {
            serverStore = serverStores;
            final SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(SERVER_STORE, serverStores);
            editor.commit();
        }
    }

    @Override
    public void saveNoWifiRemindTime(long time) {
        synchronized (lock) {
            final SharedPreferences.Editor editor = mPreferences.edit();
            // Saves the start of the period during which isNeedNoWifiRemind returns false.
            editor.putLong(NO_WIFI_REMIND_STARTTIME, time);
            editor.commit();
        }
    }

    @Override
    public boolean isNeedNoWifiRemind() {
        synchronized (lock) {
            int defBlockTime = 7;
            long curTime = System.currentTimeMillis();
            long remindTime = mPreferences.getLong(NO_WIFI_REMIND_STARTTIME, 0);
            int blockTime = mPreferences.getInt(NO_WFII_REMIND_BLOCK_TIME, defBlockTime);
            // 1000L makes the day-to-millisecond product long, so large day counts do not overflow
            // int; Math.abs counts a start time in the future as elapsed too.
            return Math.abs(curTime - remindTime) > (blockTime * (1000L * 3600 * 24)) ? true
                    : false;
        }
    }

    @Override
    public void saveNoWifiBlockTime(int day) {
        synchronized (lock) {
            final SharedPreferences.Editor editor = mPreferences.edit();
            // The block length is in days, as isNeedNoWifiRemind multiplies it by one day in
            // milliseconds.
            editor.putInt(NO_WFII_REMIND_BLOCK_TIME, day);
            editor.commit();
        }
    }

    @Override
    public long getMinBannerInterval() {
        synchronized (lock) {
            long defInterval = 30;
            // Default 30 when nothing is stored.
            return mPreferences.getLong(MIN_BANNER_INTERVAL, defInterval);
        }
    }

    @Override
    public long getMaxBannerInterval() {
        synchronized (lock) {
            long defInterval = 120;
            // Default 120 when nothing is stored.
            return mPreferences.getLong(MAX_BANNER_INTERVAL, defInterval);
        }
    }

    @Override
    public boolean isLocationCollected() {
        synchronized (lock) {
            int defLocSwitch = 0;
            int locSwitch = mPreferences.getInt(LOCATION_COLLECTED_SWITCH, defLocSwitch);
            // Only a stored 1 counts as collected; the default 0 and any other value give false.
            boolean isLocCollected = locSwitch == 1;
            return isLocCollected;
        }
    }

    @Override
    public int getThirdReportHttpLibSwitch() {
        int defaultValue = 0;
        // Reads position 6 of the global switch string through SwitchUtils; a null result gives 0.
        Integer httpLibSwitch = SwitchUtils.getSwitchValue(6, getGlobalSwitch());
        if (httpLibSwitch != null) {
            return httpLibSwitch;
        }
        return defaultValue;
    }

    @Override
    public int getInnerReqHttpLibSwitch() {
        int defaultValue = 1;
        // Position 5; a null result gives 1.
        Integer httpLibSwitch = SwitchUtils.getSwitchValue(5, getGlobalSwitch());
        if (httpLibSwitch != null) {
            return httpLibSwitch;
        }
        return defaultValue;
    }

    @Override
    public int getThirdReportUserAgentSource() {
        int defaultValue = 0;
        // Position 7; a null result gives 0.
        Integer useragentSource = SwitchUtils.getSwitchValue(7, getGlobalSwitch());
        if (useragentSource != null) {
            return useragentSource;
        }
        return defaultValue;
    }

    @Override
    public int getMaxRedirectCount() {
        int defaultValue = 5;
        // Position 4; a null result gives 5.
        Integer maxRedirectCount = SwitchUtils.getSwitchValue(4, getGlobalSwitch());
        if (maxRedirectCount != null) {
            return maxRedirectCount;
        }
        return defaultValue;
    }

    @Override
    public int shouldQueryChannelInfo() {
        final int defaultValue = 0;
        // Position 9; a null result gives 0.
        Integer isChannelInfoEnabled = SwitchUtils.getSwitchValue(9, getGlobalSwitch());
        if (isChannelInfoEnabled != null) {
            return isChannelInfoEnabled;
        }

        return defaultValue;
    }

    @Override
    public boolean isNeedAcquireOaidForSplashAd() {
        Integer oaidSwitch = SwitchUtils.getSwitchValue(2, getGlobalSwitch());
        // Position 2; only an explicit 1 enables it, so a null result gives false.
        return oaidSwitch != null && oaidSwitch == 1;
    }

    @Override
    public boolean isNeedAcquireOaidForNativeAd() {
        Integer oaidSwitch = SwitchUtils.getSwitchValue(3, getGlobalSwitch());
        // Position 3 defaults the other way: a null result or 1 gives true, any other value false.
        return oaidSwitch == null || oaidSwitch == 1;
    }

    @Override
    public boolean isUseNewSplashAdShowEvent() {
        Integer newEventSwitch = SwitchUtils.getSwitchValue(1, getGlobalSwitch());
        // Position 1; only an explicit 1 enables it.
        return newEventSwitch != null && newEventSwitch == 1;
    }

    @Override
    public boolean isFinishSplashOnReachMinSloganShow() {
        // Constant true; no stored value is consulted.
        return true;
    }

    @Override
    public int getEventMonitorLruCacheMaxSize() {
        int defaultValue = 1;
        // Position 8; a null result gives 1.
        Integer cacheSize = SwitchUtils.getSwitchValue(8, getGlobalSwitch());
        if (cacheSize != null) {
            return cacheSize;
        }
        return defaultValue;
    }

    @Override
    public void setGlobalSwitch(String globalSwitch) {
        synchronized (lock) {
            // Empty input is skipped, so an existing switch string is kept.
            if (!TextUtils.isEmpty(globalSwitch)) {
                mPreferences.edit().putString(GLOBAL_SWITCH, globalSwitch).commit();
            }
        }
    }

    @Override
    public void setLandPageAppPrompt(int landpageAppPrompt) {
        synchronized (lock) {
            // Negative values are ignored; isLandpageAppPrompt treats only 1 as on.
            if (0 <= landpageAppPrompt) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                putInteger(editor, LANDPAGE_APP_PROMPT, landpageAppPrompt);
                editor.commit();
            }
        }
    }

    @Override
    public int getAdPreloadInterval() {
        synchronized (lock) {
            // Default 0 when nothing is stored.
            return mPreferences.getInt(AD_PRELOAD_INTERVAL, 0);
        }
    }

    @Override
    public void saveAdPreloadInterval(int interval) {
        synchronized (lock) {
            final SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(AD_PRELOAD_INTERVAL, interval);
            editor.commit();
        }
    }

    @Override
    public boolean isLandpageAppPrompt() {
        synchronized (lock) {
            // Only a stored 1 returns true; the default is 0.
            return mPreferences.getInt(LANDPAGE_APP_PROMPT, 0) == 1;
        }
    }

    @Override
    public boolean isShowLandingPageMenu() {
        synchronized (lock) {
            // Only a stored 1 returns true; the default is 0.
            return mPreferences.getInt(SHOW_LANDING_PAGE_MENU, 0) == 1;
        }
    }

    @Override
    public void setLandPageWebBlackList(List<String> values) {
        synchronized (webBlackListLock) {
            if (values != null) {
                // A null list is ignored; otherwise the values go to update as a HashSet, so
                // duplicates collapse.
                landpageWebBlackList.update(CollectionHelper.toHashSet(values));
            }
        }
    }

    @Override
    public void setLandPageAppWhiteList(List<String> values, Map<String, Boolean> noMoreRemindMap) {
        synchronized (appWhiteListLock) {
            if (values != null) {
                // A null list is ignored; otherwise the values go to update as a HashSet.
                landpageAppWhiteList.update(CollectionHelper.toHashSet(values));
            }
            // Merged key by key, so packages missing from the argument keep their earlier flags;
            // either argument may be null on its own.
            if (noMoreRemindMap != null) {
                for (Map.Entry<String, Boolean> entry : noMoreRemindMap.entrySet()) {
                    landpageAppWhiteList.noMoreRemindMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public boolean isInLandPageWhiteList(String pkg) {
        boolean bool = true;
        synchronized (appWhiteListLock) {
            if (landpageAppWhiteList == null) {
                return true;
            }
            if (!"-1".equals(landpageAppWhiteList.flag)) {
                if ("-2".equals(landpageAppWhiteList.flag)) {
                    bool = false;
                } else {
                    if (landpageAppWhiteList.items == null) {
                        bool = true;
                    } else {
                        bool = landpageAppWhiteList.items.contains(pkg);
                    }
                }
            }
        }
        return bool;
    }

    @Override
    public boolean isInLandPageBlackList(String url) {
        boolean bool = false;
        synchronized (webBlackListLock) {
            if (landpageWebBlackList == null) {
                return false;
            }
            if (!TextUtils.isEmpty(url)) {
                if (!"-1".equals(landpageWebBlackList.flag)) {
                    if ("-2".equals(landpageWebBlackList.flag)) {
                        bool = true;
                    } else {
                        if (landpageWebBlackList.items != null) {
                            for (String item : landpageWebBlackList.items) {
                                if (!TextUtils.isEmpty(item) && url.endsWith(item)) {
                                    bool = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return bool;
    }

    @Override
    public Boolean isNoMoreRemind(String pkg) {
        synchronized (appWhiteListLock) {
            // null when the package has no recorded choice.
            return landpageAppWhiteList.noMoreRemindMap.get(pkg);
        }
    }

    @Override
    public Set<String> getDefBroswerPkgList() {
        synchronized (lock) {
            Set<String> defBroswerPkgList = BroswerPkgs.defaultPkgs;
            // Falls back to BroswerPkgs.defaultPkgs when no set is stored.
            return mPreferences.getStringSet(DEF_BROSWER_PKG_LIST, defBroswerPkgList);
        }
    }

    @Override
    public void setNoMoreRemind(String pkg, boolean noMoreRemind) {
        synchronized (appWhiteListLock) {
            // The choice is recorded in memory first, then SpTask code 3 is queued on the IO
            // executor while appWhiteListLock is still held; the task itself runs later.
            landpageAppWhiteList.noMoreRemindMap.put(pkg, noMoreRemind);
            AsyncExec.submitIO(new SpTask(this, 3));
        }
    }

    @Override
    public String getApiWhiteList() {
        synchronized (lock) {
            // Returns the wrapped JSON written by putApiWhiteList, or empty.
            return mPreferences.getString(API_WHITE_LIST, "");
        }
    }

    @Override
    public String getLinkedContentId() {
        synchronized (lock) {
            // null when no id is stored.
            return mPreferences.getString(LINKED_CONTENT_ID, null);
        }
    }

    @Override
    public void setLinkedContentId(String id) {
        synchronized (lock) {
            // Empty ids are ignored, so a stored id cannot be cleared through this setter.
            if (!TextUtils.isEmpty(id)) {
                mPreferences.edit().putString(LINKED_CONTENT_ID, id).commit();
            }
        }
    }

    @Override
    public boolean isNeedNotifyKitWhenRequest() {
        synchronized (lock) {
            // Default 1, so this returns true until another value is stored.
            return 1 == mPreferences.getInt(NEED_NOTIFY_KIT_WHEN_REQUEST, 1);
        }
    }

    @Override
    public void setEnableSharePd(boolean enableSharePd) {
        synchronized (lock) {
            mPreferences.edit().putBoolean(ENABLE_SHARE_PD, enableSharePd).commit();
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setEnableUserInfo(boolean enableUserInfo) {
        synchronized (lock) {
            mPreferences.edit().putBoolean(ENABLE_USER_INFO, enableUserInfo).commit();
        }
    }

    @Override
    public String getSupportHmsSdkVerCode() {
        String defVerCode = "20700000";
        synchronized (lock) {
            // The default version string is returned when nothing is stored.
            return mPreferences.getString(SUPPORT_HMS_SDK_VERCODE, defVerCode);
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void saveAppConfig(AppConfig appConfig) {
        synchronized (lock) {
            mPreferences.edit();
            throw new NullPointerException();
        }
    }

    @Override
    public void saveLastDeviceConnectListCollectTime(long time) {
        synchronized (lock) {
            // Pairs with getLastDeviceConnectListCollectTime, which returns 0 until this has been
            // called.
            final SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(DEVICE_CONNECT_LIST_LAST_TIME, time);
            editor.commit();
        }
    }

    @Override
    public long getLastDeviceConnectListCollectTime() {
        synchronized (lock) {
            return mPreferences.getLong(DEVICE_CONNECT_LIST_LAST_TIME, 0);
        }
    }

    @Override
    public boolean isCollectDevCntListEnable() {
        synchronized (lock) {
            if (!MapUtils.isEmpty(configMap)) {
                String deviceConnectListEnabled =
                        configMap.get(DEVICE_CONNECT_LIST_COLLECT_SWITCH);
                if (TextUtils.equals(deviceConnectListEnabled, SWITCH_OPEN_FLAG)) {
                    return true;
                }
                if (TextUtils.equals(deviceConnectListEnabled, SWITCH_CLOSE_FLAG)) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * A null value leaves the key untouched in the editor instead of writing or removing it; the
     * caller must commit the editor.
     */
    private void putInteger(final SharedPreferences.Editor editor,
                            final String key,
                            final Integer value) {
        if (value != null) {
            editor.putInt(key, value);
        }
    }

    private void putLong(final SharedPreferences.Editor editor,
                         final String key,
                         final Long value) {
        if (value != null) {
            editor.putLong(key, value);
        }
    }

    private void putString(final SharedPreferences.Editor editor,
                           final String key,
                           final String value) {
        if (value != null) {
            editor.putString(key, value);
        }
    }

    /**
     * Wraps the given JSON object under one apiWhiteList key before storing, so {"a":1} is saved
     * as {"apiWhiteList":{"a":1}}; text that is not a JSON object is logged and nothing is
     * written.
     */
    private void putApiWhiteList(final SharedPreferences.Editor editor,
                                 final String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject apiWhiteList = new JSONObject(value);
                JSONObject apiWhiteListObj = new JSONObject();
                apiWhiteListObj.put("apiWhiteList", apiWhiteList);
                putString(editor, API_WHITE_LIST, apiWhiteListObj.toString());
            } catch (JSONException ex) {
                Logger2.error(TAG, "putApiWhiteList JSONException");
            }
        }
    }

    /**
     * Stores the re-serialized JSON and replaces configMap with a fresh parse, so config-driven
     * getters see new values without a restart. The file changes only when the caller commits,
     * while configMap changes at once; invalid JSON leaves both unchanged.
     */
    private void putConfigMap(final SharedPreferences.Editor editor,
                              final String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject configMap = new JSONObject(value);
                putString(editor, CONFIG_MAP, configMap.toString());
                this.configMap = JsonUtils.fromJson((Class<Map<String,
                        String>>) (Class<?>) Map.class, configMap.toString());
            } catch (JSONException ex) {
                Logger2.error(TAG, "putConfigMap JSONException");
            }
        }
    }

    @Override
    public Set<String> getSchemeInfo() {
        synchronized (lock) {
            // Falls back to SchemeInfos.defaultSchemes when no set is stored.
            return mPreferences.getStringSet(SCHEME_INFO, SchemeInfos.defaultSchemes);
        }
    }

    @Override
    public void setSchemeInfo(Set<String> schemeLists) {
        synchronized (lock) {
            final SharedPreferences.Editor editor = mPreferences.edit();
            // A null or empty set stores null, which SharedPreferences treats as removing the key,
            // so getSchemeInfo returns the defaults again.
            if (!CollectionHelper.isEmpty(schemeLists)) {
                editor.putStringSet(SCHEME_INFO, schemeLists);
            } else {
                editor.putStringSet(SCHEME_INFO, null);
            }
            editor.commit();
        }
    }
}
