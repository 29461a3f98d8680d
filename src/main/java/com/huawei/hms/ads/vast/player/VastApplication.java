/*
 * Holds process-wide static references to the cache manager, the creative HTTP proxy and the
 * application context, all built once by init. init configures SdkFactory first, then builds a
 * disk cache under the app cache directory, then a proxy that reads that cache and takes its HTTP
 * client and reporter from SdkFactory, and finally installs a shared error handler. The getters
 * return null until init has run, and getCreativeHttpProxy also stays null if proxy start-up
 * throws.
 */
package com.huawei.hms.ads.vast.player;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.VastSdkConfiguration;
import com.huawei.hms.ads.vast.application.AnalyticReporter;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.openalliance.ad.diskcache.DiskCacheFileOperation;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CacheConfig;
import unnamed.CacheManager;
import unnamed.CollectionUtil;
import unnamed.CreativeHttpProxy;
import unnamed.DiskCacheManager;
import unnamed.ErrorHandler;
import unnamed.Logger2;
import unnamed.ProxyConfig;

public class VastApplication extends Application {

    public static final String TAG = VastApplication.class.getSimpleName();

    public static CacheManager cacheManager;
    public static CreativeHttpProxy proxy;
    public static Context appContext;


    public static Context getContext()
    {
        return appContext;
    }

    public static CreativeHttpProxy getCreativeHttpProxy() {
        return proxy;
    }

    public static CacheManager getCacheManager() { return cacheManager; }

    /**
     * Later steps depend on this order: initCreativeProxy reads the static cacheManager, so
     * initCacheManager must run before it.
     */
    public static void init(Context context, String appId, boolean isDebug) {
        appContext = context;
        VastSdkConfiguration config = new VastSdkConfiguration(appId);
        config.setTest(isDebug);
        SdkFactory.init(context, config);//后续调用SdkFactory.getXX()，需要SdkFactory初始化后

        initCacheManager(appContext);
        initCreativeProxy(appContext);
        initErrorHandler();
    }

    public static void initErrorHandler() {
        CollectionUtil.errorHandler=new ErrorHandler();
    }

    /**
     * Passes a null app id to the main init, so the configuration is built without one.
     */
    public static void init(Context context, boolean isDebug) {
        init(context, null, isDebug);
    }

    public static void reportException(Throwable t) {
        SdkFactory.getAnalysisReporter().doExceptionReport(t);
    }

    public static void initCacheManager(Context context) {
        CacheConfig cfg = new CacheConfig(11);
        File parentDir = context.getCacheDir();
        File cacheDir = new File(parentDir, "ads");
        cfg.cacheDir = cacheDir;
        // A failed mkdirs is only logged; the cache manager is still built on the missing
        // directory.
        if(!cacheDir.exists() && !cacheDir.mkdirs()){
            Logger2.warn("CacheConfig","Create cache dir failed");
        }

        DiskCacheFileOperation fileOperation = new DiskCacheFileOperation(context);
        cacheManager = new DiskCacheManager(cfg,fileOperation);
    }

    public static void initCreativeProxy(Context context) {
        CacheManager cacheManager =  VastApplication.cacheManager;
        HttpClient httpClient = SdkFactory.getHttpClient();
        AnalyticReporter analyticReporter =SdkFactory.getAnalysisReporter();
        ProxyConfig cfg = new ProxyConfig();
        // Each call builds a new config with an empty thread-safe session map, so repeated
        // initialisation does not share sessions with an earlier proxy.
        cfg.sessions= new ConcurrentHashMap<>();
        cfg.cacheManager = cacheManager;
        cfg.httpClient = httpClient;
        cfg.analyticReporter = analyticReporter;
        try{
            cfg.init(context);
            proxy = new CreativeHttpProxy(context,cacheManager,cfg);
        }catch (Exception e) {
            Logger2.error(TAG,"CreativeHttpServer boot failed ,erorr:%s",e.getClass().getSimpleName());
            SdkFactory.getAnalysisReporter().doExceptionReport(e);
        }
    }


}
