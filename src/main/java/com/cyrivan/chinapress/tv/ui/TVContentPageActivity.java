package com.cyrivan.chinapress.tv.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.ActivityTvContentPageBinding;
import com.cyrivan.chinapress.tv.util.TvURLBuilder;

/**
 * A video's content page (extra "tv_id") on its own screen.
 */
public class TVContentPageActivity extends AppCompatActivity {

    private ActivityTvContentPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTvContentPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        String tvId = getIntent().getStringExtra("tv_id");
        if (tvId == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout, TVContentPageFragment.newInstance(
                            TvURLBuilder.buildTvContentPageURL(tvId, getResources())))
                    .commit();
        }
    }
}
