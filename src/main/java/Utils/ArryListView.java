/*
 * Holds static lists and metadata strings shared across the process by any code that names the
 * class. The lists start empty, and the six Meta_ strings stay null until some caller assigns
 * them.
 */
package Utils;

import java.util.ArrayList;

public class ArryListView {
    public static ArrayList<Long> AlbumId = new ArrayList<>();
    public static String Meta_Album;
    public static String Meta_Artist;
    public static String Meta_File_path;
    public static String Meta_Genere;
    public static String Meta_Title;
    public static String Meta_Year;
    public static ArrayList<String> Name = new ArrayList<>();
    public static ArrayList<String> PATH = new ArrayList<>();
    public static ArrayList<String> Size = new ArrayList<>();
    public static ArrayList<String> Time = new ArrayList<>();
    public static ArrayList<Integer> isSelected = new ArrayList<>();
}
