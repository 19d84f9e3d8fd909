/*
 * Android activity that shows a tab pager of saved audio and acts on a chosen file: edit, delete,
 * share, play, or set it as a ringtone, alarm or contact ringtone through MediaStore and the
 * contacts provider. A list row calls openpopMenu or open_Ringtone, which stores the item's URI,
 * path and position in shared fields before showing a popup. The popup listeners then read those
 * fields, so the store must happen before the show. ThumbAudio looks up MediaStore rows for a
 * path, fills the Merge_* fields and calls merge, which copies them into the static ArryListView
 * lists. On start the activity builds the app folders on external storage and publishes its pager
 * and adapter through static fields of Utilitychange.
 */
package telvitia.videocutter.mp3converter;

import Utils.ArryListView;
import Utils.FileUtility;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import telvitia.videocutter.mp3converter.Splash.SubFile.Glob;
import telvitia.videocutter.mp3converter.VideoToMp3.PlayerView;
import telvitia.videocutter.mp3converter.VideoToMp3.VideoConvert;

import com.adome.tab.view.slider.Music;
import com.adome.tab.view.slider.Ringtone;
import com.adome.tab.view.slider.SlidingTabLayout;
import com.adome.tab.view.slider.Utilitychange;
import com.my.adpter.view.MyMusicAdpt;
import com.my.adpter.view.MyRingToneAdpt;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

@SuppressWarnings("ALL")
public class MainHome extends AppCompatActivity {

    /**
     * quickAction serves items opened through openpopMenu and RingAction serves items opened
     * through open_Ringtone; they differ only in which adapter handles Delete.
     */
    QuickAction quickAction,RingAction;
    /**
     * musicuri, musicpath and musicposition hold the item last passed to openpopMenu or
     * open_Ringtone; each later call overwrites them, and the popup listeners, merge and
     * onActivityResult read them.
     */
    Uri musicuri;
    int musicposition;
    String musicpath;
    SlidingTabLayout tabs;
    Typeface type;
    CharSequence Titles[] = {"My Music"};
    TextView toolbar_title;
    android.support.v4.view.ViewPager my_viewpager;
    LinearLayout adlin;
    ImageButton btn_add;
    /**
     * Action ids matched against actionId in the popup listeners; they must stay distinct or two
     * menu entries would run the same branch.
     */
    private static final int Edit = 1;
    private static final int Delete = 2;
    private static final int Share = 4;
    private static final int Ringtone_Set = 5;
    private static final int Contact = 6;
    /**
     * Set by onActivityResult from the picked contact and read by Set_Contact_Ringtone, which
     * queries and updates this URI.
     */
    private Uri contactUri;
    /**
     * Created with the activity and released in onDestroy; after release it cannot be used again.
     */
    MediaPlayer mediaPlayer = new MediaPlayer ();
    /**
     * Filled by ThumbAudio for each matching row just before merge copies them into the
     * ArryListView lists.
     */
    Long Merge_AlbumId;
    String Merge_Size, Merge_Time;
    String intrestialid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_home);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        type = Typeface.createFromAsset(getAssets(), "fonts/avenirl.otf");

        tabs = findViewById(R.id.sliding_tabs);
        // Each helper uses mkdirs, so missing parent directories are created too and an existing
        // folder is left alone.
        Create_Folder();
        Create_Music();
        Create_Ring();

        // The listeners dispatch on actionId. Both popups share these same items.
        ActionItem edt = new ActionItem(Edit, "Edit", getResources().getDrawable(R.drawable.edit));
        ActionItem dlt = new ActionItem(Delete, "Delete", getResources().getDrawable(R.drawable.delete));
        ActionItem share = new ActionItem(Share, "Share", getResources().getDrawable(R.drawable.share_new));

        // Edit sends musicpath to VideoConvert, Delete hands musicpath and musicposition to
        // MyMusicAdpt.DeleteIntent, and Share sends musicuri through the chooser.
        quickAction = new QuickAction(this, LinearLayout.VERTICAL);
        quickAction.addActionItem(edt);
        quickAction.addActionItem(dlt);
        quickAction.addActionItem(share);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                quickAction.getActionItem(pos);

                if (actionId == Edit) {
                    Log.e("", " == edit ==");
                    callIntent(musicpath);
                } else if (actionId == Delete) {
                    Log.e("", " == delete ==");
                    MyMusicAdpt.DeleteIntent(musicpath, musicposition);
                } else if (actionId == Share) {
                    Log.e("", " == share ==");
                    shareIntent(musicuri);
                }
            }
        });


        // Same three actions as quickAction, except Delete is handled by
        // MyRingToneAdpt.DeleteIntent.
        RingAction = new QuickAction(this, LinearLayout.VERTICAL);
        RingAction.addActionItem(edt);
        RingAction.addActionItem(dlt);
        RingAction.addActionItem(share);

        RingAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                RingAction.getActionItem(pos);

                if (actionId == Edit) {
                    Log.e("", " == edit ==");
                    callIntent(musicpath);
                } else if (actionId == Delete) {
                    Log.e("", " == delete ==");
                    MyRingToneAdpt.DeleteIntent(musicpath, musicposition);
                } else if (actionId == Share) {
                    Log.e("", " == share ==");
                    shareIntent(musicuri);
                }
            }
        });

        toolbar_title = findViewById(R.id.toolbar_title);


        my_viewpager = findViewById(R.id.pager);
        // The adapter is stored in a static field so other code can reach it; with one title and a
        // count of 1 the pager only requests position 0, the Music fragment.
        Utilitychange.fadtadpter = new ViewPagerAdapter(getSupportFragmentManager(), Titles, 1);
        my_viewpager.setAdapter(Utilitychange.fadtadpter);
        tabs.setDistributeEvenly(true);
        // Indicator and divider both use line_color, so every tab looks the same whatever its
        // position.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.line_color);
            }

            public int getDividerColor(int position) {
                return getResources().getColor(R.color.line_color);
            }
        });

        tabs.setViewPager(my_viewpager);
        // Publishes the pager through a static field; it keeps a reference to this activity's
        // view.
        Utilitychange.vobj = my_viewpager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    private void Set_Contact_Ringtone(String path) {
        // Without write permission the method only requests it, with request code 4, and returns
        // without changing the contact.
        if (ContextCompat.checkSelfPermission(MainHome.this, WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            checkPermission(WRITE_EXTERNAL_STORAGE,4);
        }else {
            File newSoundFile = new File(path);
            ContentValues k = new ContentValues();
            k.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
            k.put(MediaStore.MediaColumns.TITLE, newSoundFile.getName());
            k.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            // CUSTOM_RINGTONE gets the file path; the other values are MediaStore columns set on
            // the contact row in the same update.
            k.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newSoundFile.getPath());

            // Reads the contact's _ID from the first row; if there is no row the id stays null and
            // the update selection is built with that null.
            Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
            String uri = null;
            if (cursor.moveToFirst())
                uri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            cursor.close();
            getContentResolver().update(contactUri, k, ContactsContract.Contacts._ID + " = " + uri, null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled; the returned data URI becomes contactUri, and the
        // ringtone is set only if the query gives at least one row.
        if (requestCode == 100) {
            if (data != null) {
                contactUri = data.getData();
                String[] projections = { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone._ID };
                if (contactUri != null && getContentResolver() != null) {
                    Cursor cursor = null;
                    // A failing query is swallowed and leaves cursor null, which skips the
                    // ringtone step.
                    try {
                        cursor = getContentResolver().query(contactUri, projections, null, null, null);
                    } catch (Exception e) {
                    }

                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        cursor.getString(0);
                        Set_Contact_Ringtone(musicpath);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Both branches make the same request; iPosition is passed as the request code for the
     * permission result.
     */
    void checkPermission(String sPermission, int iPosition) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, sPermission)) {
            ActivityCompat.requestPermissions(MainHome.this, new String[]{sPermission}, iPosition);
        }else {
            ActivityCompat.requestPermissions(MainHome.this, new String[]{sPermission}, iPosition);
        }
    }

    public void Create_Folder(){
        File audio = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name));
        if (!audio.exists()) {
            audio.mkdirs();
        }
    }

    public void Create_Music(){
        File audio_fol = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name) + "/music");
        if (!audio_fol.exists()) {
            audio_fol.mkdirs();
        }
    }

    public void Create_Ring(){
        File video_fol = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name) + "/ringtones");
        if (!video_fol.exists()) {
            video_fol.mkdirs();
        }
    }

    /**
     * The target reads "filename" as the path text and "was_get_content_intent" as the string
     * "true", not a boolean.
     */
    public void callIntent(String path){
        Intent in = new Intent(this, VideoConvert.class);
        in.putExtra("filename", Uri.parse(path).toString());
        in.putExtra("was_get_content_intent", "true");
        startActivity(in);
    }


    /**
     * Sends the audio URI as EXTRA_STREAM with app name and link as text; any failure, such as no
     * app able to handle the chooser, is swallowed.
     */
    public void shareIntent(Uri musicuri1) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("audio/*");
            String shareBody = Glob.app_name + " Created By :" + Glob.app_link;
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, musicuri1);
            startActivity(Intent.createChooser(sharingIntent, "Share File"));
        }catch (Exception e){

        }
    }



    /**
     * The five lists are cleared and then get one entry each, so after a call they hold only this
     * path. Example: "/sdcard/a/song.mp3" gives the name "song". A name with no dot throws in
     * substring, which is caught, leaving all lists empty.
     */
    public void merge(String path){

        try{

            ArryListView.AlbumId.clear();
            ArryListView.PATH.clear();
            ArryListView.Name.clear();
            ArryListView.Size.clear();
            ArryListView.Time.clear();

            Log.e("","==call merge :"+path);
            String fnm = path.substring(path.lastIndexOf("/") + 1);
            fnm = fnm.substring(0, fnm.lastIndexOf("."));
            ArryListView.AlbumId.add(Merge_AlbumId);
            ArryListView.PATH.add(path);
            ArryListView.Name.add(fnm);
            ArryListView.Size.add(Merge_Size);
            ArryListView.Time.add(Merge_Time);

        }catch (Exception e){

        }
    }

    /**
     * The fields must be set before show, because the popup listener reads them when an item is
     * tapped.
     */
    public void openpopMenu(View v, Uri uri, String pathValue, int position) {
        try {
            musicuri = uri;
            musicpath = pathValue;
            musicposition = position;
            quickAction.show(v);
        }catch (Exception e){
        }
    }

    /**
     * Same as openpopMenu but shows RingAction, so Delete goes to the ringtone adapter.
     */
    public void open_Ringtone(View v, Uri uri, String pathValue, int position) {
        try {
            musicuri = uri;
            musicpath = pathValue;
            musicposition = position;
            RingAction.show(v);
        }catch (Exception e){

        }
    }


    /**
     * Starts PlayerView with the path in the "song" extra; launch failures are swallowed.
     */
    public void ViewPlay(String path){
        try {
            Intent playintent = new Intent(this, PlayerView.class);
            Bundle playintentextra = new Bundle();
            playintentextra.putString("song", path);
            playintent.putExtras(playintentextra);
            startActivity(playintent);
        }catch (Exception e){
        }
    }


    /**
     * Example: "/sdcard/a/tone.mp3" gives fnm "tone.mp3" and title "tone"; a name without a dot
     * makes substring throw, which is not caught here.
     */
    public void Set_Ringtone(String filePath){
        String fnm = filePath.substring(filePath.lastIndexOf("/") + 1);
        String title = fnm.substring(0, fnm.lastIndexOf("."));
        File fileNew = new File(fnm);

        ContentValues k = new ContentValues();
        k.put(MediaStore.MediaColumns.DATA, filePath);
        k.put(MediaStore.MediaColumns.TITLE, title);
        k.put(MediaStore.MediaColumns.SIZE, new File(filePath).length());
        k.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // The row is flagged as ringtone, notification, alarm and music at once, so it is visible
        // in every one of those pickers.
        k.put(MediaStore.Audio.Media.DURATION, 230);
        k.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        k.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        k.put(MediaStore.Audio.Media.IS_ALARM, true);
        k.put(MediaStore.Audio.Media.IS_MUSIC, true);
        Log.i("TAG", "the absolute path of the file is :" + fileNew.getAbsolutePath());

        // The table URI is chosen from fileNew's absolute path, which is built from the bare file
        // name rather than from filePath.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(fileNew.getAbsolutePath());
        // Remove any existing entry for this path before inserting it again
        getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[] {filePath});
        Uri uri = getContentResolver().insert(contentUri, k);
        System.out.println("uri==" + contentUri);
        Log.i("TAG", "the ringtone uri is :" + uri);
        // The URI returned by insert becomes the default phone ringtone; the toast is shown
        // whatever insert returned.
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(getApplicationContext(), "Rington Apply", Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks up the MediaStore row whose DATA equals the absolute path: if found it is updated and
     * its URI built from the id, otherwise a new row is inserted.
     */
    public void Set_AlarmRingtone(String fileName){

        File SourceFile = new File(fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, SourceFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, SourceFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_ALARM, true);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(SourceFile.getAbsolutePath());
        Uri newUri = null;
        if (this.getContentResolver() != null) {
            try{
                Cursor cursor = this.getContentResolver().query(uri,
                        null,
                        MediaStore.MediaColumns.DATA + "=?",
                        new String[] {SourceFile.getAbsolutePath()},
                        null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        // With a null projection the first column of the row is taken as the id
                        // and appended to the table URI.
                        String id = cursor.getString(0);

                        try{
                            this.getContentResolver().update(uri,
                                    values,
                                    MediaStore.MediaColumns.DATA + "=?",
                                    new String[] {SourceFile.getAbsolutePath()});
                        }catch (Exception e){
                            Log.e("exception",e.getMessage());
                        }
                        newUri = ContentUris
                                .withAppendedId(uri,
                                        Long.valueOf(id));
                    }
                    else {
                        newUri = this.getContentResolver().insert(uri, values);
                    }
                    cursor.close();
                }
                // The default alarm is changed only when a URI was found or inserted; any
                // exception in the block is swallowed.
                if (newUri != null) {
                    RingtoneManager.setActualDefaultRingtoneUri(MainHome.this, RingtoneManager.TYPE_ALARM,
                            newUri);
                }
            }catch (Exception e){

            }
        }


    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void ThumbAudio(Context ctx, String selectedVideoPath) {
        String[] proj_audio = {MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.AudioColumns.DATE_ADDED,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID};

        // LIKE with % on both sides matches every audio row whose path contains selectedVideoPath,
        // newest _ID first; managedQuery leaves the cursor's lifecycle to the activity.
        Cursor cursor_inAudio = managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                proj_audio, MediaStore.Audio.Media.DATA + "  like ?",
                new String[]{"%" + selectedVideoPath + "%"}, MediaStore.Audio.Media._ID + " DESC");

        int Count = cursor_inAudio.getCount ();
        Log.e ("","count"+Count);
        if (Count > 0) {
            cursor_inAudio.moveToFirst ();
            for (int i = 0; i < Count; i++) {
                Uri audioUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, FileUtility.getLong(cursor_inAudio));
                long duration = cursor_inAudio.getLong(cursor_inAudio.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                // Minutes and the remaining seconds, zero-padded. Example: 230000 ms gives 3
                // minutes and 230 - 180 = 50 seconds, so "03:50".
                String converted = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                );
                int size = cursor_inAudio.getInt(cursor_inAudio.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                Log.e ("","=== uri ==="+audioUri);
                Log.e ("","=== Converted ==="+converted);
                Log.e("","vid size"+humanReadableByteCount(size,true));

                // merge is called once per row and clears the lists each time, so after the loop
                // they hold only the last row's values, stored under musicpath.
                Merge_AlbumId=cursor_inAudio.getLong(cursor_inAudio.getColumnIndexOrThrow (MediaStore.Audio.Media.ALBUM_ID));
                Merge_Time=converted;
                Merge_Size=humanReadableByteCount(size,true);
                merge(musicpath);

                cursor_inAudio.moveToNext();
            }
        }
    }


    /**
     * Picks the largest power of the unit not above bytes. Example: 1500 with si gives exp 1,
     * prefix "k" and "1.5 kB"; 1536 without si gives "1.5 KiB"; 999 with si returns "999 B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp indexes the prefix string at exp-1, so values up to the exa range (exp 6) are
        // covered.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void playintent(Integer position ){

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // CLEAR_TOP clears any activities above StartActivity when it is already in the back
        // stack; the default back handling is not called.
        Intent i = new Intent(getApplicationContext(), StartActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * FragmentPagerAdapter keeps each created fragment in memory; only position 0 gives a
     * fragment, and any other position gives null.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        final int PAGE_COUNT = 2;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the activity's Titles array, so position must be below its length.
            return Titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return Music.newInstance(position,getApplicationContext()); // Applying Music Fragment
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // With a count of 1 the pager never asks for position 1, so getItem's null branch is
            // not reached by paging.
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED tells the pager to keep existing fragments when
            // notifyDataSetChanged is called.
            return POSITION_UNCHANGED;
        }
    }


    /**
     * FragmentStatePagerAdapter can destroy off-screen fragments and restore them from saved
     * state, unlike TabPagerAdapter.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
        int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created


        // Build a Constructor and assign the passed Values to appropriate values in the class
        public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
            super(fm);
            this.Titles = mTitles;
            this.NumbOfTabs = mNumbOfTabs;
        }

        //This method return the fragment for the every position in the View Pager
        @Override
        public Fragment getItem(int position) {
            //Applying Music Fragment
            if (position == 0) //if the position is 0 we are returning the First tab
            {
                // Passes the activity itself as the context, so the fragment can reach MainHome
                // methods such as openpopMenu.
                return Music.newInstance(position,MainHome.this);

            } else             //any other position returns the Ringtone tab
            {
                return Ringtone.newInstance(position, MainHome.this);
            }

        }

        // This method return the titles for the Tabs in the Tab Strip

        @Override
        public CharSequence getPageTitle(int position) {
            // mTitles must hold at least NumbOfTabs entries, or a position within the count
            // indexes past the array.
            return Titles[position];
        }

        // This method return the Number of tabs for the tabs Strip

        @Override
        public int getCount() {
            return NumbOfTabs;
        }
    }
}
