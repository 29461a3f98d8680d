package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for article title text whose size follows the text size setting: level 1 gives
 * PREF_TEXT_SIZE_MIN_TITLE, level 7 PREF_TEXT_SIZE_MAX_TITLE, in sp, and the levels between
 * are spread evenly.
 */
public class CustomTextViewTitle extends AppCompatTextView {

    public CustomTextViewTitle(Context context) {
        super(context);
    }

    public CustomTextViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSettingSizeTitle(float level) {
        float min = SharedPreferencesHelper.getFloat("PREF_TEXT_SIZE_MIN_TITLE");
        float max = SharedPreferencesHelper.getFloat("PREF_TEXT_SIZE_MAX_TITLE");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, min + (max - min) * (level - 1) / 6);
    }
}
