/*
 * Covers the exit screen reached by pressing Back on the home screen. Home finishes and starts
 * Video_Caller_Back_Activity. That activity loads a catalogue of other apps from a local
 * MoreAppsServer and fills two grids, each with three of those apps. Tapping a grid app asks
 * before opening its store page. Rate opens this app's own page, and yes just finishes. With no
 * network, an alert appears, the grids stay empty, and no returns to home. The server field lets
 * @After stop whatever the test started.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import moreapps.MoreAppsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.NLService;
import photo.music.video.ringtone.withcall.theme.callerid.switchbu.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class Video_Caller_Back_ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the catalogue test starts a server. The null check in stopServer covers the test that
     * runs offline.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private Video_Caller_Back_Activity backFromHome() {
        // Lists NLService in the secure setting of enabled notification listeners before the home
        // screen is built.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NLService.class).flattenToString());
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Video_Caller_Back_Activity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed on, so the exit screen is built with exactly what home
        // sent.
        return Robolectric.buildActivity(Video_Caller_Back_Activity.class, next).setup().get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The catalogue is fetched off the main thread, so the loop waits in real time: up to 300
        // rounds of 50 ms, about 15 s. Each round idles the main looper so posted results can run.
        // The final assert fails if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void exitScreenShowsThreeCatalogueAppsPerGridAndOpensTheirStorePages() throws Exception {
        // Port 0 lets the system choose a free port. The app's server config is then pointed at
        // whatever port was bound.
        server = MoreAppsServer.start(0);
        MoreAppsServer.pointServerConfigAt(MoreAppsServer.port(server));
        Set<String> others = new HashSet<>();
        // Comment lines and this app's own entry are skipped. The package is the second field
        // split on " | ", so a line "Name | a.b.c | rest" contributes a.b.c.
        for (String line : Files.readAllLines(MoreAppsServer.DEFAULT_DIR.resolve("catalogue.txt"))) {
            if (!line.startsWith("#") && !line.contains("| " + app.getPackageName() + " |")) {
                others.add(line.split(" \\| ")[1]);
            }
        }
        Video_Caller_Back_Activity back = backFromHome();
        GridView top = back.findViewById(R.id.top_chart_gridlist);
        GridView fresh = back.findViewById(R.id.new_release_gridlist);
        idleUntil(() -> top.getAdapter() != null && fresh.getAdapter() != null);
        // Both lists hold every other catalogue app, even though each grid only shows three of
        // them.
        assertEquals(others.size(), back.topChartApps.size());
        assertEquals(others.size(), back.newReleaseApps.size());
        for (GridView grid : new GridView[]{top, fresh}) {
            Set<String> shown = new HashSet<>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                shown.add(((AppInfo) grid.getAdapter().getItem(i)).getPackageName());
            }
            // Three distinct packages, all taken from the catalogue minus this app.
            assertEquals(3, shown.size());
            assertTrue(others.containsAll(shown));
        }
        // App icons arrive asynchronously, so clicks wait until the third cell's image has a
        // drawable.
        idleUntil(() -> top.getChildCount() == 3
                && ((ImageView) top.getChildAt(2).findViewById(R.id.ivApp)).getDrawable() != null);

        AppInfo first = (AppInfo) top.getAdapter().getItem(0);
        top.getChildAt(0).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to open " + first.getName() + " in Google Play Store?", shadowOf(ask).getMessage());
        // Declining closes the dialog and starts nothing.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(back).getNextStartedActivity());
        top.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + first.getPackageName(), shadowOf(back).getNextStartedActivity().getDataString());

        back.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(back).getNextStartedActivity().getDataString());
        back.findViewById(R.id.btnYes).performClick();
        assertTrue(back.isFinishing());
        // Yes only finishes the screen, without starting another activity.
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkItAlertsAndNoGoesBackHome() {
        // With no active network, the exit screen treats the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Video_Caller_Back_Activity back = backFromHome();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Connect Internet !!!!", shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // Dismissing the alert loads nothing, so the grid never gets an adapter.
        assertNull(((GridView) back.findViewById(R.id.top_chart_gridlist)).getAdapter());

        back.findViewById(R.id.btnNo).performClick();
        assertEquals(Video_Caller_HomeActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }
}
