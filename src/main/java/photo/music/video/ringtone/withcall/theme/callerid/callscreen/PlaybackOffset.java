/*
 * Holds horizontal and vertical offsets written through setters. Every field starts at zero.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

public class PlaybackOffset {
    private int horizontalOffset = 0;
    private int verticalOffset = 0;
    private int baseOffset = 0;

    public void setHorizontalOffset(int offset) {
        this.horizontalOffset = offset;
    }

    public void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
    }
}
