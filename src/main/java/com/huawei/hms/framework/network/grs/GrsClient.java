/*
 * Resolves service URLs by service name, or by name and key. One GrsClientImpl is shared per
 * package name and base-info unique code, held in a process-wide map guarded by a lock. Each
 * lookup first reads the cached URLs. The async methods answer from that cache only when the query
 * state is 1 and otherwise hand a task to the dispatcher. The sync methods query the server
 * directly within the configured timeout and then fall back to a local JSON configuration. Every
 * lookup requires the shared client to be ready. clearSp and forceExpire drop stored and in-memory
 * entries under the parameters key, so later lookups cannot be answered from them.
 */
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.ErrorLog;
import unnamed.GrsCache;
import unnamed.GrsClientCache;
import unnamed.GrsClientImpl;
import unnamed.GrsDispatcher;
import unnamed.GrsManager;
import unnamed.GrsRequest;
import unnamed.GrsStorage;
import unnamed.LocalConfigReader;
import unnamed.QueryState;
import unnamed.QueryUrlTask;
import unnamed.QueryUrlsTask;

public class GrsClient {
    private static final String EMPTY_STRING = "";
    private final GrsClientImpl grsClientGlobal;

    private int queryTimeout;

    /**
     * The map key is the package name concatenated with uniqueCode; for example, "app.pkg" and 42
     * give "app.pkg42". A null argument is logged and then `throw null` raises a
     * NullPointerException.
     */
    public GrsClient(Context context, GrsBaseInfo grsBaseInfo) {
        if (context == null || grsBaseInfo == null) {
            ErrorLog.fail("invalid init params for context is null or GrsBaseInfo instance is null Object.");
            throw null;
        }
        GrsClientImpl target;
        // The whole find-or-create step runs under GrsClientCache.lock, so two constructors racing
        // on the same key cannot both insert a client.
        synchronized (GrsClientCache.lock) {
            int uniqueCode = grsBaseInfo.uniqueCode();
            ConcurrentHashMap clients = GrsClientCache.clients;
            target = (GrsClientImpl) clients.get(context.getPackageName() + uniqueCode);
            if (null != target) {
                // The temporary client exists only to hold a clone of the incoming info for
                // comparison. If cloning throws, copy() is used instead.
                GrsClientImpl temp = new GrsClientImpl();
                temp.extra = null;
                try {
                    temp.grsBaseInfo = grsBaseInfo.clone();
                } catch (CloneNotSupportedException e) {
                    Logger.w("c", "GrsClient catch CloneNotSupportedException", e);
                    temp.grsBaseInfo = grsBaseInfo.copy();
                }
                // The cached client is reused when its stored base info compares equal to the new
                // info. Otherwise the map entry is replaced, so GrsClient objects built earlier
                // keep the old instance while later ones share the new one.
                if (target == temp ? true : target.grsBaseInfo.compare(temp.grsBaseInfo)) {
                    Logger.i("GrsClientManager", "grsClientImpl already exists");
                } else {
                    Logger.i("GrsClientManager", "The app_name, ser_country, reg_country and issue_country is equal, but other not.");
                    target = new GrsClientImpl(context, grsBaseInfo);

                    clients.put(context.getPackageName() + uniqueCode, target);
                }
            } else {
                Logger.i("GrsClientManager", "grsClientImpl == null, and new GrsClientImpl");
                target = new GrsClientImpl(context, grsBaseInfo);
                clients.put(context.getPackageName() + uniqueCode, target);
            }
        }
        this.grsClientGlobal = target;

        // The timeout is read once, so later changes to the base info's timeout do not affect this
        // client.
        queryTimeout = grsBaseInfo.getQueryTimeout();
    }
    /**
     * Results arrive only through the callback. The codes are -6 for missing base info, name or
     * key; -7 when the client is not ready; and -5 when the cache query reports state 1 but the
     * URL is empty. A null callback is only logged.
     */
    public void ayncGetGrsUrl(final String serviceName, final String serviceKey,
                              final IQueryUrlCallBack callBack) {
        if (grsClientGlobal == null) {
            callBack.onCallBackFail(-8);
            return;
        }
        int timeout = queryTimeout;
        if (callBack == null) {
            Logger.w("c", "IQueryUrlCallBack is must not null for process continue.");
            return;
        }
        if (grsClientGlobal.grsBaseInfo == null || serviceName == null || serviceKey == null) {
            callBack.onCallBackFail(-6);
            return;
        }
        if (grsClientGlobal.isReady()) {
            GrsManager manager = grsClientGlobal.manager;
            Context context = grsClientGlobal.context;
            GrsBaseInfo baseInfo = (GrsBaseInfo) manager.grsBaseInfo;
            // getCachedUrls fills in queryState. State 1 is the only case answered directly from
            // the cache.
            QueryState queryState = new QueryState(8);
            // Yields null when the cached map has no entry for serviceKey.
            String res = (String) manager.getCachedUrls(serviceName, queryState, context).get(serviceKey);
            if (queryState.state == 1) {
                if (TextUtils.isEmpty(res)) {
                    Logger.i("a", "GrsClientManager.ayncGetGrsUrl\uff1aReturn [%s][%s] Url is Empty", serviceName,
                            serviceKey);
                    callBack.onCallBackFail(-5);
                    return;
                }
                Logger.i("a", "GrsClientManager.ayncGetGrsUrl\uff1aReturn [%s][%s] Url: %s", serviceName, serviceKey,
                        StringUtils.anonymizeMessage(res));
                callBack.onCallBackSuccess(res);
                return;
            }
            // Any state other than 1 goes to the dispatcher. The task carries the name, key,
            // callback and possibly-null cached URL, and the dispatcher receives the query
            // timeout, so the result reaches callBack later through the task rather than from
            // here.
            GrsRequest request = new GrsRequest(context, baseInfo);
            GrsDispatcher dispatcher = (GrsDispatcher) manager.dispatcher;
            GrsCache cache = (GrsCache) manager.cache;
            QueryUrlTask task = new QueryUrlTask();
            task.serviceName = serviceName;
            task.serviceKey = serviceKey;
            task.callBack = callBack;
            task.cachedUrl = res;
            task.context = context;
            task.grsBaseInfo = baseInfo;
            task.cache = cache;
            dispatcher.dispatch(request, task, serviceName, (GrsStorage) manager.storage, timeout);
        } else {
            Logger.i("c", "grs init task has not completed.");
            callBack.onCallBackFail(-7);
            return;
        }
    }
    /**
     * Follows the same flow as the single-URL version but delivers the whole map. In state 1, an
     * empty cached map is reported as -5 instead of success.
     */
    public void ayncGetGrsUrls(final String service, final IQueryUrlsCallBack callBack) {
        if (grsClientGlobal == null) {
            callBack.onCallBackFail(-8);
            return;
        }
        int timeout = queryTimeout;
        if (callBack == null) {
            Logger.w("c", "IQueryUrlsCallBack is must not null for process continue.");
            return;
        }
        if (grsClientGlobal.grsBaseInfo == null || service == null) {
            callBack.onCallBackFail(-6);
            return;
        }
        if (grsClientGlobal.isReady()) {
            GrsManager manager = grsClientGlobal.manager;
            Context context = grsClientGlobal.context;
            GrsBaseInfo baseInfo = (GrsBaseInfo) manager.grsBaseInfo;
            QueryState queryState = new QueryState(8);
            Map<String, String> result = manager.getCachedUrls(service, queryState, context);
            if (queryState.state == 1) {
                if (result.isEmpty()) {
                    Logger.i("a", "GrsClientManager.ayncGetGrsUrls\uff1aReturn [%s] Urls is Empty", service);
                    callBack.onCallBackFail(-5);
                    return;
                }
                Logger.i("a", "GrsClientManager.ayncGetGrsUrls\uff1aReturn [%s] Urls: %s", service,
                        StringUtils.anonymizeMessage(new JSONObject(result).toString()));
                Logger.i("a", "ayncGetGrsUrls: %s", StringUtils.anonymizeMessage(new JSONObject(result).toString()));
                callBack.onCallBackSuccess(result);
                return;
            }
            GrsRequest request = new GrsRequest(context, baseInfo);
            GrsDispatcher dispatcher = (GrsDispatcher) manager.dispatcher;
            // The task carries the cached map, which may be empty, along with the service name and
            // callback.
            QueryUrlsTask task = new QueryUrlsTask(1);
            task.serviceName = service;
            task.cachedUrls = result;
            task.callBack = callBack;
            dispatcher.dispatch(request, task, service, (GrsStorage) manager.storage, timeout);
        } else {
            Logger.i("c", "grs init task has not completed.");
            callBack.onCallBackFail(-7);
            return;
        }
    }
    /**
     * Tries three sources in order: the cache (only when the state is 1 and the map is non-empty),
     * then a blocking server query, then the local JSON file. A non-empty cached map in any other
     * state is returned when the server yields nothing. The result can be null when the local
     * reader returns null.
     */
    public Map<String, String> synGetGrsUrls(String service) {
        if (grsClientGlobal == null) {
            return new HashMap<>();
        }

        int timeout = queryTimeout;
        Map<String, String> res = null;
        if (grsClientGlobal.grsBaseInfo == null || service == null) {
            Logger.w("c", "invalid para!");
            return new HashMap<>();
        }
        if (grsClientGlobal.isReady()) {
            GrsManager manager = grsClientGlobal.manager;
            Context context = grsClientGlobal.context;
            QueryState queryState = new QueryState(8);
            res = manager.getCachedUrls(service, queryState, context);
            if (queryState.state == 1 && !res.isEmpty()) {
                Logger.i("a", "Return [%s] Urls: %s", service,
                        StringUtils.anonymizeMessage(new JSONObject(res).toString()));
                return res;
            }
            // Blocks the calling thread for up to the configured timeout.
            String serverResult = manager.syncQuery(context, timeout, service);
            Map<String, String> serverUrls = GrsManager.parseServiceUrls(serverResult, service);
            if (!serverUrls.isEmpty()) {
                Logger.i("a",
                        "GrsClientManager.synGetGrsUrls: Get URL from Current Called GRS Server Return [%s] Urls: %s",
                        service, StringUtils.anonymizeMessage(new JSONObject(serverUrls).toString()));
                return serverUrls;
            }
            // The local file is consulted only when the cached map was empty. A non-empty
            // serverResult that parses to no URLs is logged as missing on the server.
            if (res.isEmpty()) {
                if (!TextUtils.isEmpty(serverResult)) {
                    Logger.e("a", "The serviceName[%s] is not configured on the GRS server.", service);
                }
                Logger.i("a", "GrsClientManager.synGetGrsUrls: Get URL from Local JSON File.");
                res = LocalConfigReader.getInstance(context.getPackageName()).getUrls(context,
                        (GrsCache) manager.cache, (GrsBaseInfo) manager.grsBaseInfo, service, true);
                if (res == null || res.isEmpty()) {
                    Logger.e("a",
                            "The serviceName[%s] is not configured in the JSON configuration files to reveal all the details",
                            service);
                }
            }
            Logger.i("a", "GrsClientManager.synGetGrsUrls: Return [%s] Urls: %s", service,
                    StringUtils.anonymizeMessage(res != null ? new JSONObject(res).toString() : ""));
        } else {
            return new HashMap<>();
        }
        return res;
    }
    /**
     * Returns "" when there is no shared client, but returns null for invalid parameters, when the
     * client is not ready, or when every source fails, so callers must handle both.
     */
    public String synGetGrsUrl(String serviceName, String serviceKey) {
        if (grsClientGlobal == null) {
            return EMPTY_STRING;
        }

        int timeout = queryTimeout;
        String res = null;
        if (grsClientGlobal.grsBaseInfo == null || serviceName == null || serviceKey == null) {
            Logger.w("c", "invalid para!");
            return res;
        }
        if (grsClientGlobal.isReady()) {
            GrsManager manager = grsClientGlobal.manager;
            Context context = grsClientGlobal.context;
            Logger.i("a", "synGetGrsUrl start");
            QueryState queryState = new QueryState(8);
            res = (String) manager.getCachedUrls(serviceName, queryState, context).get(serviceKey);
            // A cached URL is returned only when the state is 1 and the URL is non-empty.
            // Otherwise the method falls through to the server query, even if a URL was found.
            if (queryState.state == 1 && !TextUtils.isEmpty(res)) {
                Logger.i("a", "GrsClientManager.synGetGrsUrl: Return [%s][%s] Url: %s", serviceName, serviceKey,
                        StringUtils.anonymizeMessage(res));
                return res;
            }
            String serverResult = manager.syncQuery(context, timeout, serviceName);
            String serverUrl = (String) GrsManager.parseServiceUrls(serverResult, serviceName).get(serviceKey);
            if (!TextUtils.isEmpty(serverUrl)) {
                Logger.i("a",
                        "GrsClientManager.synGetGrsUrl: Get URL from Current Called GRS Server, Return [%s][%s] Url: %s",
                        serviceName, serviceKey, StringUtils.anonymizeMessage(serverUrl));
                return serverUrl;
            }
            // Falls back to the local file only when the cache had no URL for this key. Otherwise
            // the cached URL is returned even though its state was not 1.
            if (TextUtils.isEmpty(res)) {
                if (!TextUtils.isEmpty(serverResult)) {
                    Logger.e("a", "The serviceName[%s][%s] is not configured on the GRS server.", serviceName,
                            serviceKey);
                }
                Logger.i("a", "GrsClientManager.synGetGrsUrl: Get URL from Local JSON File.");
                res = LocalConfigReader.getInstance(context.getPackageName()).getUrl(context,
                        (GrsCache) manager.cache, (GrsBaseInfo) manager.grsBaseInfo, serviceName, serviceKey);
                if (res == null || res.isEmpty()) {
                    Logger.e("a",
                            "The serviceName[%s][%s] is not configured in the JSON configuration files to reveal all the details",
                            serviceName, serviceKey);
                }
            }
            Logger.i("a", "GrsClientManager.synGetGrsUrl: Return [%s][%s] Url: %s", serviceName, serviceKey,
                    StringUtils.anonymizeMessage(res));
        } else {
            return res;
        }
        return res;
    }
    /**
     * Removes the stored URL entry and its "time" and "ETag" companions, then clears the
     * dispatcher's cache for the key. Does nothing at all while the client is not ready.
     */
    public void clearSp() {
        if (grsClientGlobal == null) {
            return;
        }
        if (!grsClientGlobal.isReady()) {
            return;
        }
        String grsParasKey =
                grsClientGlobal.grsBaseInfo.getGrsParasKey(true, true, grsClientGlobal.context);
        grsClientGlobal.storage.remove(grsParasKey);
        grsClientGlobal.storage.remove(grsParasKey + "time");
        grsClientGlobal.storage.remove(grsParasKey + "ETag");
        GrsDispatcher.clearCache(grsParasKey);
    }
    /**
     * Unlike clearSp, keeps the stored URL entry but overwrites its time with "0" and its ETag
     * with an empty string. It then removes the in-memory time entry and the URL cache entry.
     * Returns true only when every precondition holds and these steps ran.
     */
    public boolean forceExpire() {
        if (grsClientGlobal == null || !grsClientGlobal.isReady() || grsClientGlobal.grsBaseInfo == null || grsClientGlobal.context == null) {
            return false;
        }
        GrsCache cache = grsClientGlobal.cache;
        String grsParasKey = grsClientGlobal.grsBaseInfo.getGrsParasKey(true, true, grsClientGlobal.context);
        GrsStorage storage = cache.storage;
        storage.put(grsParasKey + "time", "0");
        storage.put(grsParasKey + "ETag", "");
        cache.entries.remove(grsParasKey + "time");
        // urlCache is a static map reached through the class, so removing the key affects every
        // GrsCache that uses that key, not just this client's.
        ConcurrentHashMap<?, ?> urlCache = GrsCache.urlCache;
        urlCache.remove(grsParasKey);
        Logger.d("a", "Cache size is: " + urlCache.size());
        GrsDispatcher.clearCache(grsParasKey);
        return true;
    }
}
