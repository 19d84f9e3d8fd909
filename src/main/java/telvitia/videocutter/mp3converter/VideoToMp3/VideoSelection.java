/*
 * Queries the media database for the file path of every video, keeps the files still on disk, and
 * shows their file names in a plain list. paths and names are filled in the same step, so a row's
 * position indexes both. A tap sends that path to VideoConvert as the filename extra.
 */
package telvitia.videocutter.mp3converter.VideoToMp3;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import telvitia.videocutter.mp3converter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's videos whose files exist; a tap hands the video to VideoConvert.
 */
public class VideoSelection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        final ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        // query can return null; the list then stays empty instead of failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                // Rows whose file has been deleted are skipped, so only files present when the
                // screen opens are listed.
                if (file.exists()) {
                    paths.add(file.getPath());
                    names.add(file.getName());
                }
            }
            cursor.close();
        }

        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(VideoSelection.this, VideoConvert.class);
                in.putExtra("filename", paths.get(position));
                in.putExtra("was_get_content_intent", "true");
                startActivity(in);
            }
        });
    }
}
