/*
 * A plain holder for one listed app's name, package name and icon string, with a getter and setter
 * for each, plus one list shared by the whole class that setAppList replaces.
 */
package photo.music.video.ringtone.withcall.theme.callerid.switchbu;

import java.util.ArrayList;

/**
 * One app of the more-apps lists: its name, package name and icon URL.
 */
public class AppInfo {
    /**
     * The list is shared across all instances, and setAppList is the only code here that writes
     * it.
     */
    private static ArrayList<AppInfo> appList = new ArrayList<>();

    private String name;
    private String packageName;
    private String icon;

    public static void setAppList(ArrayList<AppInfo> apps) {
        // The caller's list object is stored as is, not copied, so later changes the caller makes
        // to it show here; a null argument is stored too.
        appList = apps;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
