// Stand-in for the support library's NotificationManagerCompat: reads the enabled notification listeners.
package android.support.v4.app;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public class NotificationManagerCompat {
    private NotificationManagerCompat() {
    }

    // The setting holds flattened ComponentNames separated by ':'.
    public static Set<String> getEnabledListenerPackages(Context context) {
        // This stub parses the setting anew on each call; the support library caches the set until
        // the setting string changes.
        Set<String> packages = new HashSet<>();
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (listeners != null) {
            for (String flattened : listeners.split(":")) {
                ComponentName component = ComponentName.unflattenFromString(flattened);
                if (component != null) {
                    packages.add(component.getPackageName());
                }
            }
        }
        return packages;
    }
}
