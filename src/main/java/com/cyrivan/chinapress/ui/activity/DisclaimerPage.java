/*
 * Shows the static disclaimer layout and makes the toolbar's navigation icon act as the back
 * button.
 */
package com.cyrivan.chinapress.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyrivan.chinapress.R;

public class DisclaimerPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // If the layout has no toolbar, no back handler is attached.
        if (toolbar != null) {
            // Handle navigation icon press
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }
}
