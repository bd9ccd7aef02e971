/*
 * Click listener that passes the fixed theme index 6 to saveTheme on the theme selection screen it
 * was built with when it is clicked.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

class ThemeSelect6Listener implements View.OnClickListener{

    final Video_Caller_ThemeSelection themeSelection;

    ThemeSelect6Listener(Video_Caller_ThemeSelection themeSelection) {
        this.themeSelection = themeSelection;
    }

    @Override
    public void onClick(View view) {
        themeSelection.saveTheme(6);
    }
}
