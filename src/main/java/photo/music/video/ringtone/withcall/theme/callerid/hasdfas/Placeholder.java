/*
 * Declares an empty package-private class with no members.
 */
package photo.music.video.ringtone.withcall.theme.callerid.hasdfas;

class Placeholder {
}
