package telvitia.videocutter.mp3converter.AudioCutter.SubFile;

/**
 * Conversions between milliseconds, "m:ss" text and a 0-100 percentage.
 */
public class Utilities {

    /**
     * For example, 65,000 ms gives "1:05"; an hour or more puts the hours in front: "1:01:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / 3600000;
        long minutes = milliseconds % 3600000 / 60000;
        long seconds = milliseconds % 60000 / 1000;
        String secondsText = String.format("%02d", seconds);
        return hours > 0 ? hours + ":" + String.format("%02d", minutes) + ":" + secondsText : minutes + ":" + secondsText;
    }

    /**
     * The share of totalDuration that currentDuration has reached, from 0 to 100.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        return (int) (currentDuration * 100.0 / totalDuration);
    }

    /**
     * The position in milliseconds that a progress of 0-100 stands for.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
