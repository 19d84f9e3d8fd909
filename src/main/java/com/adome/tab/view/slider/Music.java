package com.adome.tab.view.slider;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.my.adpter.view.MyMusicAdpt;

import telvitia.videocutter.mp3converter.MainHome;
import telvitia.videocutter.mp3converter.R;
import telvitia.videocutter.mp3converter.Views.TimeUtils;

import java.util.ArrayList;

/**
 * The "My Music" tab: the files of the app folder's music folder, one row each.
 */
public class Music extends Fragment {

    public static Music newInstance(int position, Context context) {
        return new Music();
    }

    /**
     * The folder under the app folder whose files this tab lists.
     */
    protected String folder() {
        return "/music";
    }

    /**
     * Builds the rows' adapter and publishes it for MyMusicAdpt.DeleteIntent.
     */
    protected BaseAdapter adapter(MainHome home, ArrayList<String> paths) {
        return MyMusicAdpt.music = new MyMusicAdpt(home, paths);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.activity_list, container, false);
        String folder = "/" + getString(R.string.folder_name) + folder();
        list.setAdapter(adapter((MainHome) getActivity(), new ArrayList<>(TimeUtils.listAllVideo(folder))));
        return list;
    }
}
