/*
 * Turns a duration in milliseconds into an "HH:MM:SS" string.
 */
package app.model;

public class TimeFormatter {

    public static String formatDuration(int duration){

        int hour = duration / (1000 * 60 * 60);

        // Whole hours are removed before dividing, so minutes stay in 0 to 59. For example,
        // 3,725,000 becomes hour 1, minutes 2 and seconds 5, which prints as "01:02:05".
        int minutes = (duration - (hour * 1000 * 60 * 60)) / (1000 * 60);

        int seconds = ((duration - (hour * 1000 * 60 * 60)) - (minutes * 1000 * 60)) / 1000;

        return String.format("%02d:%02d:%02d", hour, minutes, seconds);

    }
}
