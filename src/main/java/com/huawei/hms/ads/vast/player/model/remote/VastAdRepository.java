/*
 * Turns ad responses into player-ready creative models and loads creative bitmaps. Each fetch
 * method hands a request to the shared AdClient and gets results through an AdsLoadedHandle. On
 * success it walks the ready ads (and, for pods, the backup ads), maps each creative to a
 * LinearCreative, NonLinearCreative or CompanionCreative, and puts them into one AdsData for the
 * RequestCallback. Bitmap loading builds an ObservableTask from LoadBitmapDataSource and
 * subscribes it either directly or through the work and result schedulers. The static
 * handleLoadFailure and deliverBitmap pass results to the BitmapRequestCallback unless the
 * worker's future has been cancelled.
 */
package com.huawei.hms.ads.vast.player.model.remote;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.requestinfo.AdPodsRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.NonLinearRequestInfo;
import com.huawei.hms.ads.vast.application.AdClient;
import com.huawei.hms.ads.vast.application.AdsLoadedHandle;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.AdsGroup;
import com.huawei.hms.ads.vast.domain.advertisement.Companion;
import com.huawei.hms.ads.vast.domain.advertisement.CompanionAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.domain.advertisement.Icon;
import com.huawei.hms.ads.vast.domain.advertisement.MediaFile;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinear;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinearAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.StaticResource;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;
import com.huawei.hms.ads.vast.player.model.VastIcon;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.local.BitmapLruCache;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.LoadBitmapDataSource;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.LoadBitmapFailedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import unnamed.AsyncWorker;
import unnamed.BitmapResultConsumer;
import unnamed.CancellableWorker;
import unnamed.CollectionUtil;
import unnamed.ErrorLog;
import unnamed.LogUtil;
import unnamed.ObservableTask;
import unnamed.ResultScheduler;
import unnamed.ScheduledSource;
import unnamed.SchedulerProvider;
import unnamed.WorkScheduler;
import unnamed.WorkerWrapper;

/**
 * Process-wide repository reached through getInstance; it keeps no state of its own besides the
 * AdClient, so every fetch builds fresh result lists.
 */
public class VastAdRepository {
    public static final String TAG = "VastAdRepository";
    public static final int DEFAULT_SEQUENCE = -1;
    /**
     * Client that runs every ad request; each fetch method returns the Job that loadAds gives
     * back, so callers manage the request through that Job.
     */
    public final AdClient mAdClient;

    /**
     * Private so that the only instance is the one SingletonHolder builds from SdkFactory's
     * client.
     */
    private VastAdRepository(AdClient adClient, BitmapLruCache cache) {
        this.mAdClient = adClient;
    }

    /**
     * Java initializes the holder class on first use, so the repository is built on the first call
     * here and the same instance is returned afterwards.
     */
    public static VastAdRepository getInstance() {
        return SingletonHolder.AD_REPOSITORY;
    }

    /**
     * Obtains the VAST ad of the linear ad type.
     *
     * @param linearRequestInfo ad parameter configuration.
     * @param adCallback        Ad obtaining result callback.
     * @return Ad request job.
     */
    public Job fetchLinearAd(LinearRequestInfo linearRequestInfo, final RequestCallback adCallback) {
        // The returned Job comes straight from loadAds; the handler below reports to adCallback
        // only on success or failure.
        return mAdClient.loadAds(linearRequestInfo, new AdsLoadedHandle() {
            // A cancelled request calls neither callback method, so the caller gets no notice
            // through adCallback.
            @Override
            public void onCanceled() {
                // do nothing
            }

            @Override
            public void onLoadSuccess(AdsGroup adsGroup) {
                // No ready ads counts as a failure even though loading succeeded, so callers never
                // get an AdsData whose lists all come from an empty group.
                List<Ad> readyAds = adsGroup.getReadyAds();
                if (readyAds.isEmpty()) {
                    adCallback.onAdsLoadFailed();
                    return;
                }
                int readyAdCount = readyAds.size();
                ArrayList<LinearCreative> linearCreations = new ArrayList<>();
                ArrayList<CompanionCreative> companionCreations = new ArrayList<>();

                // index is the ad's position in the ready list, and every creative of that ad gets
                // the same value; for example the linear and companion creatives of the second
                // ready ad both get index 1, which ties them to the same ad.
                for (int index = 0; index < readyAdCount; index++) {
                    Ad ad = readyAds.get(index);
                    for (Creative creative : ad.getCreatives()) {
                        if (creative instanceof com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) {
                            com.huawei.hms.ads.vast.domain.advertisement.LinearCreative video =
                                    (com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) creative;
                            // One LinearCreative is added for each domain LinearCreative, so an ad
                            // with two linear creatives adds two entries with the same index.
                            LinearCreative linearCreative = buildPlayerCreations(video, ad, linearRequestInfo, index);
                            linearCreations.add(linearCreative);
                        } else if (creative instanceof CompanionAdsCreative) {
                            // Companions are appended to the shared list inside the builder, which
                            // may add several entries per creative or none.
                            buildCompanionCreations((CompanionAdsCreative) creative, companionCreations, ad, linearRequestInfo, index);
                        }
                    }
                }
                // Only the linear and companion lists are set here; this path never sets the
                // non-linear list.
                AdsData adsData = new AdsData();
                adsData.setLinearCreations(linearCreations);
                adsData.setCompanionCreations(companionCreations);
                adCallback.onAdsLoadedSuccess(adsData);
            }

            // Any load failure is passed on without the partial ads or the error, so the callback
            // cannot tell why loading failed.
            @Override
            public void onLoadFailed(List<Ad> availableAds, Throwable error) {
                adCallback.onAdsLoadFailed();
            }
        });
    }

    /**
     * Obtains the VAST ad of the non-linear ad type.
     *
     * @param nonlinearRequestInfo Ad request parameter configuration.
     * @param adCallback           Ad obtaining result callback.
     * @return Ad request job.
     */
    public Job fetchNonlinearAd(final NonLinearRequestInfo nonlinearRequestInfo, final RequestCallback adCallback) {
        // The non-linear list is created once for each fetch call and filled by
        // buildNonlinearCreations inside the success handler.
        final ArrayList<NonLinearCreative> nonlinearCreations = new ArrayList<>();
        return mAdClient.loadAds(nonlinearRequestInfo, new AdsLoadedHandle() {
            @Override
            public void onCanceled() {
                // do nothing
            }

            @Override
            public void onLoadSuccess(AdsGroup adsGroup) {
                // Same empty-ready rule as the linear fetch: no ready ads means onAdsLoadFailed.
                if (adsGroup.getReadyAds().isEmpty()) {
                    adCallback.onAdsLoadFailed();
                    return;
                }
                ArrayList<CompanionCreative> companionCreations = new ArrayList<>();
                List<Ad> readyAds = adsGroup.getReadyAds();
                for (int index = 0; index < readyAds.size(); index++) {
                    Ad ad = readyAds.get(index);
                    for (Creative creative : ad.getCreatives()) {
                        if (creative instanceof NonLinearAdsCreative) {
                            // Each NonLinearAdsCreative adds at most one entry, built from its
                            // first NonLinear element.
                            buildNonlinearCreations((NonLinearAdsCreative) creative, ad, nonlinearCreations, nonlinearRequestInfo, index);
                        } else if (creative instanceof CompanionAdsCreative) {
                            buildCompanionCreations((CompanionAdsCreative) creative, companionCreations, ad, nonlinearRequestInfo, index);
                        }
                    }
                }
                AdsData adsData = new AdsData();
                adsData.setNonlinearCreations(nonlinearCreations);
                adsData.setCompanionCreations(companionCreations);
                adCallback.onAdsLoadedSuccess(adsData);
            }

            @Override
            public void onLoadFailed(List<Ad> availableAds, Throwable error) {
                adCallback.onAdsLoadFailed();
            }
        });
    }

    /**
     * Obtains the VAST ad of multiple ad types.
     *
     * @param adPodsRequestInfo Ad parameter configuration.
     * @param adCallback        Ad obtaining result callback.
     * @return Ad request job.
     */
    public Job fetchAdPods(AdPodsRequestInfo adPodsRequestInfo, final RequestCallback adCallback) {
        // Pods mix all three creative kinds and also map backup ads, so this is the only fetch
        // path that fills every list in AdsData.
        return mAdClient.loadAds(adPodsRequestInfo, new AdsLoadedHandle() {
            @Override
            public void onCanceled() {
                // ignore
            }

            @Override
            public void onLoadSuccess(AdsGroup adsGroup) {
                if (adsGroup.getReadyAds().isEmpty()) {
                    adCallback.onAdsLoadFailed();
                    return;
                }
                ArrayList<LinearCreative> linearCreations = new ArrayList<>();
                ArrayList<CompanionCreative> companionCreations = new ArrayList<>();
                ArrayList<NonLinearCreative> nonlinearCreations = new ArrayList<>();

                // Obtain the video ad.
                List<Ad> readyAds = adsGroup.getReadyAds();
                // Ready ads feed the linear, companion and non-linear lists; index is again the
                // ad's position in the ready list.
                for (int index = 0; index < readyAds.size(); index++) {
                    Ad ad = readyAds.get(index);
                    for (Creative creative : ad.getCreatives()) {
                        if (creative instanceof com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) {
                            com.huawei.hms.ads.vast.domain.advertisement.LinearCreative linearCreative =
                                    (com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) creative;
                            LinearCreative playerCreations = buildPlayerCreations(linearCreative, ad, adPodsRequestInfo, index);
                            linearCreations.add(playerCreations);
                        } else if (creative instanceof CompanionAdsCreative) {
                            CompanionAdsCreative companionAdsCreative = (CompanionAdsCreative) creative;
                            buildCompanionCreations(companionAdsCreative, companionCreations, ad, adPodsRequestInfo, index);
                        } else if (creative instanceof NonLinearAdsCreative) {
                            NonLinearAdsCreative nonLinearAdsCreative = (NonLinearAdsCreative) creative;
                            buildNonlinearCreations(nonLinearAdsCreative, ad, nonlinearCreations, adPodsRequestInfo, index);
                        }
                    }
                }

                // Obtain the video backup ad.
                ArrayList<LinearCreative> backupCreations = new ArrayList<>();
                // Only linear creatives are taken from backup ads; companion and non-linear
                // creatives in backup ads are ignored.
                List<Ad> backupAds = adsGroup.getBackupAds();
                // index restarts at 0 here, so it gives a position within the backup list; backup
                // 0 and ready ad 0 both get index 0.
                for (int index = 0; index < backupAds.size(); index++) {
                    Ad ad = backupAds.get(index);
                    for (Creative creative : ad.getCreatives()) {
                        if (creative instanceof com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) {
                            com.huawei.hms.ads.vast.domain.advertisement.LinearCreative backupCreative =
                                    (com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) creative;
                            LinearCreative playerCreations = buildPlayerCreations(backupCreative, ad, adPodsRequestInfo, index);
                            backupCreations.add(playerCreations);
                        }
                    }
                }
                AdsData adsData = new AdsData();
                adsData.setLinearCreations(linearCreations);
                adsData.setCompanionCreations(companionCreations);
                adsData.setNonlinearCreations(nonlinearCreations);
                // The backup list may be empty while the other lists are filled.
                adsData.setBackUpCreation(backupCreations);
                adCallback.onAdsLoadedSuccess(adsData);
            }

            @Override
            public void onLoadFailed(List<Ad> availableAds, Throwable e) {
                adCallback.onAdsLoadFailed();
            }
        });
    }

    /**
     * Load the bitmap from the server.
     *
     * @param creativeRequestParam Ad request parameter.
     * @param callback             Bitmap request callback.
     */
    public void loadBitmapFromServerAsync(final CreativeRequestParam creativeRequestParam, final BitmapRequestCallback callback) {
        // Async path: the request runs on the work scheduler and the result comes back on the
        // result scheduler.
        loadBitmap(creativeRequestParam, callback, true, null);
    }

    /**
     * Load the bitmap from the server.
     *
     * @param creativeRequestParam Ad request parameter.
     * @param callback             Bitmap request callback.
     */
    public void loadBitmapFromServerSync(final CreativeRequestParam creativeRequestParam, final BitmapRequestCallback callback) {
        // Sync overload with no worker, so the cancellation check in the delivery methods is
        // skipped.
        loadBitmapFromServerSync(creativeRequestParam, callback, null);
    }

    /**
     * The worker, when given, is checked for cancellation before either callback method runs; it
     * must be a WorkerWrapper around an AsyncWorker (see handleLoadFailure).
     */
    public void loadBitmapFromServerSync(final CreativeRequestParam creativeRequestParam, final BitmapRequestCallback callback,
                                         CancellableWorker mWorker) {
        loadBitmap(creativeRequestParam, callback, false, mWorker);
    }

    /**
     * A new LoadBitmapDataSource is made for every call, so loads share no data source.
     */
    private void loadBitmap(final CreativeRequestParam creativeRequestParam, final BitmapRequestCallback callback, boolean isAsync,
                            CancellableWorker mWorker) {
        ObservableTask requestBitmapEd = new LoadBitmapDataSource()
                .loadBitmap(creativeRequestParam);
        // Both consumers take the same worker and callback and differ only in their last argument;
        // one is subscribed for results and the other for errors.
        BitmapResultConsumer mOnSuccess = new BitmapResultConsumer(mWorker, callback, 0);
        BitmapResultConsumer mOnFailed = new BitmapResultConsumer(mWorker, callback, 1);
        if (isAsync) {
            // Run the request on the work scheduler and deliver the result on the result scheduler.
            WorkScheduler workScheduler = SchedulerProvider.workScheduler;
            // The request task is wrapped first with the work scheduler, then that wrapped task is
            // wrapped again with the result scheduler, so the order of the two wrappers decides
            // which scheduler each stage uses.
            ObservableTask subscribedTask = new ObservableTask(new ScheduledSource(requestBitmapEd, workScheduler, 0));
            ResultScheduler resultScheduler = SchedulerProvider.resultScheduler;
            if (resultScheduler != null) {
                // The return skips the error report below, which runs only when no result
                // scheduler is set.
                new ObservableTask(new ScheduledSource(subscribedTask, resultScheduler, 1)).subscribe(mOnSuccess, mOnFailed);
                return;
            }
            // With no result scheduler nothing subscribes to the task, so the callback gets
            // neither a bitmap nor a failure.
            ErrorLog.report("Scheduler is null");
        } else {
            // Sync path subscribes the data source's task directly, with no scheduler wrapping.
            requestBitmapEd.subscribe(mOnSuccess, mOnFailed);
        }
    }

    /**
     * Appends one CompanionCreative for each non-null Companion in the creative, all tagged with
     * the ad's index, the request id and slot id, and the creative's required flag.
     */
    private void buildCompanionCreations(CompanionAdsCreative companionAdsCreative, ArrayList<CompanionCreative> companionCreations,
                                         Ad ad, AdRequestInfo adRequestInfo, int index) {
        // A null creative or an empty companion list adds nothing and logs a warning, so the
        // caller's list can stay empty.
        if (companionAdsCreative == null || CollectionUtil.isEmpty(companionAdsCreative.getCompanions())) {
            LogUtil.warn(TAG, "buildCompanionCreations creative or companions is null");
            return;
        }
        // CompanionAds can contain multiple CompanionAd.
        for (Companion companion : companionAdsCreative.getCompanions()) {
            // Null entries are skipped one by one, so the other companions in the same creative
            // are still mapped.
            if (companion == null) {
                LogUtil.warn(TAG, "buildCompanionCreations companion is null");
                continue;
            }
            CompanionCreative companionCreative = new CompanionCreative();
            StaticResource staticResource = companion.getStaticResource();
            // With no static resource, type and URL become empty strings instead of null.
            String type = (staticResource == null ? "" : staticResource.getCreativeType());
            String staticResourceUrl = (staticResource == null ? "" : staticResource.getStaticResourceUrl());
            companionCreative.setClickThrough(companion.getCompanionClickThrough());
            companionCreative.setId(companion.getId());
            companionCreative.setType(type);
            // A null ad gives empty impression and error lists.
            companionCreative.setImpressionUrlList(ad == null ? Collections.EMPTY_LIST : ad.getImpressionUrls());
            companionCreative.setTrackingEvents(companion.getTrackingEvents());
            companionCreative.setClickTrackingList(companion.getCompanionClickTrackings());
            // A null request info gives empty request and slot ids.
            companionCreative.setRequestId(adRequestInfo == null ? "" : adRequestInfo.getRequestId());
            companionCreative.setSlotId(adRequestInfo == null ? "" : adRequestInfo.getSlotId());
            companionCreative.setExpandedWidth(companion.getExpandedWidth());
            companionCreative.setExpandedHeight(companion.getExpandedHeight());
            companionCreative.setAssetWidth(companion.getAssetWidth());
            companionCreative.setAssetHeight(companion.getAssetHeight());
            companionCreative.setIndex(index);
            companionCreative.setErrorUrlList(ad == null ? Collections.EMPTY_LIST : ad.getErrorUrls());
            companionCreative.setTypeToCreativeExtension(companion.getTypeToCreativeExtension());
            // Extensions are read from the ad, so it is dereferenced here even when the lines
            // above allowed for null.
            companionCreative.setAdExtension(ad.getExtensions());
            companionCreative.setStaticResourceUrl(staticResourceUrl);
            // The required flag belongs to the whole CompanionAds creative, so every companion
            // from it gets the same value.
            companionCreative.setCompanionRequired(companionAdsCreative.getRequired());
            companionCreations.add(companionCreative);
        }
    }

    /**
     * Builds at most one NonLinearCreative from a NonLinearAdsCreative and appends it to the given
     * list; it adds nothing when the creative, its element list or the first element is missing.
     */
    private void buildNonlinearCreations(NonLinearAdsCreative nonRequestInfo, Ad ad, List<NonLinearCreative> nonlinearCreations,
                                         AdRequestInfo adRequestInfo, int index) {
        if (nonRequestInfo == null) {
            LogUtil.warn(TAG, "buildNonlinearCreations creative is not exist.");
            return;
        }
        List<NonLinear> nonLinears = nonRequestInfo.getNonLinears();
        if (nonLinears == null || nonLinears.isEmpty()) {
            LogUtil.warn(TAG, "buildNonlinearCreations element list is empty.");
            return;
        }
        // Only the first NonLinear element is used; any further elements in the same creative are
        // dropped.
        NonLinear nonLinear = nonLinears.get(0);
        if (nonLinear == null) {
            LogUtil.warn(TAG, "buildNonlinearCreations element of index 0  is not exist.");
            return;
        }
        StaticResource staticResource = nonLinear.getStaticResource();
        // A missing static resource gives an empty type and image URL, as in the companion
        // builder.
        String type = (staticResource == null ? "" : staticResource.getCreativeType());
        String staticResourceUrl = (staticResource == null ? "" : staticResource.getStaticResourceUrl());

        NonLinearCreative nonlinearCreative = new NonLinearCreative();
        nonlinearCreative.setImageUrl(staticResourceUrl);
        nonlinearCreative.setMinSuggestionDuration(nonLinear.getMinSuggestedDuration());
        nonlinearCreative.setClickThrough(nonLinear.getNonLinearClickThrough());
        // Tracking events and the id come from the whole creative, while size, click and content
        // id come from the first NonLinear element.
        nonlinearCreative.setTrackingEvents(nonRequestInfo.getTrackingEvents());
        nonlinearCreative.setImpressionUrlList(ad == null ? Collections.EMPTY_LIST : ad.getImpressionUrls());
        nonlinearCreative.setId(nonRequestInfo.getId());
        nonlinearCreative.setScalable(nonLinear.isScalable());
        nonlinearCreative.setExpandedWidth(nonLinear.getExpandedWidth());
        nonlinearCreative.setExpandedHeight(nonLinear.getExpandedHeight());
        nonlinearCreative.setMaintainAspectRatio(nonLinear.isMaintainAspectRatio());
        nonlinearCreative.setContentId(nonLinear.getNonLinearId());
        nonlinearCreative.setErrorUrlList(ad == null ? Collections.EMPTY_LIST : ad.getErrorUrls());
        nonlinearCreative.setType(type);
        nonlinearCreative.setClickTrackingList(nonLinear.getNonLinearClickTrackings());
        nonlinearCreative.setRequestId(adRequestInfo == null ? "" : adRequestInfo.getRequestId());
        nonlinearCreative.setSlotId(adRequestInfo == null ? "" : adRequestInfo.getSlotId());
        nonlinearCreative.setIndex(index);
        // Reads the creative extension from the same first element chosen above.
        if (nonRequestInfo.getNonLinears() != null && !nonRequestInfo.getNonLinears().isEmpty()) {
            nonlinearCreative.setTypeToCreativeExtension(nonRequestInfo.getNonLinears().get(0).getTypeToCreativeExtension());
        }
        // ad is dereferenced here for its extensions.
        nonlinearCreative.setAdExtension(ad.getExtensions());
        nonlinearCreations.add(nonlinearCreative);
    }

    /**
     * Maps one domain linear creative into the player model: header fields from the creative and
     * ad, size and type from the media file whose URL is used, the first icon, and the click-through URL.
     */
    private LinearCreative buildPlayerCreations(com.huawei.hms.ads.vast.domain.advertisement.LinearCreative linearCreative,
                                                Ad ad, AdRequestInfo adRequestInfo, int index) {
        LinearCreative playerCreation = new LinearCreative();
        playerCreation.setId(linearCreative.getId());
        playerCreation.setDuration(linearCreative.getDuration());
        playerCreation.setSkipDuration(linearCreative.getSkipOffset());
        playerCreation.setErrorUrlList(ad.getErrorUrls());
        playerCreation.setContentId(linearCreative.getId());
        playerCreation.setImpressionUrlList(ad.getImpressionUrls());
        // With no VideoClicks block, click tracking becomes an empty list.
        playerCreation.setVideoClickTrackingList(linearCreative.getVideoClicks() == null
                ? Collections.EMPTY_LIST
                : linearCreative.getVideoClicks().getVideoClickTrackings());
        playerCreation.setTrackingEvents(linearCreative.getTrackingEvents());
        // Unlike the other builders, request and slot ids are read with no null check on
        // adRequestInfo.
        playerCreation.setRequestId(adRequestInfo.getRequestId());
        playerCreation.setSlotId(adRequestInfo.getSlotId());
        playerCreation.setIndex(index);
        // The order matters for the fields set here: setMediaFile fills size, type and delivery
        // from the last valid media file (or the first if none is valid), while the loop below
        // sets only the URL.
        setMediaFile(linearCreative, playerCreation);
        setIcons(linearCreative, playerCreation);
        setClickThrough(linearCreative, playerCreation);

        // Every media file is checked and each valid one overwrites the URL, so the last valid
        // file wins; with files [image/gif, video/mp4, text/html] the URL is the mp4's. If none is
        // valid, no URL is set here.
        for (MediaFile mediaFile : linearCreative.getMediaFiles()) {
            if (isMimeValid(mediaFile)) {
                LogUtil.infoFormat(TAG, "mediaFile valid: %s",
                        StringUtils.anonymizeUrl(mediaFile.getUrl()));
                playerCreation.setUrl(mediaFile.getUrl());
            } else {
                LogUtil.warnFormat(TAG, "not valid mime type: %s, url: %s",
                        mediaFile.getType(), StringUtils.anonymizeUrl(mediaFile.getUrl()));
            }
        }
        playerCreation.setTypeToCreativeExtension(linearCreative.getTypeToCreativeExtension());
        playerCreation.setAdExtension(ad.getExtensions());
        return playerCreation;
    }

    /**
     * Copies scaling, size, MIME type and delivery from the last media file whose type passes
     * isMimeValid, or from the first media file when none passes; a null creative or an empty or
     * null list leaves these fields unset.
     */
    private void setMediaFile(com.huawei.hms.ads.vast.domain.advertisement.LinearCreative linearCreative,
                              LinearCreative playerCreation) {
        if (linearCreative == null || linearCreative.getMediaFiles() == null || linearCreative.getMediaFiles().isEmpty()) {
            return;
        }
        MediaFile mediaFile = linearCreative.getMediaFiles().get(0);
        for (MediaFile candidate : linearCreative.getMediaFiles()) {
            if (isMimeValid(candidate)) {
                mediaFile = candidate;
            }
        }
        playerCreation.setScalable(mediaFile.isScalable());
        playerCreation.setMaintainAspectRatio(mediaFile.isMaintainAspectRatio());
        playerCreation.setWidth(mediaFile.getWidth());
        playerCreation.setHeight(mediaFile.getHeight());
        playerCreation.setType(mediaFile.getType());
        playerCreation.setDelivery(mediaFile.getDelivery());
    }

    private void setClickThrough(com.huawei.hms.ads.vast.domain.advertisement.LinearCreative linearCreative,
                                 LinearCreative playerCreation) {
        try {
            // Any missing link in VideoClicks, ClickThrough or its URL getter throws
            // NullPointerException, which is caught so the click-through becomes an empty string.
            playerCreation.setClickThrough(linearCreative.getVideoClicks().getClickThrough().getUrl());
        } catch (NullPointerException ignored) {
            playerCreation.setClickThrough("");
        }
    }

    /**
     * Maps only the first icon; any missing part (no icon list, empty list, no static resource, no
     * IconClicks or no click-through) makes the whole icon null instead of a half-filled one.
     */
    private void setIcons(com.huawei.hms.ads.vast.domain.advertisement.LinearCreative linearCreative,
                          LinearCreative playerCreation) {
        try {
            // An empty list throws IndexOutOfBoundsException and a null list throws
            // NullPointerException; both go to the catch below.
            Icon icon = linearCreative.getIcons().get(0);
            VastIcon vastIcon = new VastIcon();
            vastIcon.setWidth(icon.getWidth());
            vastIcon.setHeight(icon.getHeight());
            vastIcon.setXPosition(icon.getxPosition());
            vastIcon.setYPosition(icon.getyPosition());
            vastIcon.setImgUrl(icon.getStaticResource().getStaticResourceUrl());
            vastIcon.setClickThrough(icon.getIconClicks().getIconClickThrough().getUrl());
            vastIcon.setIconViewTrackings(icon.getIconViewTrackings());
            vastIcon.setIconClickTrackings(icon.getIconClicks().getIconClickTrackings());
            playerCreation.setVastIcon(vastIcon);
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {
            playerCreation.setVastIcon(null);
        }
    }

    /**
     * Accepts only five MIME types, compared without case, so "VIDEO/MP4" passes.
     */
    private boolean isMimeValid(MediaFile mediaFile) {
        if (mediaFile == null) {
            return false;
        }
        String mime = mediaFile.getType();
        // equalsIgnoreCase returns false for a null argument, so a media file with no type is
        // rejected without a separate check.
        return "image/gif".equalsIgnoreCase(mime)
                || "image/jpeg".equalsIgnoreCase(mime)
                || "image/jpg".equalsIgnoreCase(mime)
                || "image/png".equalsIgnoreCase(mime)
                || "video/mp4".equalsIgnoreCase(mime);
    }

    /**
     * Delivers a bitmap load error to the callback. The worker, when not null, must be a
     * WorkerWrapper whose delegate is an AsyncWorker, or the casts throw ClassCastException.
     */
    public static void handleLoadFailure(CancellableWorker mWorker, BitmapRequestCallback callback, Throwable error) {
        // Skip the callback when the worker's task has been cancelled.
        if (mWorker != null) {
            // future may still be null when the task has not been submitted; then the check passes
            // and the callback is still called.
            Future future = ((AsyncWorker) ((WorkerWrapper) mWorker).delegate).futureHolder.future;
            if (future != null && future.isCancelled()) {
                return;
            }
        }
        // Only LoadBitmapFailedException reaches the callback, with its error type; an
        // IllegalArgumentException is rethrown to the caller, and any other throwable ends here
        // with no callback at all.
        if (error instanceof LoadBitmapFailedException) {
            callback.onLoadFailed(((LoadBitmapFailedException) error).getErrorType());
        } else if (error instanceof IllegalArgumentException) {
            throw (IllegalArgumentException) error;
        }
    }

    /**
     * Delivers a loaded bitmap under the same worker rules as handleLoadFailure, including the
     * casts on a non-null worker.
     */
    public static void deliverBitmap(CancellableWorker mWorker, BitmapRequestCallback callback, Bitmap bitmap) {
        // Skip the callback when the worker's task has been cancelled.
        if (mWorker != null) {
            Future future = ((AsyncWorker) ((WorkerWrapper) mWorker).delegate).futureHolder.future;
            if (future != null && future.isCancelled()) {
                return;
            }
        }
        // The bitmap is passed on as is, with no null check, so the callback must accept whatever
        // the data source emitted.
        callback.onBitmapLoaded(bitmap);
    }

    /**
     * Holder class for the singleton: AD_REPOSITORY is built when the class is first initialized,
     * with SdkFactory's AdClient and the bitmap cache instance.
     */
    public static class SingletonHolder {
        public static final VastAdRepository AD_REPOSITORY = new VastAdRepository(SdkFactory.getAdClient(),
                BitmapLruCache.getInstance());
    }
}
