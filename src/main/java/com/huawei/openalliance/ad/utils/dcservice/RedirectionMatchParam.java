/*
 * Holds the fields used to match a redirection. They are copied from a RedirectionParam at
 * construction, and isFromSDK always starts false. The package and activity can then be overridden
 * through setters or filled in from an Intent. getApiVer rewrites the stored version the first
 * time it is read.
 */
package com.huawei.openalliance.ad.utils.dcservice;

import android.content.ComponentName;
import android.content.Intent;

import com.huawei.openalliance.ad.annotations.DataKeep;

import unnamed.RedirectionParam;

@DataKeep
public class RedirectionMatchParam {

    private int adType;
    private String contentId;
    private int apiVer;
    private boolean isFromSDK;
    private String requestId;
    private String taskId;
    private String slotId;
    private String pkgName;
    private String activityName;
    private String callerPkgName;

    /**
     * Copies fields one by one from redirectionParam, which must be non-null. callerPkgName is not
     * set here.
     */
    public RedirectionMatchParam(RedirectionParam redirectionParam) {
        this.pkgName = redirectionParam.pkgName;
        this.activityName =  redirectionParam.activityName;
        this.contentId = redirectionParam.contentId;
        this.taskId = redirectionParam.taskId;
        this.slotId = redirectionParam.slotId;
        this.requestId = redirectionParam.requestId;
        this.adType = redirectionParam.adType;
        this.apiVer = redirectionParam.apiVer;
        this.isFromSDK = false;
    }

    public final int getAdType() {
        return this.adType;
    }

    public final String getContentId() {
        return this.contentId;
    }

    /**
     * The normalization writes back to the field, so once read it holds 2 or 3. For example, a
     * stored 1 is returned as 2 and stays 2, while 3 is kept.
     */
    public final int getApiVer() {
        // Any version other than 3 is normalized to 2
        if (3 != this.apiVer) {
            this.apiVer = 2;
        }
        return this.apiVer;
    }

    public final boolean isFromSDK() {
        return this.isFromSDK;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final String getSlotId() {
        return this.slotId;
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public final String getActivityName() {
        return this.activityName;
    }

    public final void setFromSDK(boolean isFromSDK) {
        this.isFromSDK = isFromSDK;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public final String getCallerPkgName() {
        return this.callerPkgName;
    }

    /**
     * The package is taken from the Intent only when none is set yet, so an earlier value wins.
     * The activity is always replaced when the Intent has a component; an Intent with only a
     * package leaves it as is. The Intent must be non-null.
     */
    public final void applyIntent(Intent azIntent) {
        if (this.pkgName == null) {
            this.pkgName = azIntent.getPackage();
        }
        ComponentName componentName = azIntent.getComponent();
        if (componentName != null) {
            this.activityName = componentName.getClassName();
        }
    }
}
