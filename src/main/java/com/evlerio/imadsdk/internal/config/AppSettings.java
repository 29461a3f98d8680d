/*
 * Empty abstract base type for SDK settings, extended by SdkContext.
 */
package com.evlerio.imadsdk.internal.config;

public abstract class AppSettings {
}
