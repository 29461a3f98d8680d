package com.cyrivan.chinapress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyrivan.chinapress.AndroidHost;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.eventbus.LiveIndicatorEvent;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.evlerio.imadsdk.engage.endpoint.UrlProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/** What the lists and the push handlers hand to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer backend;
    private ActivityController<?> main;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        UrlProvider.setServer(backend.url());
        main = AndroidHost.launch(new Intent(AndroidHost.app(), MainActivity.class));
    }

    @After
    public void tearDown() {
        // The view model and the event bus outlive the test; the screen leaves both.
        main.pause().stop().destroy();
        UrlProvider.setServer(null);
        backend.stop();
    }

    @Test
    public void advertorialBannersOpenTheArticlePageOrTheBrowser() throws Exception {
        MainActivityViewModel viewModel = ViewModelFactory.getInstance().create(MainActivityViewModel.class);
        ArticleAds articleAds = new ArticleAds();
        articleAds.setID("42");

        viewModel.setInternalAdvertorialBannerLiveData(articleAds);
        ShadowLooper.idleMainLooper();
        Intent article = shadowOf(AndroidHost.app()).getNextStartedActivity();
        assertEquals("com.cyrivan.chinapress.ui.activity.NewsWebViewActivity", article.getComponent().getClassName());
        assertEquals("42", ((ArticleAds) article.getParcelableExtra("articleAds")).getID());

        viewModel.setExternalAdvertorialBannerLiveData("http://127.0.0.1/promo");
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(AndroidHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/promo", browser.getDataString());
    }

    @Test
    public void liveIndicatorEventShowsTheLiveBadge() throws Exception {
        EventBus.getDefault().post(new LiveIndicatorEvent(true));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.lottie_play_ic).getVisibility());
        assertTrue(SharedPreferencesHelper.getBooleanPref("LIVE_INDICATOR_PREF_KEY"));
    }
}
