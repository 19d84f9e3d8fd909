/*
 * Robolectric tests of MainHome with two MP3s in the app's music folder. They check that the list
 * shows and plays the files and that each row's three-item popup edits, shares and deletes.
 * Setting a ringtone or alarm twice must reuse the media row. A contact's ringtone must be set
 * only once write permission is granted, and ThumbAudio and merge must fill or clear the
 * ArryListView lists.
 */
package telvitia.videocutter.mp3converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import Utils.ArryListView;
import telvitia.videocutter.mp3converter.VideoToMp3.PlayerView;
import telvitia.videocutter.mp3converter.VideoToMp3.VideoConvert;

public class MainHomeTest extends AppTestSupport {
    private File a, b;
    private MainHome home;
    private ListView list;

    @Before
    public void openWithTwoMp3s() throws Exception {
        a = file("Video to MP3/music/a.mp3", 10);
        b = file("Video to MP3/music/b.mp3", 10);
        // idle lets queued main-thread work finish so that the list rows exist before the tests
        // use them.
        home = Robolectric.setupActivity(MainHome.class);
        idle();
        list = home.findViewById(R.id.list);
    }

    /** Opens row's popup and taps its item at index, which must read title. */
    private void popup(int row, int index, String title) {
        // getChildAt indexes child views; with only two rows and the list at its top, that index
        // equals the position.
        list.getChildAt(row).findViewById(R.id.music_more).performClick();
        // The popup is read as the application's latest PopupWindow, whose content view is
        // QuickAction's track of item TextViews.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, items.getChildCount());
        assertEquals(title, ((TextView) items.getChildAt(index)).getText().toString());
        items.getChildAt(index).performClick();
    }

    @Test
    public void listsTheMusicFolderAndPlaysARow() {
        // Opening MainHome must also have made a ringtones folder beside the music folder.
        assertTrue(new File(a.getParentFile().getParentFile(), "ringtones").isDirectory());
        assertEquals(2, list.getCount());
        assertEquals("a.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.music_name)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(b.getPath(), started(home, PlayerView.class).getStringExtra("song"));
    }

    @Test
    public void popupEditsDeletesAndShares() {
        popup(0, 0, "Edit");
        Intent edit = started(home, VideoConvert.class);
        assertEquals(a.getPath(), edit.getStringExtra("filename"));
        assertEquals("true", edit.getStringExtra("was_get_content_intent"));

        // Share starts a chooser; the Intent wrapped in EXTRA_INTENT carries the file Uri and the
        // share text.
        popup(1, 2, "Share");
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(b), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Video to MP3 Created By :"));

        // Delete runs last so that rows 0 and 1 still mean a and b for the earlier popups;
        // afterwards b is the only row.
        popup(0, 1, "Delete");
        assertFalse(a.exists());
        assertEquals(1, list.getCount());
        assertEquals(b.getPath(), list.getItemAtPosition(0));
    }

    @Test
    public void ringtoneAndAlarmReplaceTheirRowInsteadOfAddingOne() {
        home.Set_Ringtone(a.getPath());
        // A second call with the same path must not insert another audio row, so the count stays
        // 1; the alarm for b adds exactly one more.
        home.Set_Ringtone(a.getPath());
        assertEquals(1, count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_RINGTONE);
        assertEquals(a.getPath(), data(ringtone));

        home.Set_AlarmRingtone(b.getPath());
        home.Set_AlarmRingtone(b.getPath());
        assertEquals(2, count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        assertEquals(b.getPath(), data(RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_ALARM)));
    }

    private String data(Uri row) {
        Cursor cursor = home.getContentResolver().query(row, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void aPickedContactGetsTheChosenFileAsRingtoneOnlyWithPermission() {
        ContentValues ann = new ContentValues();
        ann.put(ContactsContract.Contacts.DISPLAY_NAME, "Ann");
        Uri contact = home.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, ann);
        // Opening the popup for row 1 makes b the file that the contact pick under request code
        // 100 applies to.
        home.openpopMenu(list.getChildAt(1), Uri.fromFile(b), b.getPath(), 1);
        Intent picked = new Intent().setData(contact);

        // Without write permission the result only requests it, under request code 4, and leaves
        // the contact's ringtone unset.
        home.onActivityResult(100, Activity.RESULT_OK, picked);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(4, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(ringtoneOf(contact));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the same result sets the contact's custom ringtone to
        // b's path.
        home.onActivityResult(100, Activity.RESULT_OK, picked);
        assertEquals(b.getPath(), ringtoneOf(contact));
    }

    private String ringtoneOf(Uri contact) {
        Cursor cursor = home.getContentResolver().query(contact, new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null);
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    @Test
    public void thumbAudioKeepsOneEntryAndMergeWithoutADotKeepsNone() {
        // The media row gives size 1500 and 125,000 ms, which must show as "1.5 kB" and "02:05",
        // with the name shown without its extension.
        audioRow(a, 125000L);
        home.openpopMenu(list.getChildAt(0), Uri.fromFile(a), a.getPath(), 0);
        home.ThumbAudio(home, a.getPath());
        assertOneEntry(a.getPath(), "a", "1.5 kB", "02:05");

        // A path without a dot must leave all the ArryListView lists empty.
        home.merge("/sdcard/noext");
        assertTrue(ArryListView.PATH.isEmpty() && ArryListView.Name.isEmpty() && ArryListView.AlbumId.isEmpty());
    }
}
