package photo.music.video.ringtone.withcall.theme.callerid.switchbu;

/**
 * Told when the user taps a LabeledSwitch; not called by LabeledSwitch.setOn.
 */
public interface SwitchToggleListener {

    // isOn is the state after the tap
    void onToggled(LabeledSwitch labeledSwitch, boolean isOn);
}
