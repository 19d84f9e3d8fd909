/*
 * Home screen of the app. It goes full screen, asks on API 23 and above for storage and network
 * permissions, and makes sure an app folder with music and ringtones subfolders exists on external
 * storage. The folders are created both in onCreate and again when the permission result arrives.
 * Three image buttons open other screens, and two of them first set static flags that stay true
 * for the rest of the process. Pressing back leaves this screen and opens StartBtnActivity.
 */
package telvitia.videocutter.mp3converter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import telvitia.videocutter.mp3converter.Splash.Splesh.StartBtnActivity;
import telvitia.videocutter.mp3converter.VideoToMp3.VideoSelection;

import java.io.File;

public class StartActivity extends AppCompatActivity implements View.OnClickListener  {
    public ImageView videotomp3, mycreation, audiocutter, videocutter;
    /**
     * These are static, so each stays true once its button is pressed until the process ends;
     * fourthfb is never set here.
     */
    public static boolean secondfb ,thirdfb,fourthfb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Sets the window to full screen after the content view is in place.
        getWindow().setFlags((WindowManager.LayoutParams.FLAG_FULLSCREEN), WindowManager
                .LayoutParams.FLAG_FULLSCREEN);

        //Ask Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The request fires if any one of the five permissions is missing and asks for all
            // five again. It returns at once, so the folder creation below runs before the user
            // has answered. The result arrives under request code 10, and the folders are made
            // again then.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE) !=
                            PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(StartActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE}, 10);
            }
        }


        // Each method builds its own path from the external storage root and the folder_name
        // string, for example <root>/<folder_name>/music. Because mkdirs creates any missing
        // parents, each call works alone, so the order is not required. Without storage permission
        // mkdirs simply returns false.
        Create_Folder();
        Create_Music();
        Create_Ring();

        bind();
    }



    private void bind() {
        videotomp3 = findViewById(R.id.videotomp3);
        videotomp3.setOnClickListener(this);
        mycreation = findViewById(R.id.mycreation);
        mycreation.setOnClickListener(this);
        audiocutter = findViewById(R.id.audiocutter);
        audiocutter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // videocutter is declared but never bound, so only these three ids reach the switch; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.videotomp3:
                secondfb = true;
                startActivity(new Intent(getApplicationContext(), VideoSelection.class));
                break;
            case R.id.mycreation:
                startActivity(new Intent(getApplicationContext(), MainHome.class));
                break;
            case R.id.audiocutter:
                thirdfb = true;
                startActivity(new Intent(this, LoadAudioActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The folders are attempted whatever the user chose. If storage was denied, mkdirs fails
        // quietly again.
        if (requestCode == 10) {
            Create_Folder();
            Create_Music();
            Create_Ring();
        }
    }

    public void Create_Folder() {
        String DirPath = String.valueOf(Environment.getExternalStorageDirectory());
        String ProjDirPath = getResources().getString(R.string.folder_name);

        // The folder is created only when missing, so repeated calls from onCreate and from the
        // permission result do nothing once it exists.
        File file = new File(DirPath + "/" + ProjDirPath);
        if (!file.exists())
            file.mkdirs();
    }

    public void Create_Music() {
        String DirPath = String.valueOf(Environment.getExternalStorageDirectory());
        String ProjDirPath = getResources().getString(R.string.folder_name);

        File file = new File(DirPath + "/" + ProjDirPath + "/music");
        if (!file.exists())
            file.mkdirs();
    }

    public void Create_Ring() {
        String DirPath = String.valueOf(Environment.getExternalStorageDirectory());
        String ProjDirPath = getResources().getString(R.string.folder_name);

        File file = new File(DirPath + "/" + ProjDirPath + "/ringtones");
        if (!file.exists())
            file.mkdirs();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen, and StartBtnActivity is then started in
        // its place.
        super.onBackPressed();
        startActivity(new Intent(this, StartBtnActivity.class));
    }
}
