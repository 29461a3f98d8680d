/*
 * Reads the main and sub menus through LoadingScreenViewModel from a local BackendServer whose URL
 * is set on ApiService before each test. It checks the menus' names, positions and API URLs, and
 * how a sub menu converts into a MainMenu. The failure test separates two cases: an error answer
 * publishes an empty list, while a call to a stopped server publishes null.
 */
package com.cyrivan.chinapress.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.networking.ApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.BackendServer;

/** The menus the loading screen reads, through its view model, from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenViewModelTest {

    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void mainAndSubMenusComeFromTheBackendWithApiUrlsPointingAtIt() throws Exception {
        LoadingScreenViewModel viewModel = new LoadingScreenViewModel(RuntimeEnvironment.getApplication());
        List<MainMenu> mainMenus = LiveDataWait.value(viewModel.getMainMenusLiveData());
        assertEquals("主页", mainMenus.get(0).getMc_name());
        // The second menu's API URL starts with the running server's address, so listing calls
        // made from it reach the same server.
        assertTrue(mainMenus.get(1).getApi().startsWith(backend.url() + "/api/v2/chinapress/_table/"));

        List<SubMenu> subMenus = LiveDataWait.value(viewModel.getSubMenusLiveData());
        assertEquals("地方", subMenus.get(0).getParent_name());
        // The first sub menu belongs to its parent by name and sits at position 1.
        assertEquals(1, subMenus.get(0).getSub_position());
        // A sub menu with sub menus of its own becomes a main menu of its children.
        MainMenu nested = new MainMenu(subMenus.get(0));
        assertEquals("吉隆坡", nested.getMc_name());
        // The converted menu takes the sub menu's name and has a sub indicator of "0".
        assertEquals("0", nested.getSub_indicator());
    }

    @Test
    public void aFailedCallGivesNullAndAnErrorAnswerAnEmptyList() throws Exception {
        LoadingScreenViewModel viewModel = new LoadingScreenViewModel(RuntimeEnvironment.getApplication());
        // route replaces the main menu table's answer with status 500 and an empty object, for
        // this server only.
        backend.route("/api/v2/chinapress/_table/vw_mcategory_android", exchange -> BackendServer.sendJson(exchange, 500, "{}"));
        assertTrue(LiveDataWait.value(viewModel.getMainMenusLiveData()).isEmpty());
        backend.stop();
        // With the server stopped, the sub menu call fails and publishes null, which LiveDataWait
        // returns because its sentinel is not null.
        assertNull(LiveDataWait.value(viewModel.getSubMenusLiveData()));
    }
}
