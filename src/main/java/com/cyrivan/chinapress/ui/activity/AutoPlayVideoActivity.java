package com.cyrivan.chinapress.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrivan.chinapress.databinding.ActivityAutoPlayVideoBinding;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

/**
 * Auto-play settings: the video quality that plays by itself (HD, low, off) and the networks it
 * may use (mobile data and Wi-Fi, or Wi-Fi only); each choice is stored at once.
 */
public class AutoPlayVideoActivity extends AppCompatActivity {

    public static final String PREF_AUTO_PLAY_VIDEO = "PREF_AUTO_PLAY_VIDEO";
    public static final String PREF_AUTO_PLAY_WIFI_ONLY = "PREF_AUTO_PLAY_WIFI_ONLY";
    public static final String AUTO_PLAY_HD = "hd";
    public static final String AUTO_PLAY_LOW = "low";
    public static final String AUTO_PLAY_OFF = "off";

    private ActivityAutoPlayVideoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAutoPlayVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        binding.rlVideoHd.setOnClickListener(v -> setQuality(AUTO_PLAY_HD));
        binding.rlVideoLow.setOnClickListener(v -> setQuality(AUTO_PLAY_LOW));
        binding.rlVideoOff.setOnClickListener(v -> setQuality(AUTO_PLAY_OFF));
        binding.rlDataWifi.setOnClickListener(v -> setWifiOnly(false));
        binding.rlUseWifiOnly.setOnClickListener(v -> setWifiOnly(true));
        showChoices();
    }

    private void setQuality(String quality) {
        SharedPreferencesHelper.putString(PREF_AUTO_PLAY_VIDEO, quality);
        showChoices();
    }

    private void setWifiOnly(boolean wifiOnly) {
        SharedPreferencesHelper.setBooleanPref(PREF_AUTO_PLAY_WIFI_ONLY, wifiOnly);
        showChoices();
    }

    /** Auto-play is HD over any network until the user chooses otherwise. */
    private void showChoices() {
        String quality = SharedPreferencesHelper.getString(PREF_AUTO_PLAY_VIDEO);
        if (quality == null || quality.isEmpty()) quality = AUTO_PLAY_HD;
        binding.ivVideoHd.setVisibility(AUTO_PLAY_HD.equals(quality) ? View.VISIBLE : View.INVISIBLE);
        binding.ivVideoLow.setVisibility(AUTO_PLAY_LOW.equals(quality) ? View.VISIBLE : View.INVISIBLE);
        binding.ivVideoOff.setVisibility(AUTO_PLAY_OFF.equals(quality) ? View.VISIBLE : View.INVISIBLE);
        boolean wifiOnly = SharedPreferencesHelper.getBooleanPref(PREF_AUTO_PLAY_WIFI_ONLY);
        binding.ivDataWifi.setVisibility(wifiOnly ? View.INVISIBLE : View.VISIBLE);
        binding.ivWifiOnly.setVisibility(wifiOnly ? View.VISIBLE : View.INVISIBLE);
    }
}
