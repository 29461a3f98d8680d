/*
 * Lets the user choose an article text size with a slider and previews it on a sample title and
 * description. The stored integer setting seeds the slider; each change writes the setting back,
 * updates the previews and posts a sticky ChangeTextSizeEvent so other screens can react even if
 * they subscribe later.
 */
package com.cyrivan.chinapress.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyrivan.chinapress.databinding.ActivityTextSizeBinding;
import com.cyrivan.chinapress.eventbus.ChangeTextSizeEvent;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.google.android.material.slider.Slider;

import org.greenrobot.eventbus.EventBus;

public class TextSizeActivity extends AppCompatActivity {

    private static final String TAG = TextSizeActivity.class.getSimpleName();

    private ActivityTextSizeBinding binding;
    private int settingTextSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTextSizeBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        settingTextSize = SharedPreferencesHelper.getInt("PREF_CHANGE_TEXT_SIZE");

        Log.e(TAG, "TEXT SIZE FRONT : " + SharedPreferencesHelper.getInt("PREF_CHANGE_TEXT_SIZE"));

        // Only stored values 1 to 7 are applied; for example, 4 becomes 4.0f for the slider and
        // both previews. Any other value puts the slider at 3.0 but leaves the previews at their
        // layout size and writes nothing back.
        if (settingTextSize >= 1 && settingTextSize <= 7) {
            binding.sliderSize.setValue(Float.parseFloat(String.valueOf(settingTextSize)));
            binding.tvTitle.setTextSettingSizeTitle(Float.parseFloat(String.valueOf(settingTextSize)));
            binding.tvDescription.setTextSettingSizeDescriptions(Float.parseFloat(String.valueOf(settingTextSize)));
        }else{
            binding.sliderSize.setValue(3.0f);
        }

        // Added after the initial setValue so seeding does not trigger a write or an event.
        // fromUser is ignored, so later programmatic changes would also save and post.
        binding.sliderSize.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                // The cast drops any fraction, so 3.0f is stored as 3.
                SharedPreferencesHelper.setInt("PREF_CHANGE_TEXT_SIZE", (int) value);
                Log.e(TAG, "TEXT SIZE : " + SharedPreferencesHelper.getInt("PREF_CHANGE_TEXT_SIZE"));

                binding.tvTitle.setTextSettingSizeTitle(value);
                binding.tvDescription.setTextSettingSizeDescriptions(value);

                ChangeTextSizeEvent changeTextSizeEvent = new ChangeTextSizeEvent();
                changeTextSizeEvent.setChangeTextSize(true);
                // Sticky: the bus keeps this last event, so a subscriber that registers later
                // still receives it.
                EventBus.getDefault().postSticky(changeTextSizeEvent);
            }
        });


    }
}
