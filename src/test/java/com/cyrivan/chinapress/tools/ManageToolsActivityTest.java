/*
 * Drives the manage tools screen with real stored menus. Setup fetches the sub menus through the
 * loading screen's view model from a local BackendServer, stores them as the loading screen does
 * and empties the selected tools. The test then moves the first suggested tool to the added list
 * and checks that it survives the screen being destroyed and recreated.
 */
package com.cyrivan.chinapress.tools;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.LiveDataWait;
import com.cyrivan.chinapress.viewmodels.LoadingScreenViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** Manage tools: the tool menus the loading screen stored, moved between the two lists and kept. */
@RunWith(RobolectricTestRunner.class)
public class ManageToolsActivityTest {

    private BackendServer backend;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and its url then becomes the API base.
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        LoadingScreenViewModel viewModel = new LoadingScreenViewModel(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.setSubMenus("PREF_SUB_MENU", LiveDataWait.value(viewModel.getSubMenusLiveData()));
        // An empty selection makes each run start with no added tools.
        SharedPreferencesHelper.setSubMenus("PREF_TOOLS_SELECTED", new ArrayList<>());
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * RecyclerView creates its child rows only on a layout pass. The list is therefore measured
     * and laid out at 1000 by 2000 before the first row's name is read.
     */
    private static String firstName(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aSuggestedToolIsSelectedStoredAndShownAgain() {
        ActivityController<ManageToolsActivity> controller = Robolectric.buildActivity(ManageToolsActivity.class).setup();
        RecyclerView added = controller.get().findViewById(R.id.rv_added_tools);
        RecyclerView suggested = controller.get().findViewById(R.id.rv_suggested_tools);
        assertEquals(0, added.getAdapter().getItemCount());
        String tool = firstName(suggested);
        // The first suggestion is the first stored sub menu under the given tools category name.
        assertEquals(SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU", "小工具").get(0).getSub_category_name(), tool);

        suggested.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        // The selection is read back from preferences only after the activity has been torn down.
        controller.pause().stop().destroy();

        List<SubMenu> stored = SharedPreferencesHelper.getSubMenus("PREF_TOOLS_SELECTED");
        assertEquals(tool, stored.get(0).getSub_category_name());
        ManageToolsActivity again = Robolectric.buildActivity(ManageToolsActivity.class).setup().get();
        assertEquals(tool, firstName(again.findViewById(R.id.rv_added_tools)));
    }
}
