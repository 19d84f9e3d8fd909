/*
 * Checks the saved-music screen against two MP3s that are placed in the app's music folder before
 * each test. It covers the rows the screen lists, with their name, size and duration, and what
 * each row's play, share and delete buttons start or change. The setup gives only the larger file
 * a duration through Robolectric's media metadata shadow, so the two rows cover both the known and
 * the unknown duration text. Rows are reached through button, which idles the main looper first so
 * the list has laid out its children.
 */
package telvitia.videocutter.mp3converter.My_Creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

import telvitia.videocutter.mp3converter.AppTestSupport;
import telvitia.videocutter.mp3converter.R;
import telvitia.videocutter.mp3converter.Views.TimeUtils;

public class MyCreationTest extends AppTestSupport {
    private File small, big;
    private MyCreationActivity screen;
    private ListView list;

    @Before
    public void openWithTwoFiles() throws Exception {
        small = file("Video to MP3/music/small.mp3", 2048);
        // 1536 * 1024 = 1,572,864 bytes, which the size column is expected to show as 1MB, with
        // the fraction dropped.
        big = file("Video to MP3/music/big.mp3", 1536 * 1024);
        // This is registered before setupActivity so the metadata exists when the screen first
        // loads. The key is the same path string parsed as a Uri, and the 65000 ms is expected
        // below as 1:05.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(big.getPath())), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        screen = Robolectric.setupActivity(MyCreationActivity.class);
        list = screen.findViewById(R.id.list);
    }

    private View button(int row, int id) {
        // Idling first lets queued list work finish. getChildAt only returns rows that are laid
        // out, so the row indexes here are positions on screen.
        idle();
        return list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) button(row, id)).getText().toString();
    }

    @Test
    public void rowsShowNameSizeAndTimeInTheListedOrder() {
        // Pins the scan order, big before small, which every row index below depends on.
        assertEquals(Arrays.asList(big.getPath(), small.getPath()), TimeUtils.listAllVideo("/Video to MP3/music"));
        assertEquals("big.mp3", text(0, R.id.txttitle));
        Spanned title = (Spanned) ((TextView) button(0, R.id.txttitle)).getText();
        assertEquals(1, title.getSpans(0, title.length(), UnderlineSpan.class).length);
        assertEquals("1MB", text(0, R.id.txtSize));
        assertEquals("1:05", text(0, R.id.txtTime));
        assertEquals("small.mp3", text(1, R.id.txttitle));
        assertEquals("2KB", text(1, R.id.txtSize));
        // small.mp3 has no duration metadata registered, so its time column falls back to unknown.
        assertEquals("unknown", text(1, R.id.txtTime));
    }

    @Test
    public void playOffersThePlayersForTheFile() {
        button(1, R.id.btnPlay).performClick();
        // The started intent wraps the real one in EXTRA_INTENT, so the VIEW intent is taken out
        // of it before its action, data and type are checked.
        Intent view = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(small.getPath()), view.getData());
        assertEquals("audio/*", view.getType());
        assertTrue(MyCreationActivity.clickCheck);
    }

    @Test
    public void shareSendsTheScannedRow() {
        button(0, R.id.btnShare).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // EXTRA_STREAM is a content Uri. Querying it back checks that it names the media row whose
        // _data is the big file.
        Cursor row = screen.getContentResolver().query(share.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(big.getPath(), row.getString(row.getColumnIndex("_data")));
    }

    @Test
    public void deleteDownToEmpty() {
        // Each pass deletes row 0 and confirms the dialog. left is the row count expected after
        // each confirm: 1, then 0.
        for (int left = 1; left >= 0; left--) {
            button(0, R.id.btnDelete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(left, list.getAdapter().getCount());
        }
        assertFalse(big.exists() || small.exists());
        // Once both files are gone, the screen reports the empty folder with this toast.
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }
}
