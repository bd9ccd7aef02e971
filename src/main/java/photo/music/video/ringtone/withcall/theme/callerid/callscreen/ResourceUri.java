/*
 * Builds an android.resource URI for a fixed resource id inside this app's package.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.content.Context;

public class ResourceUri {
    public static String getResourceUri(Context context) {
        return "android.resource://" + context.getPackageName() + "/2131361792";
    }
}
