package telvitia.videocutter.mp3converter.VideoToMp3;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import Utils.FileUtility;
import telvitia.videocutter.mp3converter.R;
import ws.schild.jave.Encoder;
import ws.schild.jave.MultimediaObject;
import ws.schild.jave.encode.AudioAttributes;
import ws.schild.jave.encode.EncodingAttributes;

import java.io.File;

/**
 * Converts the sound of the file in the "filename" extra to an MP3 in the music folder, off the
 * UI thread, has the media scanner add it to the media database, then shows it in PlayerView.
 * A file that can't be converted leaves no MP3 behind: a Toast tells so and the screen closes.
 */
public class VideoConvert extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_convert);

        final File source = new File(getIntent().getStringExtra("filename"));
        final File target = new File(FileUtility.getTargetFileName(source.getPath()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EncodingAttributes attributes = new EncodingAttributes();
                    attributes.setOutputFormat("mp3");
                    attributes.setAudioAttributes(new AudioAttributes().setCodec("libmp3lame"));
                    new Encoder().encode(new MultimediaObject(source), target, attributes);
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{target.getPath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent play = new Intent(VideoConvert.this, PlayerView.class);
                                    play.putExtra("song", target.getPath());
                                    startActivity(play);
                                    finish();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    target.delete();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Could not convert " + source.getName(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        }).start();
    }
}
