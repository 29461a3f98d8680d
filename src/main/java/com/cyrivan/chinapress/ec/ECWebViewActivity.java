/*
 * Shows a page for the URL passed in the "ec_url" extra by placing an EClassifiedBottomTabFragment
 * in the layout's frame, with the "ec_host" extra as the toolbar title. Tapping the title opens
 * the share sheet for that URL. If "ec_url" is missing, the activity finishes instead.
 */
package com.cyrivan.chinapress.ec;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ShareMenuAdapter;
import com.cyrivan.chinapress.utils.OnOneOffClickListener;

public class ECWebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ec_webview);

        TextView mToolbarTitleTxt = findViewById(R.id.txt_toolbar_title);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        }

        if (getIntent().hasExtra("ec_host")) {
            // The title is shown only when "ec_host" is present. Otherwise the layout's own title
            // text stays.
            mToolbarTitleTxt.setText(String.valueOf(getIntent().getStringExtra("ec_host") + " ▾"));
        }

        if (getIntent().hasExtra("ec_url")) {
            String ec_url = getIntent().getStringExtra("ec_url");
            mToolbarTitleTxt.setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Constructing the adapter is enough, because its constructor shows the sheet.
                    // The URL serves as both the full text and the link, and no title is passed.
                    ShareMenuAdapter shareMenuAdapter = new ShareMenuAdapter(ECWebViewActivity.this, ec_url, null, ec_url);
                }
            });

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replace rather than add, so the frame holds one fragment that is built from the same
            // URL as the share action.
            transaction.replace(R.id.framelayout, EClassifiedBottomTabFragment.newInstance(ec_url));
            transaction.commit();
        } else {
            finish();
        }
    }

}
