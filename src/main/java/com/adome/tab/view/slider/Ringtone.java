/*
 * Reuses Music's tab with two hooks swapped. folder() points the list at the ringtones folder.
 * adapter() builds a MyRingToneAdpt and stores it in MyRingToneAdpt.ringtone, so that class's
 * DeleteIntent acts on these rows.
 */
package com.adome.tab.view.slider;

import android.content.Context;
import android.widget.BaseAdapter;

import com.my.adpter.view.MyRingToneAdpt;

import telvitia.videocutter.mp3converter.MainHome;

import java.util.ArrayList;

/**
 * The ringtones tab: Music's list over the ringtones folder, with the ringtone popup.
 */
public class Ringtone extends Music {

    public static Ringtone newInstance(int position, Context context) {
        return new Ringtone();
    }

    @Override
    protected String folder() {
        return "/ringtones";
    }

    @Override
    protected BaseAdapter adapter(MainHome home, ArrayList<String> paths) {
        return MyRingToneAdpt.ringtone = new MyRingToneAdpt(home, paths);
    }
}
