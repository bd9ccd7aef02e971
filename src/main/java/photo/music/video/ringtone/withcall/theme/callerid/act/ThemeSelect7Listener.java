/*
 * Click handler for one theme tile that passes the fixed theme number 7 to the selection screen's
 * saveTheme.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

class ThemeSelect7Listener implements View.OnClickListener {
    final Video_Caller_ThemeSelection selection;

    ThemeSelect7Listener(Video_Caller_ThemeSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View v) {
        this.selection.saveTheme(7);
    }
}
