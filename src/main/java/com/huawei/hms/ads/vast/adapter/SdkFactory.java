/*
 * Performs one-time, process-wide setup of the VAST ad SDK and then hands out the shared objects
 * through static getters. init stores the configuration and application context, turns on logging,
 * prepares HTTPS settings, builds the HTTP client, starts the server-config fetch, creates the
 * event reporter and the per-version event processors, registers the VAST 2.0 and 3.0 ad
 * processors, and finally creates the ad client. The order matters: the HTTP client must exist
 * before the reporter and processors are built, because both read the static httpClient field.
 * Until init runs, the getters return null, except getEventProcessor, which falls back to an empty
 * processor.
 */
package com.huawei.hms.ads.vast.adapter;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.http.CustomHttpsConfig;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.application.AdClient;
import com.huawei.hms.ads.vast.application.AnalyticReporter;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.strategy.event.EventStrategyFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;
import com.huawei.hms.ads.vast.openalliance.ad.utils.LogTool;
import com.huawei.hms.ads.vast.openalliance.ad.utils.TaskWrapper;
import com.huawei.hms.network.NetworkKit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.EventProcessorRegistry;
import unnamed.EventStrategy;
import unnamed.EventDatabase;
import unnamed.ServerConfigUpdateTask;
import unnamed.NetworkHttpClient;
import unnamed.Vast20Processor;
import unnamed.DefaultAnalysisReport;
import unnamed.ServerConfigFetchTask;
import unnamed.ServerConfigManager;
import unnamed.ProcessorRegistry;
import unnamed.VastAnalyticReporter;
import unnamed.SdkServerConfigManager;
import unnamed.AdClientImpl;
import unnamed.Vast30Processor;
import unnamed.EmptyEventProcessor;
import unnamed.VersionedEventProcessor;
import unnamed.VastEventReporter;
import unnamed.Logger2;
import unnamed.IllegalStateHandler;

public class SdkFactory {
   private static final String TAG = "SdkFactory";
   /**
    * Guards init so that later calls return early; only init writes it and never resets it, so the
    * first configuration passed in stays in effect for the process.
    */
   private static boolean isInited;
   private static VastSdkConfiguration configuration;
   private static HttpClient httpClient;
   private static AnalyticReporter analyticReporter;
   private static VastVersion vastVersion;
   private static Context appContext;

   private SdkFactory() {}

   /**
    * Returns AdClientImpl.instance, which stays null until init has created it.
    */
   public static AdClient getAdClient() {
      return AdClientImpl.instance;
   }

   public static AnalyticReporter getAnalysisReporter() {
      return analyticReporter;
   }

   public static Context getAppContext() {
      return appContext;
   }

   public static VastSdkConfiguration getConfiguration() {
      return configuration;
   }

   public static VastVersion getCurrentVastVersion() {
      return vastVersion;
   }

   /**
    * Looks up the processor registered for the version set through setCurrentVastVersion. If no
    * version was set, or that version has no entry (for example before init filled the map), it
    * logs a warning and returns a new EmptyEventProcessor on every call.
    */
   public static VastEventProcessor getEventProcessor() {
      VastEventProcessor processor = EventProcessorRegistry.eventProcessors.get(getCurrentVastVersion());
      if (processor == null) {
         Logger2.warn("VastVersionEventProcess", "Unknown version, can\u2019t get the eventProcessor");
         processor = new EmptyEventProcessor();
      }
      return processor;
   }

   public static HttpClient getHttpClient() {
      return httpClient;
   }

   /**
    * Must run before the other static members are used; context must be non-null because
    * getApplicationContext is called on it. A second call is ignored even if it passes a different
    * configuration.
    */
   public static void init(Context context, VastSdkConfiguration sdkConfiguration) {
      if (isInited) {
         Logger2.debug("SdkFactory", "SdkFactory already initialized.");
         return;
      }

      // The flag is set before any setup work, so if a later step throws, a repeated call still
      // returns early and the partly built state is kept.
      isInited = true;
      configuration = sdkConfiguration;
      // Only the application context is kept in a static field, which avoids holding a reference
      // to a shorter-lived context such as an Activity.
      appContext = context.getApplicationContext();
      LogTool.enableLog(appContext);
      TaskWrapper.setAnalysisReport(new DefaultAnalysisReport());
      // Must come before initNetworkKit, which reads the socket factory and trust manager prepared
      // here.
      CustomHttpsConfig.init(context);
      initNetworkKit();
      initGrs(configuration.getAppNameOfGrs());
      // initNetworkKit has already assigned httpClient by this point, and the reporter created
      // here uses it.
      initVastEventReporters(sdkConfiguration.getVastEventRetryUploadTimes(), sdkConfiguration.getVastEventRetryBatchSize(), sdkConfiguration.getVastEventRetryIntervalSeconds());
      HttpClient client = httpClient;
      int maxRedirectWrapperLimit = sdkConfiguration.getMaxRedirectWrapperLimit();
      // The ad processors are registered only once per process; if the registry already exists,
      // its processors keep their original client and wrapper limit.
      if (ProcessorRegistry.instance == null) {
         ProcessorRegistry.instance = new ProcessorRegistry();
         HashMap registry = ProcessorRegistry.processors;
         // Each processor gets the shared client and the configured cap on how many wrapper
         // redirects it follows.
         Vast30Processor vast30Processor = new Vast30Processor(client, maxRedirectWrapperLimit);

         // event name sets, built but not kept
         new HashSet<>(Arrays.asList(new String[]{"creativeView", "start", "firstQuartile", "midpoint",
                 "thirdQuartile", "complete", "mute", "unmute", "pause", "rewind", "resume", "fullscreen",
                 "exitFullscreen", "expand", "collapse", "acceptInvitationLinear", "closeLinear", "skip", "progress"}));

         new HashSet<>(Arrays.asList(new String[]{"creativeView", "start", "firstQuartile", "midpoint",
                 "thirdQuartile", "complete", "mute", "unmute", "pause", "rewind", "resume", "fullscreen",
                 "exitFullscreen", "expand", "collapse", "acceptInvitation", "close", "progress"}));

         registry.put(VastVersion.VAST_30, vast30Processor);
         Vast20Processor vast20Processor = new Vast20Processor(client, maxRedirectWrapperLimit);

         new HashSet<>(Arrays.asList(new String[]{"creativeView", "start", "firstQuartile", "midpoint",
                 "thirdQuartile", "complete", "mute", "unmute", "pause", "rewind", "resume", "fullscreen", "expand",
                 "collapse", "acceptInvitation", "close"}));

         new HashSet<>(Arrays.asList(new String[]{"creativeView", "start", "firstQuartile", "midpoint",
                 "thirdQuartile", "complete", "fullscreen", "mute", "unmute", "pause", "rewind", "resume", "expand",
                 "collapse", "acceptInvitation", "close"}));

         registry.put(VastVersion.VAST_20, vast20Processor);
      }

      configuration.isTest();
      // The ad client is created last, after reporters and processors exist, and only if no
      // instance is present yet.
      if (AdClientImpl.instance == null) {
         AdClientImpl.instance = new AdClientImpl(appContext);
      }
   }

   /**
    * Stores the app name on the ServerConfigManager singleton, then submits the fetch task to the
    * network executor, so init returns without waiting for the server configuration.
    */
   private static void initGrs(String grsApp) {
      ServerConfigManager manager = ServerConfigManager.getInstance();
      manager.appName = grsApp;
      Context context = appContext;
      Logger2.info("ServerConfig", "init");
      AsyncExec.submitNet(new ServerConfigFetchTask(context, (String) manager.appName, 1));
   }

   /**
    * Initialises NetworkKit with the application context, then sizes its connection pool from the
    * configuration, with keep-alive measured in milliseconds. It builds a client whose call,
    * connect and read timeouts are also in milliseconds.
    */
   private static void initNetworkKit() {
      Context context = getAppContext();
      NetworkKit.init(context, null);
      NetworkKit.getInstance().initConnectionPool(configuration.getMaxHttpConnections(), configuration.getHttpKeepAliveDurationMs(), TimeUnit.MILLISECONDS);
      int callTimeoutMillis = configuration.getHttpCallTimeoutMs();
      int connectTimeoutMillis = configuration.getHttpConnectTimeoutMs();
      int readTimeoutMillis = configuration.getHttpReadTimeoutMs();

      NetworkHttpClient httpClient1 = new NetworkHttpClient();
      com.huawei.hms.network.httpclient.HttpClient.Builder builder = new com.huawei.hms.network.httpclient.HttpClient.Builder()
              .callTimeout(callTimeoutMillis)
              .connectTimeout(connectTimeoutMillis)
              .readTimeout(readTimeoutMillis);

      // The custom TLS settings are applied only when both the factory and the trust manager
      // exist. If CustomHttpsConfig failed to create them, both are null and the builder keeps its
      // own TLS settings.
      if (CustomHttpsConfig.getCustomSslSocketFactory() != null && CustomHttpsConfig.getCustomTrustManager() != null) {
         SSLSocketFactory sslSocketFactory = CustomHttpsConfig.getCustomSslSocketFactory();
         X509TrustManager trustManager = CustomHttpsConfig.getCustomTrustManager();
         builder.sslSocketFactory(sslSocketFactory, trustManager);
      }

      httpClient1.client = builder.build();
      // Assigned only after build, so httpClient never refers to a half-configured client.
      httpClient = httpClient1;
   }

   /**
    * Creates the analytic reporter and the event reporter singleton, applies the retry settings,
    * and fills the version-to-event-processor map read by getEventProcessor.
    */
   private static void initVastEventReporters(int retryUploadTimes, int retryBatchSize, int retryIntervalSeconds) {
      VastAnalyticReporter reporter = new VastAnalyticReporter();
      analyticReporter = reporter;
      HttpClient client = getHttpClient();
      EventDatabase database = EventDatabase.getInstance(appContext);
      Context context = appContext;
      EventStrategy eventStrategy = EventStrategyFactory.createEventStrategy(context, 60);
      // An existing instance is reused, so the client, reporter and database built above are not
      // passed to it; the retry settings below still overwrite its values.
      if (VastEventReporter.instance == null) {
         VastEventReporter.instance = new VastEventReporter(client, reporter, database, context, eventStrategy);
      }
      VastEventReporter vastEventReporter = VastEventReporter.instance;
      if (vastEventReporter != null) {
         vastEventReporter.retryUploadTimes = retryUploadTimes;
         vastEventReporter.retryBatchSize = retryBatchSize;
         vastEventReporter.retryIntervalSeconds = retryIntervalSeconds;
         HashMap registry = EventProcessorRegistry.eventProcessors;
         // The processors are registered only while the map is empty. Both wrap the same event
         // reporter and differ only in the integer passed alongside it.
         if (registry.isEmpty()) {
            registry.put(VastVersion.VAST_20, new VersionedEventProcessor(vastEventReporter, 0));
            registry.put(VastVersion.VAST_30, new VersionedEventProcessor(vastEventReporter, 1));
         }
      } else {
         IllegalStateHandler.handle("please init first.");
      }
   }

   /**
    * getEventProcessor reads this value; only VAST_20 and VAST_30 have processors registered by
    * init.
    */
   public static void setCurrentVastVersion(VastVersion version) {
      vastVersion = version;
   }

   /**
    * The flag is persisted through SpHandler using the stored application context, which is null
    * if init has not run.
    */
   public static void setIsResetOrientationWhenFinsh(boolean isResetOrientationWhenFinish) {
      Logger2.infoFormat("SdkFactory", "reset orientation when finish: %s", isResetOrientationWhenFinish);
      SpHandler.getInstance(appContext).setResetOrientationWhenFinish(isResetOrientationWhenFinish);
   }

   /**
    * The update runs asynchronously on the network executor, so this method returns before the new
    * configuration is applied.
    */
   public static void updateSdkServerConfig(String serverConfig) {
      SdkServerConfigManager manager = SdkServerConfigManager.getInstance(appContext);
      AsyncExec.submitNet(new ServerConfigUpdateTask(manager, true, serverConfig));
   }

   /**
    * Stores the user's choice through SpHandler as the setting that enables user info.
    */
   public static void userAcceptAdLicense(boolean isAccepted) {
      SpHandler.getInstance(appContext).setEnableUserInfo(isAccepted);
   }
}
