/*
 * Exercises the player screen that opens on a converted MP3: what it shows and requests on start,
 * play and pause toggling with the seek bar and time labels, the back, My Music, delete and share
 * buttons, and its static time and size formatters. Setup makes a small MP3 with a media row of
 * 125000 ms and opens PlayerView with the file path in the song extra. Several checks read the
 * activity's fields directly, such as shareuri, seekVideo and the time labels. background reports
 * which drawable the play button was created from, so the play and pause states can be told apart.
 */
package telvitia.videocutter.mp3converter.VideoToMp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import telvitia.videocutter.mp3converter.AppTestSupport;
import telvitia.videocutter.mp3converter.MainHome;
import telvitia.videocutter.mp3converter.R;

public class PlayerViewTest extends AppTestSupport {
    private File song;
    private Uri row;
    private PlayerView player;

    @Before
    public void openOnAnMp3WithARow() throws Exception {
        song = file("Video to MP3/music/song.mp3", 10);
        // The row Uri is kept to compare with the player's shareuri and with the share intent's
        // stream.
        row = audioRow(song, 125000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerView.class).putExtra("song", song.getPath());
        player = Robolectric.buildActivity(PlayerView.class, intent).setup().get();
    }

    private int background() {
        return shadowOf(player.btnPlayVideo.getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensWithTheNameTheRowAndAScanRequest() {
        // The title shows the file name without its .mp3 extension.
        assertEquals("song", ((TextView) player.findViewById(R.id.txt_filename)).getText().toString());
        assertEquals(row, player.shareuri);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(song), scan.getData());
    }

    @Test
    public void playPauseSeekAndCompletion() {
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(song.getPath(), video.getVideoPath());
        video.setDuration(125000);
        // The duration is set and the prepared listener is fired by hand, after which the end
        // label reads 125000 ms as 02:05.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("02:05", player.tvEndVideo.getText().toString());

        // The user-driven seek to 65000 ms shows as 01:05 in the start label.
        player.onProgressChanged(player.seekVideo, 65000, true);
        assertEquals("01:05", player.tvStartVideo.getText().toString());
        player.btnPlayVideo.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.pause_new, background());
        player.btnPlayVideo.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.play_new, background());

        // Playback is started again so that completion is reached from the playing state.
        // Completion then rewinds the bar and the label to zero and restores the play icon.
        player.btnPlayVideo.performClick();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(0, ((SeekBar) player.findViewById(R.id.sbVideo)).getProgress());
        assertEquals("00:00", player.tvStartVideo.getText().toString());
        assertEquals(R.drawable.play_new, background());
        // After completion a single click plays again, showing that the toggle state was reset
        // along with the icon.
        player.btnPlayVideo.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void backAndMyMusicButtons() {
        player.findViewById(R.id.btn_mycreation).performClick();
        started(player, MainHome.class);
        player.findViewById(R.id.btn_back).performClick();
        // Back starts VideoSelection with NEW_TASK and CLEAR_TASK as its only flags and finishes
        // the player.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(player, VideoSelection.class).getFlags());
        assertTrue(player.isFinishing());
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() {
        player.findViewById(R.id.btn_delete).performClick();
        // Deleting happens only on the dialog's positive button; idle lets the deletion and the
        // finish run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(song.exists());
        // The media row set up for the song is removed along with the file.
        assertEquals(0, count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareSendsTheRowUri() {
        player.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        // Share sends the media row's content Uri as the stream.
        assertEquals(row, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void getInfoAudioKeepsOneEntryForTheRow() {
        player.GetInfoAudio(player, song.getPath());
        // The expected entry holds the title without its extension, the size text 1.5 kB, and the
        // row's 125000 ms as 02:05.
        assertOneEntry(song.getPath(), "song", "1.5 kB", "02:05");
    }

    @Test
    public void timeAndSizeTexts() throws Exception {
        // 3,700,000 ms is 61 min 40 s, and the minutes are not folded into hours.
        assertEquals("61:40", PlayerView.formatTimeUnit(3700000));
        // Below one unit the count stays in bytes.
        assertEquals("999 B", PlayerView.humanReadableByteCount(999, true));
        // With si true the count is divided by 1000: 1,500,000 / 1000² = 1.5 MB.
        assertEquals("1.5 MB", PlayerView.humanReadableByteCount(1500000, true));
        // With si false the count is divided by 1024 and the unit gains an i: 1536 / 1024 = 1.5
        // KiB.
        assertEquals("1.5 KiB", PlayerView.humanReadableByteCount(1536, false));
    }
}
