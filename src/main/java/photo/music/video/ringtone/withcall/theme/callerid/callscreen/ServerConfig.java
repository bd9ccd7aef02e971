/*
 * Holds static strings, a URL prefix and domain plus page names and PHP paths, that other code can
 * combine into server addresses.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

public class ServerConfig {
    public static String urlPrefix = "http://www";
    public static String domain = "videocaller.example";

    public static String appTag = "PhotoMusicVideoCallerID";

    public static String exitPageName = "MusicExit";
    public static String popularPageName = "MusicPopular";

    public static String exitPagePath = "videocallerexit.php";
    public static String popularPagePath = "videocallerpopular.php";
}
