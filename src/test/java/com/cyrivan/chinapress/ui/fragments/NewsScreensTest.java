package com.cyrivan.chinapress.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.AndroidHost;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubs.backend.BackendServer;

/** The news screens, each opened as the app leads there, showing what they loaded from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
        ReflectionHelpers.setStaticField(SharedPreferencesHelper.class, "mSharedPreferences", null);
    }

    /** Launches the app and opens the main screen it leads to. */
    private Activity startMain() throws Exception {
        AndroidHost.installProviders();
        AndroidHost.launch(AndroidHost.launcherIntent());
        Intent main = AndroidHost.awaitNextActivity(20000);
        ActivityController<Activity> controller = AndroidHost.launch(main);
        return controller.get();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void mainTabShowsTheFirstCategoryWithItsArticles() throws Exception {
        Activity main = startMain();
        assertTrue(AndroidHost.awaitMain(() -> {
            RecyclerView rv = main.findViewById(R.id.rv_news_list);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3;
        }, 20000));
        List<String> texts = AndroidHost.visibleTexts(main.getWindow().getDecorView());
        System.out.println("main tab: " + texts);
        assertTrue(texts.contains("主页"));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("国内新闻")));
    }
}
