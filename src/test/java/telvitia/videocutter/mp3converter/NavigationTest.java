/*
 * Drives the screens reachable from the launcher and home screens by clicking their buttons,
 * checking that each click starts the expected activity, which is then opened in turn. It also
 * checks what home does when created: it makes two storage folders and requests permissions, in
 * order, unless all five are already granted. The back tests check both which activity a back
 * press starts and the flags on that intent.
 */
package telvitia.videocutter.mp3converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import telvitia.videocutter.mp3converter.My_Creation.MyCreationActivity;
import telvitia.videocutter.mp3converter.Splash.Splesh.StartBtnActivity;
import telvitia.videocutter.mp3converter.VideoToMp3.VideoSelection;

public class NavigationTest extends AppTestSupport {

    @Test
    public void launcherButtonsOpenHomeAndMyCreation() throws Exception {
        Activity launcher = Robolectric.setupActivity(StartBtnActivity.class);
        launcher.findViewById(R.id.btn_start).performClick();
        // The intent the click started is passed on to open, so the target screen is also brought
        // up and not only named.
        open(started(launcher, StartActivity.class));
        launcher.findViewById(R.id.btn_my_creation).performClick();
        open(started(launcher, MyCreationActivity.class));
    }

    @Test
    public void homeMakesTheFoldersAndAsksForPermissions() {
        Activity home = Robolectric.setupActivity(StartActivity.class);
        // Both folders sit under external storage in Video to MP3 and must exist as soon as home
        // is created.
        File folder = new File(Environment.getExternalStorageDirectory(), "Video to MP3");
        assertTrue(new File(folder, "music").isDirectory());
        assertTrue(new File(folder, "ringtones").isDirectory());
        // The expected permissions are compared as an array, so the order of the five permissions
        // in the single request matters.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // With every permission already granted, creating home makes no request at all.
        assertNull(shadowOf(Robolectric.setupActivity(StartActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Activity home = Robolectric.setupActivity(StartActivity.class);
        home.findViewById(R.id.videotomp3).performClick();
        open(started(home, VideoSelection.class));
        // The tile with id mycreation opens MainHome, not MyCreationActivity.
        home.findViewById(R.id.mycreation).performClick();
        open(started(home, MainHome.class));
        home.findViewById(R.id.audiocutter).performClick();
        open(started(home, LoadAudioActivity.class));
    }

    @Test
    public void backGoesToTheLauncherFromHomeAndHomeFromMyMusic() {
        Activity home = Robolectric.setupActivity(StartActivity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        started(home, StartBtnActivity.class);

        Activity music = Robolectric.setupActivity(MainHome.class);
        music.onBackPressed();
        // getFlags must equal FLAG_ACTIVITY_CLEAR_TOP alone, so any extra flag on this intent
        // fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(music, StartActivity.class).getFlags());
    }
}
