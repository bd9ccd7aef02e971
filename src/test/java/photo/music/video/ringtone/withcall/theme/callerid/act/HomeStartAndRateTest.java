/*
 * The tests check what the home screen does on start and when the rate button is pressed. While
 * notification access is missing, home starts the notification-listener settings screen with
 * request code 555 again after each return. Once access is present, it shows the auto-start dialog
 * instead; that dialog stores the skip box as a string and opens a settings screen chosen by
 * manufacturer. The rate button tries a market URI first, then a Play Store web URI, then shows a
 * toast.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.NLService;

@RunWith(RobolectricTestRunner.class)
public class HomeStartAndRateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void grantNotificationAccess() {
        // Writes the flattened NLService component into enabled_notification_listeners, the secure
        // setting where Android keeps notification-listener grants.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NLService.class).flattenToString());
    }

    @Test
    public void notificationAccessIsAskedUntilGrantedThenAutoStartDialogFollows() {
        // The vivo brand leads to the vivo auto-start screen checked further down.
        ShadowBuild.setBrand("vivo");
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, asked.intent.getAction());
        assertEquals(555, asked.requestCode);

        // Coming back without access makes home ask again with the same request code.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(555, asked.requestCode);
        // The dialog count is taken before the grant, so the last check can tell whether the later
        // 555 result adds a dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        grantNotificationAccess();
        // Now that access is present, the return shows the auto-start dialog and starts no further
        // settings screen.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
        dialog.findViewById(R.id.tvallow).performClick();
        assertFalse(dialog.isShowing());
        // A ticked skip box is stored under skipMessage in the auto preferences as the string
        // checked.
        assertEquals("checked", app.getSharedPreferences("auto", 0).getString("skipMessage", null));
        assertEquals(new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                shadowOf(home).getNextStartedActivity().getComponent());

        // With the box stored as checked, another 555 result must not show the auto-start dialog
        // again, so the count stays at the one dialog added after the grant.
        shadowOf(home).callOnActivityResult(555, Activity.RESULT_CANCELED, null);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void autoStartDialogGoesByManufacturerForXiaomiAndStoresAnUntickedBox() {
        grantNotificationAccess();
        ShadowBuild.setBrand("Xiaomi");
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        home.showAutoStartDialog();
        // With only the brand set to Xiaomi, showAutoStartDialog shows no dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // With the manufacturer set to Xiaomi, the dialog appears even under the Redmi brand.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Redmi");
        home.showAutoStartDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvallow).performClick();
        // Leaving the box unticked stores the string NOT checked.
        assertEquals("NOT checked", app.getSharedPreferences("auto", 0).getString("skipMessage", null));
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensStorePageElseWebPageElseToasts() {
        grantNotificationAccess();
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        String page = "details?id=" + app.getPackageName();
        home.findViewById(R.id.rate).performClick();
        // While activities are not checked, the market intent counts as started even though no
        // store is installed.
        assertEquals("market://" + page, shadowOf(home).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // market URI fails. With no web handler registered either, the toast is shown.
        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.rate).performClick();
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + page));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // Registering a browser for the web URI lets the fallback succeed while the market URI
        // still fails.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.rate).performClick();
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}
