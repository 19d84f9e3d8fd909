/*
 * Backs a list of file paths with rows that show each file's name. A tap on a row hands the path
 * to MainHome.ViewPlay, and the More button goes through openMenu, which a subclass overrides to
 * show a different popup. The static field lets MainHome's popup reach the live adapter through
 * DeleteIntent, which removes the file and its row.
 */
package com.my.adpter.view;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import telvitia.videocutter.mp3converter.MainHome;
import telvitia.videocutter.mp3converter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The rows of the "My Music" tab: a tap plays the file, "More" opens MainHome's popup for it.
 */
public class MyMusicAdpt extends BaseAdapter {
    /**
     * The adapter on screen, which DeleteIntent acts on.
     */
    public static MyMusicAdpt music;
    protected final MainHome home;
    private final ArrayList<String> paths;

    public MyMusicAdpt(MainHome home, ArrayList<String> paths) {
        this.home = home;
        this.paths = paths;
    }

    /**
     * Acts on whichever adapter was last stored in music; position must still index the same path.
     */
    public static void DeleteIntent(String path, int position) {
        music.delete(path, position);
    }

    /**
     * Deletes the file, drops its row and redraws the list.
     */
    protected void delete(String path, int position) {
        new File(path).delete();
        // Removes by index, not by value, so position must match the path passed in;
        // notifyDataSetChanged then redraws the ListView with one row fewer.
        paths.remove(position);
        notifyDataSetChanged();
    }

    protected void openMenu(View v, Uri uri, String path, int position) {
        home.openpopMenu(v, uri, path, position);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so both click listeners are set again on every call to point
        // at this position's path.
        final View row = convertView != null ? convertView
                : LayoutInflater.from(home).inflate(R.layout.music_list_item, parent, false);
        final String path = paths.get(position);
        ((TextView) row.findViewById(R.id.music_name)).setText(new File(path).getName());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.ViewPlay(path);
            }
        });
        row.findViewById(R.id.music_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu(v, Uri.fromFile(new File(path)), path, position);
            }
        });
        return row;
    }
}
