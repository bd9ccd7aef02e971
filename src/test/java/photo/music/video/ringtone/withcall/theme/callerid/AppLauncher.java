/*
 * The test drives a full start-up in one JVM. MoreAppsServer is started with 0, and the app's
 * server config is pointed at the port it reports. The splash is then built, its last permission
 * request is granted, and the main looper's virtual clock is advanced. The first started activity
 * that is not a permission screen is built from its own intent and inspected. printTexts walks the
 * view tree depth-first and skips hidden branches.
 */
package photo.music.video.ringtone.withcall.theme.callerid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import moreapps.MoreAppsServer;
import photo.music.video.ringtone.withcall.theme.callerid.act.SplashActivity;

/**
 * Starts the app the way the phone does, under Robolectric: SplashActivity first, its permission
 * request granted as a user would, the splash's fallback delay let pass. Then prints the activity
 * showing, its visible texts, and saves a screenshot. Run: see README ("Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MoreAppsServer.pointServerConfigAt(MoreAppsServer.port(MoreAppsServer.start(0)));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // The result array is all zeros, which is PackageManager.PERMISSION_GRANTED, so the
            // splash sees every requested permission as granted.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        // Advancing ten seconds of virtual main-looper time runs every post that falls due in that
        // span, the splash's fallback delay included, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records the permission requests as started intents, so these are skipped; if
        // no other intent is left, next is null and the lookup below throws.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The recorded component name is turned into a class so that the same screen can be built
        // with the splash's intent, extras included.
        Class<? extends Activity> shown = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(shown, next).setup().get();
        // Runs anything the new activity posted during setup, such as dialogs, before its views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Activity showing: " + activity.getClass().getName());
        System.out.println("Texts visible:");
        printTexts(root);
        // Only the most recent dialog is looked at, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The bitmap is sized from the decor view after setup; a width or height of zero would
        // make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screenshot-home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // A TextView with text prints that text. Anything else, an empty TextView included, prints
        // its content description in brackets when there is one. Children are visited in order in
        // both cases.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
