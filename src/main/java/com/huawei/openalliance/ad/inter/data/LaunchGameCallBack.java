/*
 * Receives the result of launching a fast-app game from a reward ad. Both outcomes log and submit
 * an analytics report asynchronously. A failure also hands control back to the reward ad so it can
 * handle the failed launch. The report carries the ad's content details whenever the ad and its
 * content data are present.
 */
package com.huawei.openalliance.ad.inter.data;

import android.content.Context;

import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.openalliance.ad.beans.inner.AnalysisEventReport;

import org.json.JSONObject;

import unnamed.AdLog;
import unnamed.AnalysisReportTask;
import unnamed.AsyncExecutor;
import unnamed.JsonUtil;
import unnamed.RewardAd;

public class LaunchGameCallBack implements FastSDKEngine.LaunchCallback {
    private static final String TAG = "LaunchGameCallBack";
    private Context context;
    private String deeplink;
    /**
     * May be null; every use below checks it first.
     */
    private RewardAd rewardAd;

    public LaunchGameCallBack(Context context, String deeplink, RewardAd rewardAd) {
        this.context = context;
        this.deeplink = deeplink;
        this.rewardAd = rewardAd;
    }

    /**
     * Serializes the event under "analysis_info" and hands the JSON text to AsyncExecutor, so the
     * launch callback never waits for the report. Any exception while building it is logged by
     * class name only and swallowed, so a failed report never stops onFail from reaching the
     * failure handling.
     */
    private void reportDirectlyPlayAdResult(Context context, String status, String resultCode, String resultDesc, String deeplink) {
        try {
            AnalysisEventReport analysisEventReport = new AnalysisEventReport();
            analysisEventReport.setEventType("2100105");
            analysisEventReport.setStatus(status);
            analysisEventReport.setResultCode(resultCode);
            analysisEventReport.setResultDesc(resultDesc);
            analysisEventReport.setDeeplink(deeplink);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("analysis_info", JsonUtil.toJson(analysisEventReport));
            // Ad identifiers are added only when both the ad and its content data exist; otherwise
            // the report holds just the analysis info.
            if (this.rewardAd != null && this.rewardAd.adContentData != null) {
                AdContentData adContentData = this.rewardAd.adContentData;
                jsonObject.put("content_id", adContentData.getContentId());
                jsonObject.put("ad_content_data", JsonUtil.toJson(adContentData));
                jsonObject.put("apiVer", adContentData.getApiVer());
                jsonObject.put("templateId", adContentData.getTemplateId());
                jsonObject.put("slotid", adContentData.getSlotId());
                jsonObject.put("unique_id", adContentData.getUniqueId());
            }
            AsyncExecutor.execute(new AnalysisReportTask(context, jsonObject.toString(), 0));
        } catch (Exception e) {
            AdLog.warn(TAG, "reportDirectlyPlayAdResult error: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Reports status "0" with the error code, message and deeplink before delegating. The report
     * is therefore sent even when no reward ad is attached.
     */
    public void onFail(int errorCode, String errorMsg) {
        AdLog.infoFormat(TAG, "launchMiniGameByDeeplinkParams onFail, errorCode: %s, errorMsg: %s", errorCode, errorMsg);
        reportDirectlyPlayAdResult(this.context, "0", String.valueOf(errorCode), errorMsg, this.deeplink);
        if (this.rewardAd != null) {
            this.rewardAd.handleLaunchFailure(this.context);
        }
    }

    /**
     * Success reports status "1" with no result code, description or deeplink.
     */
    public void onSuccess() {
        AdLog.info(TAG, "launchMiniGameByDeeplinkParams onSuccess");
        reportDirectlyPlayAdResult(this.context, "1", null, null, null);
    }
}
