package com.huawei.hms.ads.vast.openalliance.ad.activity;

import android.content.Intent;

import java.io.Serializable;

/** An Intent whose extra getters return null instead of throwing on a bad or foreign extra. */
public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public Serializable getSerializableExtra(String name) {
        try {
            return super.getSerializableExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
