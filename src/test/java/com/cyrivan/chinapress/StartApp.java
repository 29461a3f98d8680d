package com.cyrivan.chinapress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyrivan.chinapress.networking.ApiService;
import com.evlerio.imadsdk.engage.endpoint.UrlProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.backend.BackendServer;

/**
 * Starts the app under Robolectric as a user launching it would, with the backend replacement
 * running: `mvn -B -ntp test -Dtest=StartApp -Drobolectric.graphicsMode=NATIVE`. It launches the
 * manifest's MAIN/LAUNCHER activity, runs the main looper until the app opens its next screen (or
 * shows a dialog), and for each screen prints its visible texts and, under native graphics, writes
 * target/start-app/<screen>.png. Not part of the test run (its name has no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        ApiService.setBaseUrl(backend.url());
        UrlProvider.setServer(backend.url());
        System.out.println("backend replacement at " + backend.url());
        AndroidHost.installProviders();

        Activity launcher = AndroidHost.launch(AndroidHost.launcherIntent()).get();
        AndroidHost.awaitMain(() -> false, 300);
        show(launcher);
        Intent next = AndroidHost.awaitNextActivity(30000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (next != null) {
            Activity screen = AndroidHost.launch(next).get();
            AndroidHost.awaitMain(() -> false, 2000);
            show(screen);
        } else if (dialog != null && dialog.isShowing()) {
            show(dialog.getWindow().getDecorView(), launcher.getClass().getSimpleName() + "-dialog");
        }
        backend.stop();
    }

    private static void show(Activity activity) throws Exception {
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private static void show(View root, String name) throws Exception {
        System.out.println("== " + name + ": " + AndroidHost.visibleTexts(root));
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            File png = new File("target/start-app/" + name + ".png");
            AndroidHost.screenshot(root, png);
            System.out.println("   screenshot: " + png);
        }
    }
}
