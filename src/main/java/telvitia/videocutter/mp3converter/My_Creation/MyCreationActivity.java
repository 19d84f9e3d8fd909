package telvitia.videocutter.mp3converter.My_Creation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import telvitia.videocutter.mp3converter.Adapter_new.SavedVideoAdapter;
import telvitia.videocutter.mp3converter.R;
import telvitia.videocutter.mp3converter.Views.TimeUtils;

import java.util.ArrayList;

/**
 * Lists the saved files of "/Video to MP3/music" through SavedVideoAdapter.
 */
public class MyCreationActivity extends AppCompatActivity {
    /**
     * Set when a row's play button hands its file to a player.
     */
    public static boolean clickCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ListView list = findViewById(R.id.list);
        list.setAdapter(new SavedVideoAdapter(this, new ArrayList<>(TimeUtils.listAllVideo("/Video to MP3/music"))));
    }
}
