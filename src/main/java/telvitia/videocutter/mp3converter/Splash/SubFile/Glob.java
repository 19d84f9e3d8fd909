package telvitia.videocutter.mp3converter.Splash.SubFile;

import java.util.ArrayList;

/**
 * Process-wide values for share texts and the file list of the player dialog.
 */
public class Glob {
    public static String app_name = "Video to MP3";
    public static String app_link = "telvitia.videocutter.mp3converter";
    public static ArrayList<String> fileList = new ArrayList<>();
}
