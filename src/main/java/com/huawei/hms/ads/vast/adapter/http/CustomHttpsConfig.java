/*
 * Creates one SSL socket factory and its trust manager from SecureSslSocketFactory and publishes
 * them in static fields. init builds them and installs the factory as the default for
 * HttpsURLConnection; SdkFactory's network client later reads both getters. If creation fails, the
 * error is logged and both fields keep their previous values, which are null on the first call.
 */
package com.huawei.hms.ads.vast.adapter.http;

import android.content.Context;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.Logger2;
import unnamed.SecureSslSocketFactory;

public class CustomHttpsConfig {
   private static SSLSocketFactory customSslSocketFactory;
   private static X509TrustManager customTrustManager;
   private static final String TAG = "CustomHttpsConfig";

   private CustomHttpsConfig() {
   }

   /**
    * The default is replaced only when creation succeeded; otherwise HttpsURLConnection keeps its
    * existing factory.
    */
   private static void applyToDefaultSslConfig() {
      if (customSslSocketFactory != null) {
         HttpsURLConnection.setDefaultSSLSocketFactory(customSslSocketFactory);
      }
   }

   public static SSLSocketFactory getCustomSslSocketFactory() {
      return customSslSocketFactory;
   }

   public static X509TrustManager getCustomTrustManager() {
      return customTrustManager;
   }

   public static HostnameVerifier getHostnameVerifier() {
      return null;
   }

   public static void init(Context context) {
      useOnlyTrustSecureHostConfig(context);
      applyToDefaultSslConfig();
   }

   /**
    * Both fields are assigned together after create returns, so they always come from the same
    * factory; any exception leaves both untouched.
    */
   private static void useOnlyTrustSecureHostConfig(Context context) {
      try {
         SecureSslSocketFactory sslFactory = SecureSslSocketFactory.create(context);
         customSslSocketFactory = sslFactory;
         customTrustManager = sslFactory.trustManager;
      } catch (IOException e) {
         Logger2.error(CustomHttpsConfig.TAG, "SecureSSLSocketFactory create fail ", e);
      } catch (Exception e) {
         Logger2.error(CustomHttpsConfig.TAG, "SecureSSLSocketFactory create fail ", e);
      }
   }
}
