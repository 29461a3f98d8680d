/*
 * Settings type with no members of its own, taken by the AdLoader and MediaCache constructors.
 */
package com.evlerio.imadsdk.internal.config;

public class SdkContext extends AppSettings {
}
