/*
 * Holds twelve public static lists that live as long as the process and are shared by any code
 * that names the class. They start empty, and nothing here fills, clears or synchronises them, so
 * every caller sees and changes the same contents.
 */
package Utils;

import java.util.ArrayList;

public class ArrayBounder {
    public static ArrayList<String> alllist = new ArrayList<>();
    public static ArrayList<String> common = new ArrayList<>();
    public static ArrayList<String> custome = new ArrayList<>();
    public static ArrayList<String> filesize = new ArrayList<>();
    public static ArrayList<Integer> isSelected = new ArrayList<>();
    public static ArrayList<String> mainimage = new ArrayList<>();
    public static ArrayList<String> mainsize = new ArrayList<>();
    public static ArrayList<String> mainviewpath = new ArrayList<>();
    public static ArrayList<String> maytime = new ArrayList<>();
    public static ArrayList<Long> minid = new ArrayList<>();
    public static ArrayList<String> mtnae = new ArrayList<>();
    public static ArrayList<String> screen = new ArrayList<>();
}
