/*
 * Gives static access to the shared ConfigManager singleton. getValue maps a key, optionally
 * written as "source|name", to one of three numbered sources. init asks a content provider for a
 * Bundle of settings for the app's package and copies recognized, validated keys into the
 * independent config map. If the profile switch is on, init also parses per-profile JSON, then
 * schedules a one-shot timer task that gets the same Bundle. Last, it checks that the connect
 * delay is below the connect timeout, both globally and for each profile. All state lives in the
 * singleton's fields, so every write here is visible to other callers.
 */
package com.huawei.hms.network.conf.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.network.inner.utils.CheckConfigUtils;

import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigManager;
import unnamed.ConfigManagerHolder;
import unnamed.ConfigTimerTask;
import unnamed.DefaultConfigs;
import unnamed.ProfileConfig;
import unnamed.StringConcat;

public class ConfigAPI {
    /**
     * A null or empty key returns null. A key with no "|" is looked up in source 1. "restful|foo"
     * goes to source 2 with "foo", and "x|foo" falls back to source 1 with "foo". "a|b|c" and
     * "restful|" (split drops the trailing empty part, leaving one element) both return null.
     */
    public static Object getValue(String key) {
        ConfigManager configManager = ConfigManagerHolder.INSTANCE;
        if (key != null && key.length() != 0) {
            Logger.d("ConfigManager", "getValue:".concat(key));
            if (!key.contains("|")) {
                return configManager.getConfigValue(1, key);
            }
            // Keys may be prefixed with their source, e.g. "restful|name"
            String[] parts = key.split("\\|");
            if (parts.length == 2) {
                if (TextUtils.equals(parts[0], "restful")) {
                    return configManager.getConfigValue(2, parts[1]);
                }
                if (TextUtils.equals(parts[0], "file_manager")) {
                    return configManager.getConfigValue(3, parts[1]);
                }
                return configManager.getConfigValue(1, parts[1]);
            }
        }
        return null;
    }

    public static void init(Context context) {
        ConfigManager configManager = ConfigManagerHolder.INSTANCE;
        // These locals alias the singleton's own maps, so the puts below change shared state
        // directly rather than a copy.
        ConcurrentHashMap profileConfigs = configManager.profileConfigs;
        List profileNames = ConfigManager.profileNames;
        ConcurrentHashMap independentConfigs = configManager.independentConfigs;
        // The application context's package name wins; the passed context is only used when
        // ContextHolder has none, so it must be non-null in that case.
        Context appContext = ContextHolder.getAppContext();
        String packageName;
        if (appContext != null) {
            packageName = appContext.getPackageName();
        } else {
            packageName = context.getPackageName();
        }
        configManager.packageName = packageName;
        // A null or empty Bundle skips every provider-driven step, including the timer. The
        // timeout/delay reconciliation below still runs on whatever values the maps already hold.
        Bundle bundle = ConfigManager.callProvider(context, "getConfig", packageName, null);
        if (bundle != null && bundle.size() != 0) {
            // Only keys that also exist in DefaultConfigs.defaultValues are read, so extra Bundle
            // entries are ignored. A null value, or one rejected by checkIsCorrect, leaves the
            // existing entry untouched.
            for (String configKey : (Set<String>) DefaultConfigs.defaultValues.keySet()) {
                Object configValue = bundle.get(configKey);
                if (configValue != null && CheckConfigUtils.checkIsCorrect(configKey, configValue)) {
                    independentConfigs.put(configKey, configValue);
                    Logger.d("ConfigManager", "put independentConfigs key: %s, value: %s", configKey, configValue);
                }
            }
            Object profileSwitch = configManager.getConfig("core_switch_profile");
            // Profiles are enabled only by the String "true" (any case, via parseBoolean) or
            // Boolean true. Null, or any other type, counts as disabled.
            boolean profileDisabled = profileSwitch instanceof String ? !Boolean.parseBoolean((String) profileSwitch)
                    : profileSwitch instanceof Boolean ? !((Boolean) profileSwitch).booleanValue() : true;
            if (profileDisabled) {
                Logger.d("ConfigManager", "Profile ability is disabled");
            } else {
                for (String profileName : (List<String>) profileNames) {
                    Logger.d("ConfigManager", "updateConfigs profileName: %s", profileName);
                    ProfileConfig profileConfig = (ProfileConfig) profileConfigs.get(profileName);
                    Object profileValue = bundle.get(profileName);
                    // A profile whose Bundle value is missing or not a String keeps its current
                    // config unchanged.
                    if (!(profileValue instanceof String)) {
                        Logger.d("ConfigManager", "obj is not String");
                        continue;
                    }
                    String jsonStr = (String) profileValue;
                    Logger.d("ConfigManager", "parseJsonStr: %s", jsonStr);
                    JSONObject jsonObject;
                    try {
                        // An empty string yields an empty JSONObject. Malformed JSON yields null,
                        // which is still passed to updateProfileConfig.
                        jsonObject = TextUtils.isEmpty(jsonStr) ? new JSONObject() : new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        Logger.w("ConfigManager", "call method stringToJson occur JSONException");
                        jsonObject = null;
                    }
                    ConfigManager.updateProfileConfig(profileConfig, jsonObject);
                }
            }
            configManager.remoteConfigTimer = new Timer("NetworkKit_Remote_Config_Timer");
            ConfigTimerTask timerTask = new ConfigTimerTask(8, bundle, false);
            // The task runs once, 5000 ms later, on the named timer thread. The Timer reference on
            // the singleton is replaced on each init that gets a non-empty Bundle.
            configManager.remoteConfigTimer.schedule(timerTask, 5000L);
        }
        // The concurrent connect delay must stay below the connect timeout, otherwise both fall back to defaults
        Object connectTimeout = independentConfigs.get("core_connect_timeout");
        Object connectDelay = independentConfigs.get("core_concurrent_connect_delay");
        if (connectTimeout != null && connectDelay != null) {
            // Stored values may be strings or numbers, so each is turned to text and parsed, with
            // 10000 and 500 given as fallbacks. For example, timeout "3000" with delay "3000"
            // fails the check and becomes 10000/500, while timeout "abc" with delay 800 gives
            // 10000/800, which passes.
            int timeout = StringUtils.stringToInteger(String.valueOf(connectTimeout), 10000);
            int delay = StringUtils.stringToInteger(String.valueOf(connectDelay), 500);
            if (delay >= timeout) {
                Logger.d("ConfigManager",
                        StringConcat.join("concurrent_connect_delay :", delay, ",is not less than connect_timeout: ",
                        timeout, ",reset the two values to the default values"));
                delay = 500;
                timeout = 10000;
            }
            // Both values are written back even when unchanged, so afterwards they are stored as
            // Integer whatever type they arrived as.
            independentConfigs.put("core_connect_timeout", timeout);
            independentConfigs.put("core_concurrent_connect_delay", delay);
        }
        // This loop runs whether or not the provider returned anything. Every name in profileNames
        // is expected to have an entry in profileConfigs, because configs is read without a null
        // check.
        for (String profileName : (List<String>) profileNames) {
            ProfileConfig profileConfig = (ProfileConfig) profileConfigs.get(profileName);
            ConcurrentHashMap configs = profileConfig.configs;
            Object profileTimeout = configs.get("core_connect_timeout");
            Object profileDelay = configs.get("core_concurrent_connect_delay");
            if (profileTimeout != null && profileDelay != null) {
                int timeout = StringUtils.stringToInteger(String.valueOf(profileTimeout), 10000);
                int delay = StringUtils.stringToInteger(String.valueOf(profileDelay), 500);
                if (delay >= timeout) {
                    Logger.d("ConfigManager",
                            StringConcat.join("concurrent_connect_delay :", delay, ",is not less than connect_timeout: ",
                            timeout, ",reset the two values to the default values"));
                    delay = 500;
                    timeout = 10000;
                }
                profileConfig.put("core_connect_timeout", timeout);
                profileConfig.put("core_concurrent_connect_delay", delay);
            }
            profileConfigs.put(profileName, profileConfig);
        }
    }

    /**
     * Thin pass-through that lets callers reach the same provider call that init uses.
     */
    public static Bundle providerCall(Context context, String method, String arg, Bundle extras) {
        return ConfigManager.callProvider(context, method, arg, extras);
    }
}
