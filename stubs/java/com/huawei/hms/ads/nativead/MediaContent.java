/*
 * Stand-in for the Huawei Ads kit (an ad service no registry serves): no ad network is reached;
 * every load ends in the listener's onAdFailed call.
 */
package com.huawei.hms.ads.nativead;

public class MediaContent {
}
