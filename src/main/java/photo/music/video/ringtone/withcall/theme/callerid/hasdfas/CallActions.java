/*
 * Static helpers that look up the TelecomManager system service from the given Context on each
 * call and ask it to answer or end the ringing call; no state is kept between calls.
 */
package photo.music.video.ringtone.withcall.theme.callerid.hasdfas;

import android.content.Context;
import android.telecom.TelecomManager;

/**
 * Answers or ends the ringing call through TelecomManager (needs ANSWER_PHONE_CALLS).
 */
public class CallActions {

    public static void acceptCall(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        telecomManager.acceptRingingCall();
    }

    public static void endCall(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        telecomManager.endCall();
    }
}
