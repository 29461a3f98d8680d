/*
 * Shows the user's bookmarked news articles and bookmarked videos as two lists in one screen,
 * switched by a radio group. Each list is fed by its own view model's observable query, and each
 * observer rebuilds its rows whenever the stored favourites change. The radio group decides which
 * list and which "none" label are visible. Both observers and the change listener read the radio
 * group's checked id, so the empty labels stay consistent whichever side fires first. Each resume
 * reports a screen view under the favourites title string.
 */
package com.cyrivan.chinapress.favourite;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.favourite.adapter.FavouriteAdapter;
import com.cyrivan.chinapress.favourite.adapter.FavouriteTVAdapter;
import com.cyrivan.chinapress.favourite.viewmodel.FavouriteTvViewModel;
import com.cyrivan.chinapress.favourite.viewmodel.FavouriteViewModel;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends AppCompatActivity {

    private FavouriteViewModel mFavouriteViewModel;
    private List<Favourite> mFavouriteList = null;
    private TextView tvFavNewsNone = null;
    private FavouriteAdapter adapter = null;
    private RecyclerView recyclerView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        // Scoped to this activity, so the same view model and its live query survive configuration
        // changes.
        mFavouriteViewModel = new ViewModelProvider(this).get(FavouriteViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar's navigation icon behaves like the system back button.
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        this.tvFavNewsNone = findViewById(R.id.tv_fav_news_none);
        tvFavNewsNone.setVisibility(View.GONE);

        this.recyclerView = findViewById(R.id.rv_fav_news_list);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // The adapter keeps this same list instance, so the observer must mutate it in place and
        // not assign a new list, or the adapter would keep showing stale rows.
        mFavouriteList = new ArrayList<>();
        adapter = new FavouriteAdapter(this,
                Glide.with(this), mFavouriteList);
        recyclerView.setAdapter(adapter);

        // Runs on every change to the stored favourites, not just once, so the list is rebuilt
        // from scratch each time.
        mFavouriteViewModel.getAllFavourites().observe(this, items -> {
            // Clearing first makes each emission replace the rows rather than append to them; with
            // 3 stored items and a new emission of 2, the list ends with 2.
            if (mFavouriteList.size() > 0) {
                mFavouriteList.clear();
            }
            // A null or empty result shows the "none" label while the news option is chosen; a
            // non-empty result hides it again.
            if ((items != null) && (items.size() > 0)) {
                mFavouriteList.addAll(items);
            }
            tvFavNewsNone.setVisibility(mFavouriteList.isEmpty()
                    && ((RadioGroup) findViewById(R.id.radioGroup)).getCheckedRadioButtonId() != R.id.video_selection
                    ? View.VISIBLE : View.GONE);
            // A full refresh is used because the whole list content may have changed.
            adapter.notifyDataSetChanged();
        });

        // The bookmarked videos: the second list, shown when the video option is chosen.
        RecyclerView tvList = findViewById(R.id.rv_fav_tv_list);
        tvList.setLayoutManager(new LinearLayoutManager(this));
        TextView tvFavTvNone = findViewById(R.id.tv_fav_tv_none);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // A fresh FavouriteTVAdapter is built on every emission, so the current item count lives
        // only in whichever adapter tvList holds at that moment.
        new ViewModelProvider(this).get(FavouriteTvViewModel.class).getAllFavouritesTV().observe(this, items -> {
            tvList.setAdapter(new FavouriteTVAdapter(this, items, Glide.with(this)));
            boolean none = items == null || items.isEmpty();
            tvFavTvNone.setVisibility(none && radioGroup.getCheckedRadioButtonId() == R.id.video_selection ? View.VISIBLE : View.GONE);
        });
        // Toggles which list is visible and recomputes both empty labels, because switching can
        // expose a list that is already empty.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            boolean video = checkedId == R.id.video_selection;
            recyclerView.setVisibility(video ? View.GONE : View.VISIBLE);
            tvFavNewsNone.setVisibility(!video && mFavouriteList.isEmpty() ? View.VISIBLE : View.GONE);
            tvList.setVisibility(video ? View.VISIBLE : View.GONE);
            // The adapter is null until the video query first emits, so that case counts as empty
            // and shows the label when video is chosen.
            tvFavTvNone.setVisibility(video && (tvList.getAdapter() == null || tvList.getAdapter().getItemCount() == 0) ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning from an opened article counts as another screen view.
        FunctionHelper.sendAnalytics(this, getString(R.string.str_my_fav_title));
    }
}
