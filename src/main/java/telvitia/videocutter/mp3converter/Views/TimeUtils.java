package telvitia.videocutter.mp3converter.Views;

import android.os.Environment;

import telvitia.videocutter.mp3converter.AudioCutter.SubFile.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeUtils {

    /**
     * The text between the first open and the close after it, or null when either is missing.
     */
    public static String substringBetween(String str, String open, String close) {
        int start = str.indexOf(open);
        if (start < 0) {
            return null;
        }
        int end = str.indexOf(close, start + open.length());
        return end < 0 ? null : str.substring(start + open.length(), end);
    }

    public static String milliSecondsToTimer(long milliseconds) {
        return new Utilities().milliSecondsToTimer(milliseconds);
    }

    /**
     * The paths of the files in the external storage folder, sorted by name so that every call
     * gives the same order. A missing folder gives an empty list.
     */
    public static List<String> listAllVideo(String folder) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory() + folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }
}
