package telvitia.videocutter.mp3converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import Utils.ArryListView;

import standin.MediaStandIn;

/** Registers the host's media stand-ins and helps open the app's screens as the system would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void registerHost() {
        MediaStandIn.register();
    }

    /** A file of size bytes under the external storage root, its folders made. */
    protected static File file(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** An audio row of the media database for file, with duration ms when not null. */
    protected static Uri audioRow(File file, Long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Audio.Media.SIZE, 1500);
        values.put(MediaStore.Audio.Media.ALBUM_ID, 7);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    protected static int count(Uri table) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null).getCount();
    }

    /** The Intent that from started last, checked to name the screen expected. */
    protected static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that intent names, as the system would, and draws it. */
    protected static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Checks that the parallel ArryListView lists hold just the one entry given. */
    protected static void assertOneEntry(String path, String name, String size, String time) {
        assertEquals(Arrays.asList(7L), ArryListView.AlbumId);
        assertEquals(Arrays.asList(path), ArryListView.PATH);
        assertEquals(Arrays.asList(name), ArryListView.Name);
        assertEquals(Arrays.asList(size), ArryListView.Size);
        assertEquals(Arrays.asList(time), ArryListView.Time);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
