/*
 * Runtime-retained annotation that tags a field, method or type with the VAST versions it applies
 * to, readable by reflection.
 */
package com.huawei.hms.ads.vast.domain;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The VAST versions whose documents carry the annotated element. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface SupportVastVersion {
    // value has no default, so each use must give the array of versions.
    VastVersion[] value();
}
