package com.my.adpter.view;

import android.net.Uri;
import android.view.View;

import telvitia.videocutter.mp3converter.MainHome;

import java.util.ArrayList;

/**
 * The rows of the ringtones tab: MyMusicAdpt's rows with MainHome's ringtone popup.
 */
public class MyRingToneAdpt extends MyMusicAdpt {
    /**
     * The adapter on screen, which DeleteIntent acts on.
     */
    public static MyRingToneAdpt ringtone;

    public MyRingToneAdpt(MainHome home, ArrayList<String> paths) {
        super(home, paths);
    }

    public static void DeleteIntent(String path, int position) {
        ringtone.delete(path, position);
    }

    @Override
    protected void openMenu(View v, Uri uri, String path, int position) {
        home.open_Ringtone(v, uri, path, position);
    }
}
