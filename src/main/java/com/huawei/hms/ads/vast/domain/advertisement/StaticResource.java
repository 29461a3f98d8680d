/*
 * Stores the URL and creative type of a static resource used by NonLinear, and builds a log string
 * from them.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import unnamed.LoadErrorReporter;

public class StaticResource {
    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String creativeType;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String staticResourceUrl;

    public String getCreativeType() {
        return creativeType;
    }

    public String getStaticResourceUrl() {
        return staticResourceUrl;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setStaticResourceUrl(String staticResourceUrl) {
        this.staticResourceUrl = staticResourceUrl;
    }

    /**
     * The URL goes through StringUtils.anonymizeUrl before it is appended, while creativeType is
     * passed as stored to LoadErrorReporter.appendStringAndClose along with the closing "'}".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StaticResource{");
        sb.append("staticResourceUrl='").append(StringUtils.anonymizeUrl(staticResourceUrl)).append('\'');
        sb.append(", creativeType='");
        return LoadErrorReporter.appendStringAndClose(sb, creativeType, "'}");
    }

}
