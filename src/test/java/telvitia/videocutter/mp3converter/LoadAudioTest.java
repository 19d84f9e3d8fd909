/*
 * Robolectric tests of LoadAudioActivity's audio list, built from three media rows, one of which
 * points at a missing file. Helpers drain the main looper before reading row text or the play
 * icon. They read the adapter's private mediaPlayer field to see the preview player. The tests
 * cover listing with durations, switching and stopping the looping preview, stopping on pause and
 * destroy, a file the player rejects, deletion, and the edit Intent.
 */
package telvitia.videocutter.mp3converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

public class LoadAudioTest extends AppTestSupport {
    private File x, y;
    private ActivityController<LoadAudioActivity> controller;
    private LoadAudioActivity screen;
    private RecyclerView list;

    @Before
    public void openWithTwoFilesAndOneGone() throws Exception {
        x = file("Music/x.mp3", 10);
        audioRow(x, 185000L);
        // A row for gone.mp3 with no file on disk; the list must leave it out, giving 2 rows
        // instead of 3.
        audioRow(new File(x.getParent(), "gone.mp3"), 1000L);
        y = file("Music/y.mp3", 10);
        // A null duration must give the second row an empty duration text.
        audioRow(y, null);
        // Registers each file with ShadowMediaPlayer so the preview player can load it with a
        // 185,000 ms duration.
        for (File file : new File[]{x, y}) {
            DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath()));
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(185000, 0));
        }
        controller = Robolectric.buildActivity(LoadAudioActivity.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.rv_audio_list);
    }

    private View row(int position) {
        // Drains pending main-thread work first so the RecyclerView has laid out the row being
        // looked up.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int icon(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.iv_recycler_item_play)).getDrawable()).getCreatedFromResId();
    }

    private MediaPlayer preview() {
        // Reads the adapter's private mediaPlayer field by reflection; null means no preview is
        // playing.
        return ReflectionHelpers.getField(list.getAdapter(), "mediaPlayer");
    }

    /** Taps More on a row and picks option in the dialog. */
    private void more(int position, int option) {
        row(position).findViewById(R.id.iv_recycler_item_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        idle();
    }

    @Test
    public void listsTheFilesThatExistWithTheirDurations() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("x.mp3", text(0, R.id.tv_recycler_item_file_name));
        // 185,000 ms is 3 minutes and 5 seconds.
        assertEquals("3 min, 5 sec", text(0, R.id.tv_recycler_item_duration));
        assertEquals("y.mp3", text(1, R.id.tv_recycler_item_file_name));
        assertEquals("", text(1, R.id.tv_recycler_item_duration));
    }

    @Test
    public void playSwitchesAndStopsTheLoopingPreview() {
        row(0).findViewById(R.id.iv_recycler_item_play).performClick();
        MediaPlayer first = preview();
        // The first tap starts x looping; its icon turns to pause while the other row keeps play.
        assertTrue(first.isPlaying() && first.isLooping());
        assertEquals(R.drawable.gopause, icon(0));
        assertEquals(R.drawable.goplay, icon(1));

        row(1).findViewById(R.id.iv_recycler_item_play).performClick();
        // Tapping another row releases the first player, which Robolectric records as state END,
        // and starts a new one on y.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(Uri.parse(y.getPath()), shadowOf(preview()).getSourceUri());
        assertEquals(R.drawable.goplay, icon(0));
        assertEquals(R.drawable.gopause, icon(1));

        // A second tap on the playing row stops it without starting another.
        row(1).findViewById(R.id.iv_recycler_item_play).performClick();
        assertNull(preview());
        assertEquals(R.drawable.goplay, icon(1));
    }

    @Test
    public void leavingTheScreenStopsThePreview() {
        row(0).findViewById(R.id.iv_recycler_item_play).performClick();
        MediaPlayer first = preview();
        // Going to the background and back must stop the preview; the second check shows that
        // destroy does too.
        controller.pause().stop().restart().start().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        row(0).findViewById(R.id.iv_recycler_item_play).performClick();
        MediaPlayer second = preview();
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void aFileThePlayerCannotOpenStartsNoPreview() {
        // An IOException on x's source makes the file unplayable, so no preview is kept and the
        // icon stays play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(x.getPath())), new IOException("not audio"));
        row(0).findViewById(R.id.iv_recycler_item_play).performClick();
        assertNull(preview());
        assertEquals(R.drawable.goplay, icon(0));
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() {
        // Option 1 only asks for confirmation; the positive button does the deletion.
        more(0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(x.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("y.mp3", text(0, R.id.tv_recycler_item_file_name));
    }

    @Test
    public void editStopsThePreviewAndCallsTheRingtoneEditor() {
        row(1).findViewById(R.id.iv_recycler_item_play).performClick();
        more(1, 0);
        assertNull(preview());
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The edit Intent names a class in another package and carries the same two extras that
        // VideoSelection sends.
        assertEquals("slideshow.videotomp3.videotoaudioconverter.EditRingActivity", edit.getComponent().getClassName());
        assertEquals(y.getPath(), edit.getStringExtra("filename"));
        assertEquals("true", edit.getStringExtra("was_get_content_intent"));
    }
}
