/*
 * Runs the video-to-MP3 flow end to end: a real clip from the test resources is converted, its MP3
 * is checked with JAVE's MultimediaObject, and its media row is matched against the player's share
 * Uri. Each conversion goes through convert, which builds VideoConvert with the file path as the
 * filename extra and then polls until the activity finishes. A second run of the same clip checks
 * that output names count up, and a text file named as an mp4 checks the failure path. The
 * selection test seeds two video rows to check that only files present on disk are listed.
 */
package telvitia.videocutter.mp3converter.VideoToMp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import telvitia.videocutter.mp3converter.AppTestSupport;
import telvitia.videocutter.mp3converter.R;
import ws.schild.jave.MultimediaObject;

public class ConvertTest extends AppTestSupport {
    /**
     * The Video to MP3/music folder under external storage, where converted files must land. It is
     * created before each test so that music.list() returns an array even when nothing was
     * written.
     */
    private File music;

    @Before
    public void makeMusicFolder() {
        music = new File(Environment.getExternalStorageDirectory(), "Video to MP3/music");
        music.mkdirs();
    }

    /** Runs VideoConvert on source until it has started the player or closed. */
    private Activity convert(File source) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoConvert.class).putExtra("filename", source.getPath());
        Activity convert = Robolectric.buildActivity(VideoConvert.class, intent).setup().get();
        // Sleeps 100 ms and idles the main looper up to 600 times, about 60 s, so work posted back
        // to the main thread gets to run. If the activity never finishes, the loop gives up and
        // the caller's assertions fail.
        for (int i = 0; i < 600 && !convert.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        return convert;
    }

    @Test
    public void aVideosSoundBecomesNumberedMp3sThatOpenInThePlayer() throws Exception {
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/clip.mp4")) {
            Files.copy(in, clip.toPath());
        }

        Intent play = shadowOf(convert(clip)).getNextStartedActivity();
        // Outputs are named mp3-NNN-<video name>.mp3 with a three-digit counter that starts at
        // 000.
        File first = new File(music, "mp3-000-clip.mp3");
        assertEquals(PlayerView.class.getName(), play.getComponent().getClassName());
        assertEquals(first.getPath(), play.getStringExtra("song"));
        assertEquals("mp3", new MultimediaObject(first).getInfo().getFormat());
        // JAVE reports duration in milliseconds, so this asserts more than half a second of audio.
        assertTrue(new MultimediaObject(first).getInfo().getDuration() > 500);
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{first.getPath()}, null)) {
            assertTrue(row.moveToFirst());
            // open(play) brings the player up from the captured intent so that its shareuri can be
            // compared with the Uri built from the media row's _id.
            assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getLong(0)), ((PlayerView) open(play)).shareuri);
        }

        // Converting the same clip again takes the next number, 001, and leaves 000 in place.
        assertEquals(new File(music, "mp3-001-clip.mp3").getPath(), shadowOf(convert(clip)).getNextStartedActivity().getStringExtra("song"));
        String[] names = music.list();
        Arrays.sort(names);
        assertArrayEquals(new String[]{"mp3-000-clip.mp3", "mp3-001-clip.mp3"}, names);
    }

    @Test
    public void aFileThatIsNoVideoShowsAToastAndWritesNoMp3() throws Exception {
        // The file is created empty and then filled with text, so it exists but holds no video.
        File bad = file("Movies/notes.mp4", 0);
        Files.write(bad.toPath(), "just text".getBytes());
        assertNull(shadowOf(convert(bad)).getNextStartedActivity());
        assertEquals("Could not convert notes.mp4", ShadowToast.getTextOfLatestToast());
        // The failed run leaves the music folder empty, so no partial MP3 is kept.
        assertEquals(0, music.list().length);
    }

    @Test
    public void selectionListsExistingVideosAndHandsTheTappedOneOn() throws Exception {
        File clip = file("Movies/a.mp4", 10);
        // gone.mp4 gets a media row but no file on disk, so the list must skip rows whose file is
        // absent.
        for (String path : new String[]{new File(clip.getParent(), "gone.mp4").getPath(), clip.getPath()}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, path);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        Activity selection = Robolectric.setupActivity(VideoSelection.class);
        ListView list = selection.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        // Items are bare file names; the full path travels only in the intent extra.
        assertEquals("a.mp4", list.getItemAtPosition(0));

        shadowOf(list).performItemClick(0);
        Intent convert = shadowOf(selection).getNextStartedActivity();
        assertEquals(VideoConvert.class.getName(), convert.getComponent().getClassName());
        assertEquals(clip.getPath(), convert.getStringExtra("filename"));
        // The extra is the string "true", not a boolean, so it is read with getStringExtra.
        assertEquals("true", convert.getStringExtra("was_get_content_intent"));
    }
}
