package Utils;

import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class FileUtility {
    /**
     * Builds a name of the form "mp3-NNN-<base>.mp3", where base is fileName without its extension,
     * with NNN counting up from 000 past the names already in the music folder and padded to three
     * digits. For example, index 7 with "clip.mp4" gives "mp3-007-clip.mp3". fileName must contain
     * a '.', or substring(0, -1) throws.
     */
    public static String getTargetFileName(String sourcePath) {
        final String fileName = new File(sourcePath).getAbsoluteFile().getName();
        // list() returns null when the directory is missing, and Arrays.asList then throws, so the
        // directory has to exist.
        List<String> existingFiles = Arrays.asList(new File(Environment.getExternalStorageDirectory() + "/Video to MP3/music").getAbsoluteFile().list(new FilenameFilter() {

            public boolean accept(File file, String name) {
                return name != null && name.startsWith("mp3-") && name.endsWith(fileName.substring(0, fileName.lastIndexOf(".")) + ".mp3");
            }
        }));
        int index = 0;
        String targetName;
        do {
            targetName = "mp3-" + String.format("%03d", index) + "-" + fileName.substring(0, fileName.lastIndexOf(".")) + ".mp3";
            index++;
        } while (existingFiles.contains(targetName));
        return new File(Environment.getExternalStorageDirectory() + "/Video to MP3/music", targetName).getPath();
    }

    public static String getLong(Cursor cursor) {
        // The cursor's projection must include "_id", or getColumnIndexOrThrow throws
        // IllegalArgumentException.
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
    }

    /**
     * Whole hours, then whole minutes, come out of the remainder. For example, 3,754,000 ms gives
     * 1 h with 154,000 left, 2 min, and leftover 34,000, so the result is "1:2:34".
     */
    public static String convertDuration(long duration) {
        try {
            long hours = duration / 3600000L;
            long remainder = duration - 3600000L * hours;
            long minutes = remainder / 60000L;
            String minuteText = String.valueOf(minutes);
            // Only a zero minute is padded; other minutes print as-is, so 5 stays "5".
            if (minuteText.equals("0")) {
                minuteText = "00";
            }
            // whole seconds of the leftover milliseconds, padded to two digits
            String secondsLeft = String.valueOf((remainder - minutes * 60000L) / 1000L);
            String secondText;
            if (secondsLeft.length() < 2) {
                secondText = "0" + secondsLeft;
            } else {
                secondText = secondsLeft;
            }
            // The hour field appears only when at least one full hour is present.
            if (hours > 0) {
                return hours + ":" + minuteText + ":" + secondText;
            }
            return minuteText + ":" + secondText;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
