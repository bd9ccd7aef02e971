package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

/**
 * Click handler that saves theme number 7 through the owning selection screen.
 */
class ThemeOption7ClickListener implements View.OnClickListener {
    final Video_Caller_ThemeSelection selection;

    ThemeOption7ClickListener(Video_Caller_ThemeSelection activity) {
        this.selection = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.selection.saveTheme(7);
    }
}
