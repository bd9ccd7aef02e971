/*
 * Drives the incoming-call feature under Robolectric with three shadows. Torch records flash modes
 * and counts cameras held, Telecom counts answered and ended calls, and Clip fixes every video's
 * length. Phone-state broadcasts start the Call_Preview service when video calls are enabled,
 * blink the flash, and stop the service when the call goes off hook or idle. The service shows an
 * overlay with the caller, the theme buttons, a background photo and a looping clip. The home
 * preview drives the flash, and NLService passes posted notifications on as Msg broadcasts. Shadow
 * state is static, so @Before resets it.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import static android.telephony.TelephonyManager.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.act.Video_Caller_HomeActivity;
import photo.music.video.ringtone.withcall.theme.callerid.hasdfas.ContactLoaderTest.Contacts;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {IncomingCallScreenTest.Torch.class, IncomingCallScreenTest.Telecom.class, IncomingCallScreenTest.Clip.class})
public class IncomingCallScreenTest {

    /** Like a real camera, hands out a fresh copy of its parameters; records each flash mode set and counts cameras held. */
    @Implements(Camera.class)
    public static class Torch extends ShadowCamera {
        /**
         * Synchronized because the blinking thread appends while the test thread reads.
         */
        static final List<String> modes = Collections.synchronizedList(new ArrayList<>());
        /**
         * Incremented by open and decremented by release, so 0 means every opened camera was
         * released.
         */
        static final AtomicInteger held = new AtomicInteger();
        @Implementation protected static Camera open() { held.incrementAndGet(); return ShadowCamera.open(); }
        @Implementation protected void release() { held.decrementAndGet(); super.release(); }
        /**
         * The flash mode only reaches the camera through setParameters, which is where each mode
         * is recorded.
         */
        @Implementation protected Camera.Parameters getParameters() { return Camera.getParametersCopy(super.getParameters()); }
        @Implementation protected void setParameters(Camera.Parameters p) { modes.add(p.getFlashMode()); super.setParameters(p); }
    }

    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        static int accepted, ended;
        @Implementation protected void acceptRingingCall() { accepted++; }
        @Implementation public boolean endCall() { ended++; return true; }
    }

    /** Every clip lasts 4 s; a test sets -1, what a video view reports before its clip is prepared. */
    @Implements(VideoView.class)
    public static class Clip extends ShadowVideoView {
        static int duration;
        @Implementation protected int getDuration() { return duration; }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("VIDEO_NAME_SHAREDPRE", 0);
    final String preview = Call_Preview.class.getName();

    // Sends the system phone-state broadcast, then idles once so the receiver runs before the
    // caller checks anything.
    void phone(String state, String number) {
        app.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED)
                .putExtra(EXTRA_STATE, state).putExtra(EXTRA_INCOMING_NUMBER, number));
        idle(0);
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Each call consumes one recorded start; it returns null once none is left.
    String started() {
        Intent i = shadowOf(app).getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Before
    public void callEnded() {
        phone(EXTRA_STATE_OFFHOOK, null); // the receiver keeps the last state across broadcasts
        phone(EXTRA_STATE_IDLE, null);
        // Drains the stop records left by the two broadcasts above, so each test sees only its
        // own.
        while (shadowOf(app).getNextStoppedService() != null) { }
        Torch.modes.clear();
        Torch.held.set(0);
        Clip.duration = 4000;
        Telecom.accepted = Telecom.ended = 0;
    }

    @Test
    public void ringingStartsTheCallScreenAndBlinksTheFlash() throws Exception {
        // Exactly one receiver is declared for phone-state changes.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(ACTION_PHONE_STATE_CHANGED)).size());
        prefs.edit().putBoolean("VIDEO_CHECK_VIDEO_CALL", true).putBoolean("VIDEO_CHECK_FLASHSCREEN", true)
                .putInt("VIDEO_CHECK_SEEKBARV", 3).commit();
        phone(EXTRA_STATE_RINGING, "5551234567");
        assertEquals(preview, started());
        assertEquals("5551234567", prefs.getString("VIDEO_NUMBER_PHONE", null));
        // The flash blinks on a FlashBlinker thread, so the test waits up to 5 s for each one to
        // end before reading the modes.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof FlashBlinker) t.join(5000);
        assertEquals(asList("torch", "off", "torch", "off", "torch", "off"), Torch.modes);

        // A second ringing broadcast while the call is already ringing starts no new service.
        phone(EXTRA_STATE_RINGING, "5551234567");
        assertNull(started());
        phone(EXTRA_STATE_OFFHOOK, null);
        assertEquals(preview, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        phone(EXTRA_STATE_IDLE, null);
        assertEquals(preview, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Each broadcast that opened a camera has released it by now.
        assertEquals(0, Torch.held.get()); // each broadcast's camera is released

        // With video calls turned off, ringing starts nothing.
        prefs.edit().putBoolean("VIDEO_CHECK_VIDEO_CALL", false).commit();
        phone(EXTRA_STATE_RINGING, "5551234567");
        assertNull(started());
    }

    ServiceController<Call_Preview> ring(String number) {
        phone(EXTRA_STATE_RINGING, number);
        // The service is built from the intent the receiver sent, so it sees the same extras.
        return Robolectric.buildService(Call_Preview.class, shadowOf(app).getNextStartedService()).create();
    }

    List<View> overlays() {
        // The shadow window manager lists the views added to the window, which is where the
        // overlay appears.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void overlayShowsTheKnownCallerWithThemeOverThePhoto() throws Exception {
        // The stored number "555-123 4567" must match the incoming "+15551234567" despite the
        // country code, spaces and dash. The name "ann lee" is shown as "Ann lee".
        Contacts.install(new Object[][]{{1, null, "ann lee", "555-123 4567", 11L, "k1"}}, new Object[0][]);
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        // Theme 3 gives the drawables numbered 4. The video path points to a file that does not
        // exist, so the bundled clip plays instead. Fullscreen is not set, so the fullscreen
        // layout stays GONE.
        prefs.edit().putBoolean("VIDEO_CHECK_VIDEO_CALL", true).putInt("VIDEO_THEME_NO", 3)
                .putString("VIDEO_URI_VIDEO", "/sdcard/gone.mp4").putString("VIDEO_PATH", photo.getPath()).commit();
        ring("+15551234567");
        View root = overlays().get(0);
        assertEquals("Ann lee", text(root, R.id.tv_phone_name));
        assertEquals("Mobile", text(root, R.id.tv_type_phone));
        assertEquals(R.drawable.accept_green_4, icon(root, R.id.btn_accept));
        assertEquals(R.drawable.decline_red_4, icon(root, R.id.btn_decline));
        assertEquals(View.GONE, root.findViewById(R.id.rl_video_fullscreen).getVisibility());
        ImageView bg = root.findViewById(R.id.img_background);
        assertEquals(photo.getPath(), shadowOf(((BitmapDrawable) bg.getDrawable()).getBitmap()).getCreatedFromPath());
        VideoView video = root.findViewById(R.id.vv_ringring_no_fullscreen);
        // the bundled clip: ResourceUri's fixed id is res/raw/default_video
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.default_video, shadowOf(video).getVideoURIString());
        // 3900 is near the end of the 4000 ms clip, and after 4000 ms of idling playback has
        // restarted at 0.
        video.seekTo(3900);
        idle(4000); // the whole clip plays again
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void overlayPlaysTheTrimmedVideoFullscreenAndAnswersOrDeclines() throws Exception {
        Contacts.install(new Object[0][], new Object[0][]);
        File clip = File.createTempFile("clip", ".mp4");
        clip.deleteOnExit();
        // The file exists and trimming is on, so only the 1000 to 3000 ms range is played,
        // fullscreen.
        prefs.edit().putBoolean("VIDEO_CHECK_VIDEO_CALL", true).putBoolean("VIDEO_CHECK_FULLSCREEN", true)
                .putString("VIDEO_URI_VIDEO", clip.getPath()).putBoolean("VIDEO_CHECK_DRUCATION", true)
                .putInt("VIDEO_LEFT_DRUCATION", 1000).putInt("VIDEO_RIGHT_DRUCATION", 3000).commit();
        ServiceController<Call_Preview> service = ring("777");
        assertEquals(1, overlays().size());
        View root = overlays().get(0);
        // An unmatched number is shown as the name, with type "Unknown".
        assertEquals("777", text(root, R.id.tv_phone_name));
        assertEquals("Unknown", text(root, R.id.tv_type_phone));
        Video_View video = root.findViewById(R.id.vv_ringring_fullscreen);
        assertEquals(clip.getPath(), shadowOf(video).getVideoURIString());
        // Playback starts at the left bound, 1000.
        assertEquals(1000, video.getCurrentPosition());
        idle(500);
        shadowOf(video).getOnPreparedListener().onPrepared(null); // plays the range again; only this replay stays due
        // The replay falls 2000 ms (3000 - 1000) after prepare, which came at 500 ms, so it is due
        // at 2500. At 2000 the position is untouched; after 500 more it is back at 1000.
        video.seekTo(2900);
        idle(1500);
        assertEquals(2900, video.getCurrentPosition());
        idle(500);
        assertEquals(1000, video.getCurrentPosition());

        root.findViewById(R.id.btn_accept).performClick();
        assertEquals(1, Telecom.accepted);
        // Answering keeps the service running; declining ends the call and stops it.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        root.findViewById(R.id.btn_decline).performClick();
        assertEquals(1, Telecom.ended);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertTrue(overlays().isEmpty());
        video.seekTo(2900);
        idle(5000);
        // After destroy, the overlay is gone and no replay fires, even 5 s later.
        assertEquals(2900, video.getCurrentPosition()); // no replay once the call screen is gone
    }

    @Test
    public void unpreparedClipIsReplayedOnlyOnceItsLengthIsKnown() {
        // -1 is the length reported before a clip is prepared, so no replay interval can be
        // computed.
        Clip.duration = -1;
        // Created without idling the main looper, which a replay posted at once would never leave.
        Robolectric.buildService(Call_Preview.class).get().onCreate();
        prefs.edit().putBoolean("VIDEO_CHECK_FULLSCREEN", true).commit();
        IncomingCallPreview screen = Robolectric.buildActivity(IncomingCallPreview.class).get();
        screen.onCreate(null);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // At most 100 tasks are run. If a replay were posted with an unknown length, the queue
        // would never become idle and the assert below would fail.
        for (int i = 0; i < 100 && !main.isIdle(); i++) main.runOneTask();
        assertTrue(main.isIdle());

        // Once the length is known, prepare schedules the loop: from 3900 the clip is back at 0
        // after 4000 ms.
        Clip.duration = 4000;
        VideoView video = screen.findViewById(R.id.vv_ringring_fullscreen);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(3900);
        idle(4000);
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void homePreviewShowsTheScreenWithSteadyOrBlinkingFlash() throws Exception {
        // At 0 the flash stays on rather than blinking, so a single torch mode is expected.
        prefs.edit().putBoolean("VIDEO_CHECK_FLASHSCREEN", true).putInt("VIDEO_CHECK_SEEKBARV", 0).commit();
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        home.findViewById(R.id.select_preview).performClick();
        Intent open = shadowOf(home).getNextStartedActivity(); // the latest one
        assertEquals(IncomingCallPreview.class.getName(), open.getComponent().getClassName());

        IncomingCallPreview screen = Robolectric.buildActivity(IncomingCallPreview.class, open).setup().get();
        assertEquals(asList("torch"), Torch.modes);
        // Accept finishes the preview, turns the flash off and releases the camera.
        screen.findViewById(R.id.btn_accept).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(asList("torch", "off"), Torch.modes);
        assertEquals(0, Torch.held.get());

        Torch.modes.clear(); // closed without Back, as the system may do
        // Destroying the preview alone also turns the flash off and releases the camera.
        Robolectric.buildActivity(IncomingCallPreview.class, open).setup().destroy();
        assertEquals(asList("torch", "off"), Torch.modes);
        assertEquals(0, Torch.held.get());

        // At 90 the flash blinks instead, on the thread held in flashThread.
        prefs.edit().putInt("VIDEO_CHECK_SEEKBARV", 90).commit();
        Torch.modes.clear();
        screen = Robolectric.buildActivity(IncomingCallPreview.class, open).setup().get();
        Thread blinker = screen.flashThread;
        // Waits up to about 5 s for at least two on/off pairs before declining.
        for (int i = 0; i < 500 && Torch.modes.size() < 4; i++) Thread.sleep(10);
        screen.findViewById(R.id.btn_decline).performClick();
        assertTrue(screen.isFinishing());
        blinker.join(2000);
        // Decline stops the blinking thread. It releases the camera and leaves the flash off.
        assertFalse(blinker.isAlive());
        assertEquals(0, Torch.held.get());
        assertEquals(asList("torch", "off", "torch", "off"), Torch.modes.subList(0, 4));
        assertEquals("off", Torch.modes.get(Torch.modes.size() - 1));
    }

    @Test
    public void postedNotificationIsHandedOnAsMsg() {
        // The manifest must resolve NLService for the listener binding intent, guarded by the bind
        // permission.
        Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        ResolveInfo listener = app.getPackageManager().queryIntentServices(bind, 0).get(0);
        assertEquals(NLService.class.getName(), listener.serviceInfo.name);
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", listener.serviceInfo.permission);

        List<String> packages = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { packages.add(i.getStringExtra("package")); }
        }, new IntentFilter("Msg"), Context.RECEIVER_NOT_EXPORTED);
        NLService service = Robolectric.setupService(NLService.class);
        // A notification posted by another package must come back as a Msg broadcast whose
        // "package" extra names that package.
        service.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 1, null,
                Process.myUid(), 0, new Notification(), Process.myUserHandle(), null, 0L));
        idle(0);
        assertEquals(asList("com.example.chat"), packages);
    }
}
