/*
 * Lists every audio file the media store reports that still exists on disk, and lets the user
 * preview, edit or delete each one. Each time the activity resumes, load_audio_list queries
 * MediaStore, rebuilds audioList and attaches a fresh AudioListAdapter that shares that same list
 * object, so deletes in the adapter change the activity's list too. The adapter owns a single
 * MediaPlayer for previews: the play button toggles it along with the row's playing flag, and the
 * more button opens an options dialog whose choice is matched by its lowercased text. The old
 * adapter's player is released before a new adapter replaces it, and again on destroy.
 */
package telvitia.videocutter.mp3converter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LoadAudioActivity extends AppCompatActivity {

    private RecyclerView rv_audio_list;
    /**
     * Rebuilt in place on each load; the adapter keeps a reference to this same list rather than a
     * copy.
     */
    private ArrayList<Album> audioList = new ArrayList<>();
    private AudioListAdapter audioListAdapter;
    private boolean flag = false;

    /**
     * Reloads the list every time the activity returns to the foreground, so files added or
     * removed elsewhere appear without restarting; a new adapter is swapped in each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        load_audio_list();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Frees the preview player so audio stops when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePreview();
    }

    /** Stops and frees the current adapter's preview player, if it has one. */
    private void releasePreview() {
        if (audioListAdapter != null && audioListAdapter.mediaPlayer != null) {
            audioListAdapter.mediaPlayer.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_audio);
        bindView();

    }

    /**
     * Queries the external audio table for path, display name, id and duration, turns each usable
     * row into an Album, then replaces the adapter on the recycler view.
     */
    private void load_audio_list() {
        Uri all_songs_uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] proj = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DURATION
        };
        // With no selection or sort order, every external audio row comes back in the provider's
        // default order; a null cursor leaves audioList as it was and the adapter is still
        // rebuilt.
        Cursor cursor = getContentResolver().query(all_songs_uri, proj, null, null, null);
        if (cursor != null) {

            ArrayList<String> play_listID = new ArrayList<>();

            // Cleared first because onResume calls this repeatedly, and rows would otherwise pile
            // up.
            audioList.clear();
            while (cursor.moveToNext()) {
                Album audioModel = new Album();

                audioModel.id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                if (!play_listID.contains(audioModel.id)) {
                    audioModel.name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    audioModel.straudioPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    audioModel.duration = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));

                    // Rows whose DATA path no longer exists on disk are skipped, so stale
                    // media-store entries never reach the list.
                    if (new File(audioModel.straudioPath).exists()) {

                        audioList.add(audioModel);
                        play_listID.add(audioModel.straudioPath);
                    }
                } else {
                    audioList.get(play_listID.indexOf(audioModel.id)).count++;
                }
            }

            cursor.close();
        }

        // The old adapter's preview would play on with nothing left to stop it.
        releasePreview();
        // The adapter receives audioList itself, so removing a row in the adapter also removes it
        // from the activity's list; only Edit and Delete are offered as options.
        audioListAdapter = new AudioListAdapter(audioList, LoadAudioActivity.this, new String[]{"Edit", "Delete"});

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LoadAudioActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_audio_list.setLayoutManager(linearLayoutManager);
        rv_audio_list.setAdapter(audioListAdapter);
    }

    private void bindView() {
        rv_audio_list = findViewById(R.id.rv_audio_list);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Binds Album rows to item views and drives previews through one shared MediaPlayer, so
     * starting a preview stops the previous one. The ringtone_ fields hold the row picked by the
     * latest more-button click, for the dialog handlers to read.
     */
    public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.MyViewHolder> {
        private Album album;
        private int ringtone_id;
        private String ringtone_name;
        private int ringtone_position;
        private String ringtone_uri;
        /**
         * Starts as an idle player, so the activity's release calls have something to free before
         * any preview; it is set to null whenever a preview is stopped.
         */
        private MediaPlayer mediaPlayer = new MediaPlayer();
        private ArrayList<Album> audio_list;
        private Context mContext;
        private String[] more_options_items;

        /**
         * Looks up the five child views once per inflated row, so binding only sets their
         * contents.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_recycler_item_icon;
            private LinearLayout iv_recycler_item_more;
            private ImageView iv_recycler_item_play;
            private TextView tv_recycler_item_file_name;
            private TextView tv_recycler_item_duration;

            public MyViewHolder(View view) {
                super(view);

                iv_recycler_item_icon = view.findViewById(R.id.iv_recycler_item_icon);
                iv_recycler_item_more = view.findViewById(R.id.iv_recycler_item_more);
                iv_recycler_item_play = view.findViewById(R.id.iv_recycler_item_play);
                tv_recycler_item_file_name = view.findViewById(R.id.tv_recycler_item_file_name);
                tv_recycler_item_duration = view.findViewById(R.id.tv_recycler_item_duration);
            }
        }

        public AudioListAdapter(ArrayList<Album> audioList, Context context, String[] moreOptionsItems) {
            audio_list = audioList;
            this.mContext = context;
            this.more_options_items = moreOptionsItems;
        }

        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.audio_list_item, null);
            return new MyViewHolder(view);
        }

        /**
         * Fills one row and wires its two buttons; both listeners capture the position passed at
         * bind time.
         */
        public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {


            // Shows the file's own name, taken from its path, rather than the media store's
            // display name.
            myViewHolder.tv_recycler_item_file_name.setText(new File(audio_list.get(position).straudioPath).getName());
            // An empty or null duration leaves the text blank instead of reaching parseLong.
            if ("".equals(audio_list.get(position).duration) || audio_list.get(position).duration == null) {
                myViewHolder.tv_recycler_item_duration.setText("");
            } else {
                // Splits milliseconds into whole minutes and leftover seconds: 185000 ms gives 3
                // minutes, then 185 - 180 = 5 seconds, shown as "3 min, 5 sec".
                myViewHolder.tv_recycler_item_duration.setText(String.format("%d min, %d sec",
                                TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(audio_list.get(position).duration)),
                                TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(audio_list.get(position).duration)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(audio_list.get(position).duration)))
                ));
            }
            // The icon follows the album's playing flag, which the click handler below keeps in
            // step with the player.
            if (audio_list.get(position).isPlaying()) {

                myViewHolder.iv_recycler_item_play.setImageResource(R.drawable.gopause);
            } else {
                myViewHolder.iv_recycler_item_play.setImageResource(R.drawable.goplay);
            }

            myViewHolder.iv_recycler_item_play.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    album = audio_list.get(position);

                    if (album != null) {
                        // Tapping the row that is playing stops and frees the player, leaving
                        // mediaPlayer null.
                        if (album.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            audio_list.get(position).setPlaying(false);
                            System.out.println("1" + album.isPlaying());

                        } else {

                            // Any other preview is stopped first, because there is only one player
                            // for all rows.
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }

                            // create returns null for a file the platform can't play; nothing starts.
                            mediaPlayer = MediaPlayer.create(mContext, Uri.parse(album.getStraudioPath()));
                            if (mediaPlayer != null) {
                                // Loops until the user taps again, another row starts, or the
                                // player is released.
                                mediaPlayer.setLooping(true);
                                mediaPlayer.start();
                                audio_list.get(position).setPlaying(true);
                            }
                        }
                    }

                    // All flags are cleared and then only the tapped row is marked, and only if
                    // the player is actually running, so a failed create or a stop leaves no row
                    // shown as playing.
                    for (int j = 0; j < audio_list.size(); j++) {
                        audio_list.get(j).setPlaying(false);
                    }

                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            audio_list.get(position).setPlaying(true);
                        }
                    }

                    // Rebinds every row so each play icon matches its new flag.
                    notifyDataSetChanged();
                }
            });

            myViewHolder.iv_recycler_item_more.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Stored on the adapter because the dialog callbacks run later and read these
                    // fields; for position 2 the name becomes "a3.mp3".
                    ringtone_uri = audio_list.get(position).getStraudioPath();
                    ringtone_position = position;
                    ringtone_name = "a" + (position + 1) + ".mp3";

                    showDialog(ringtone_position);
                }
            });


        }

        public int getItemCount() {
            return audio_list.size();
        }

        /**
         * Shows the options as a single-choice list with nothing preselected; each choice runs its
         * action and then closes this dialog.
         */
        private void showDialog(final int mposition) {
            AlertDialog.Builder options_alert = new AlertDialog.Builder(mContext);
            options_alert.setTitle("Select option");
            options_alert.setSingleChoiceItems(more_options_items, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Matched on the lowercased label, so a label passed to the constructor does
                    // something only when its lowercase form equals one of the case strings; any
                    // other label just closes the dialog.
                    switch (more_options_items[which].toLowerCase()) {
                        case "assign to contact":
                            chooseContactForRingtone(Uri.parse(ringtone_uri));
                            break;
                        case "delete":
                            AlertDialog.Builder delete_alert = new AlertDialog.Builder(mContext);
                            delete_alert.setTitle("Confirmation !");
                            delete_alert.setMessage("Are you sure you want to delete this file ?");
                            delete_alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // ringtone_uri holds the DATA path from the media store, so it
                                    // names the file directly.
                                    File file = new File(ringtone_uri);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    // The row is removed whether or not the file existed or its
                                    // deletion succeeded, and the shared list shrinks with it.
                                    audio_list.remove(mposition);
                                    notifyDataSetChanged();


                                    dialogInterface.dismiss();
                                }
                            });
                            delete_alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            });
                            delete_alert.create();
                            delete_alert.show();
                            break;
                        case "edit":
                            startRingdroidEditor(mposition);
                            break;
                        case "make default ringtone":
                            // Before Android 6.0 no grant is checked; from then on, the app must
                            // hold the write-settings permission to change the default ringtone.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(mContext)) {
                                RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, Uri.parse(ringtone_uri));
                                Toast.makeText(mContext, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
                                dialogInterface.dismiss();
                                break;
                            } else {
                                ((Activity) mContext).startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + mContext.getPackageName())), 200);
                                break;
                            }
                        case "set as message tone":
                            // Builds the picx folder under external storage, creating both levels
                            // if they are missing.
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/";
                            File folder = new File(path);
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            File folder1 = new File(path + "/picx");
                            if (!folder1.exists()) {
                                folder1.mkdirs();
                            }

                            // Named from ringtone_name, so the third row gives a3.mp3; an existing
                            // file of that name is reused, not overwritten.
                            File f = new File(path + "/picx", ringtone_name);
                            if (!f.exists()) {
                                try {
                                    // Copies the raw resource ringtone_id into the file in
                                    // 1024-byte chunks until read returns zero or -1; an
                                    // IOException is only printed.
                                    InputStream ins = mContext.getResources().openRawResource(ringtone_id);
                                    FileOutputStream fos = new FileOutputStream(f);
                                    byte[] buffer = new byte[1024];
                                    int size = 0;
                                    while ((size = ins.read(buffer)) > 0) {
                                        fos.write(buffer, 0, size);
                                    }
                                    fos.flush();
                                    fos.close();
                                    ins.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            ContentValues ringValues = new ContentValues();
                            ringValues.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
                            ringValues.put(MediaStore.MediaColumns.TITLE, f.getName());
                            ringValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

                            // Registers the copy in the media store, flagged as notification,
                            // alarm and music but not ringtone.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
                            contentValues.put(MediaStore.MediaColumns.TITLE, f.getName());
                            contentValues.put(MediaStore.MediaColumns.SIZE, 215454);
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                            contentValues.put(MediaStore.Audio.Media.DURATION, 230);
                            contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                            contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                            contentValues.put(MediaStore.Audio.Media.IS_ALARM, true);
                            contentValues.put(MediaStore.Audio.Media.IS_MUSIC, true);

                            // Picks the internal or external audio table according to where the
                            // path lives.
                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
                            mContext.getContentResolver().insert(uri, contentValues);
                            // Points the default notification sound at the copied file's file URI,
                            // not at the inserted media-store row.
                            RingtoneManager.setActualDefaultRingtoneUri(mContext,
                                    RingtoneManager.TYPE_NOTIFICATION, Uri.fromFile(f));

                            break;
                    }
                    dialogInterface.dismiss();
                }
            });
            options_alert.create();
            options_alert.show();
        }

        /**
         * Opens the contact-picker activity by explicit class name; a missing activity, or a
         * context that is not an Activity, is caught and only logged.
         */
        private void chooseContactForRingtone(Uri uri) {
            try {
                Intent intent = new Intent(Intent.ACTION_EDIT, uri);
                intent.setClassName("telvitia.videocutter.mp3converter", "videogalleryapps.ringtomemaker.Activity.ChooseContactActivity");
                ((Activity) mContext).startActivityForResult(intent, 1);
            } catch (Exception e) {
                Log.e("Ringdroid", "Couldn't open Choose Contact window");
            }
        }

        /**
         * Stops and frees the preview before handing the file to the external editor, so playback
         * doesn't continue behind it.
         */
        private void startRingdroidEditor(int position) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Uses the path saved by the last more-button click.
            String filename = ringtone_uri;
            try {
                Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(filename));
                // The editor gets the same path both as the intent data and as the filename extra,
                // plus a was_get_content_intent extra holding the string "true".
                intent.putExtra("filename", Uri.parse(filename).toString());
                intent.putExtra("was_get_content_intent", "true");
                intent.setClassName("connectappzone.videoringtonemaker", "slideshow.videotomp3.videotoaudioconverter.EditRingActivity");
                // If no activity matches the explicit class, startActivity throws and the failure
                // is only logged.
                mContext.startActivity(intent);
            } catch (Exception e) {
                Log.e("Ringdroid", "Couldn't start editor");
            }
        }
    }
}
