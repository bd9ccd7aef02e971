package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

/**
 * Same as the option 7 listener, but saves theme number 8.
 */
class ThemeOption8ClickListener implements View.OnClickListener {
    final Video_Caller_ThemeSelection selection;

    ThemeOption8ClickListener(Video_Caller_ThemeSelection activity) {
        this.selection = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.selection.saveTheme(8);
    }
}
