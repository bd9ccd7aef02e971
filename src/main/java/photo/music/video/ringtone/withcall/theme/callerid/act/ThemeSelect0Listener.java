/*
 * Click listener that passes the fixed theme index 0 to saveTheme on the theme selection screen it
 * was built with.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

class ThemeSelect0Listener implements View.OnClickListener {
    final Video_Caller_ThemeSelection selection;
    ThemeSelect0Listener(Video_Caller_ThemeSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        this.selection.saveTheme(0);
    }
}
