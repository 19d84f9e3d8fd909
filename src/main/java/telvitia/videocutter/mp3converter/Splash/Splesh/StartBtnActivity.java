/*
 * Shows the start-button layout and wires its two buttons to explicit Intents. One opens
 * StartActivity; the other opens MyCreationActivity, which lists the files in the app's music
 * folder. The screen never calls finish, so it stays beneath either one.
 */
package telvitia.videocutter.mp3converter.Splash.Splesh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import telvitia.videocutter.mp3converter.My_Creation.MyCreationActivity;
import telvitia.videocutter.mp3converter.R;
import telvitia.videocutter.mp3converter.StartActivity;

/**
 * The launcher screen: Start opens the home screen with the feature tiles, My Creation the saved
 * files.
 */
public class StartBtnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_btn);

        // StartBtnActivity.this is needed because inside the listener plain this is the
        // OnClickListener, not a Context.
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartBtnActivity.this, StartActivity.class));
            }
        });
        findViewById(R.id.btn_my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartBtnActivity.this, MyCreationActivity.class));
            }
        });
    }
}
