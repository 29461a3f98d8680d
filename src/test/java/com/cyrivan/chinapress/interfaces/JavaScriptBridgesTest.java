/*
 * Drives the JavaScript bridge classes by calling sendMessage with the strings a page would send,
 * then reads the resulting values from the view models through LiveDataWait. No activity or
 * WebView is built, because each bridge gets only the application and a view model. The second
 * test pins FunctionHelper rules and one preference link that the listings depend on.
 */
package com.cyrivan.chinapress.interfaces;

import static com.cyrivan.chinapress.viewmodels.LiveDataWait.value;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.ui.activity.MyLotteryJavaScriptInterface;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;
import com.cyrivan.chinapress.viewmodels.LotteryJavaScriptInterfaceViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pages' side of the JavaScript bridges is played by calling them as the pages do. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptBridgesTest {

    @Test
    public void articleLogoutUnsubscribeAndLotteryPagesReachTheirViewModels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JavaScriptInterfaceViewModel viewModel = new JavaScriptInterfaceViewModel();

        // The article bridge parses this JSON. current_post, post_id and fb_comment_url each go to
        // their own LiveData. post_title and sharing_url arrive together as one ArticleAds, with
        // sharing_url read back as its short URL.
        new MyAppArticleInterface(app, viewModel).sendMessage("{\"post_id\":\"1003\",\"current_post\":\"secondary\","
                + "\"fb_comment_url\":\"https://comments.example/1003\",\"sharing_url\":\"https://www.newsportal.example/?p=1003\",\"post_title\":\"Next\"}");
        assertEquals("secondary", value(viewModel.getCurrentPost()));
        assertEquals("1003", value(viewModel.getCurrentPostID()));
        assertEquals("https://comments.example/1003", value(viewModel.getCommentFBWebView()));
        ArticleAds next = value(viewModel.getArticleChange());
        assertEquals("Next", next.getPost_title());
        assertEquals("https://www.newsportal.example/?p=1003", next.getShort_url());

        // The logout and unsubscribe bridges pass their string through unchanged.
        new AppLogoutInterface(app, viewModel).sendMessage("true");
        assertEquals("true", value(viewModel.getLogout_live_data()));
        new UnsubscribeInterface(app, viewModel).sendMessage("sub-42");
        assertEquals("sub-42", value(viewModel.getUnsubscribe_live_data()));

        // The font bridge writes to preferences, so the helper is initialised first. The string
        // "3" is stored as the int 3.
        SharedPreferencesHelper.init(app);
        new MyAppArticleFontInterface(app, viewModel).sendMessage("3");
        assertEquals(3, SharedPreferencesHelper.getInt("PREF_CHANGE_TEXT_SIZE"));

        LotteryJavaScriptInterfaceViewModel lottery = new LotteryJavaScriptInterfaceViewModel();
        // The lottery bridge has its own view model and splits share_title and share_url into two
        // LiveData values.
        new MyLotteryJavaScriptInterface(app, lottery).sendMessage("{\"share_title\":\"4D results\",\"share_url\":\"https://4d.example/today\"}");
        assertEquals("4D results", value(lottery.getLotteryShareTitleLiveData()));
        assertEquals("https://4d.example/today", value(lottery.getLotteryShareUrlLiveData()));
    }

    @Test
    public void helperRulesTheListingsRestOn() throws Exception {
        // Counts below 10000 stay as digits. Larger counts are divided by 10000, kept to one
        // decimal and given the unit suffix, so 12345 gives 1.2 and 30000 gives 3 with no trailing
        // .0.
        assertEquals("9999", FunctionHelper.getViewCount(9999));
        assertEquals("1.2万", FunctionHelper.getViewCount(12345));
        assertEquals("3万", FunctionHelper.getViewCount(30000));
        // The article page URL maps to the vw_article table endpoint on the same host, dropping
        // the page path and query.
        assertEquals("https://kl.news.example/api/v2/chinapress/_table/vw_article",
                FunctionHelper.getDFAPI("https://kl.news.example/mobile-article/?articleid=7"));
        // Tags are stripped, the &amp; entity is decoded, and the trailing line break does not
        // appear in the result.
        assertEquals("Tom & Jerry", FunctionHelper.fromHtml("<b>Tom &amp; Jerry</b><br/>"));
        // The count the daily push list stores is the one the article page reads.
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        // The value written under PREF_NOTIFICATION_COUNT is expected back under
        // PREF_NOTIFICATION_COUNT_RESULT, so changing either key without the other breaks this
        // assertion.
        SharedPreferencesHelper.setInt(SharedPreferencesHelper.PREF_NOTIFICATION_COUNT, 4);
        assertEquals(4, SharedPreferencesHelper.getInt(SharedPreferencesHelper.PREF_NOTIFICATION_COUNT_RESULT));
    }
}
