/*
 * Keeps the selection screen given at construction; each click ignores which view fired and passes
 * the constant 9 to saveTheme.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

/**
 * Click handler that stores theme number 9 through saveTheme.
 */
class ThemeSelect9Listener implements View.OnClickListener {
    final Video_Caller_ThemeSelection selection;
    ThemeSelect9Listener(Video_Caller_ThemeSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        this.selection.saveTheme(9);
    }
}
