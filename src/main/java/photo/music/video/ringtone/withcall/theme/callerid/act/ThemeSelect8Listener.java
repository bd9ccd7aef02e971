/*
 * Holds the selection screen it was built with, and on each click passes the fixed number 8 to its
 * saveTheme.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

/**
 * Same as ThemeSelect7Listener, but saves theme number 8.
 */
class ThemeSelect8Listener implements View.OnClickListener {
    final Video_Caller_ThemeSelection selection;

    ThemeSelect8Listener(Video_Caller_ThemeSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View v) {
        this.selection.saveTheme(8);
    }
}
