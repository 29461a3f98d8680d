package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for article body text whose size follows the text size setting: level 1 gives
 * PREF_TEXT_SIZE_MIN_DESCRIPTION, level 7 PREF_TEXT_SIZE_MAX_DESCRIPTION, in sp, and the levels
 * between are spread evenly.
 */
public class CustomTextViewDescriptions extends AppCompatTextView {

    public CustomTextViewDescriptions(Context context) {
        super(context);
    }

    public CustomTextViewDescriptions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSettingSizeDescriptions(float level) {
        float min = SharedPreferencesHelper.getFloat("PREF_TEXT_SIZE_MIN_DESCRIPTION");
        float max = SharedPreferencesHelper.getFloat("PREF_TEXT_SIZE_MAX_DESCRIPTION");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, min + (max - min) * (level - 1) / 6);
    }
}
