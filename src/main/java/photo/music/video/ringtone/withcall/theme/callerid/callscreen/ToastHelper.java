package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Short messages: a Toast where a Context is at hand, the log otherwise.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message) {
        Log.d("ToastHelper", message);
    }
}
