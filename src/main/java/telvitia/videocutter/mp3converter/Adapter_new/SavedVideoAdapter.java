/*
 * Turns a list of saved media file paths into list rows and carries the actions each row offers.
 * getView fills one row per path with the underlined file name, a size in KB or MB, a duration
 * read from the file's metadata and a Glide thumbnail. It also wires three buttons: play through a
 * system chooser, share after a media scan, and delete after a confirmation dialog. Deleting
 * removes the entry from the list handed to the constructor, so the caller sees the same change. A
 * separate dialog player (playfile) drives its seek bar and time labels from a runnable that
 * reposts itself on mHandler every 100 ms.
 */
package telvitia.videocutter.mp3converter.Adapter_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import telvitia.videocutter.mp3converter.AudioCutter.SubFile.Utilities;
import telvitia.videocutter.mp3converter.My_Creation.MyCreationActivity;
import telvitia.videocutter.mp3converter.R;
import telvitia.videocutter.mp3converter.Splash.SubFile.Glob;
import telvitia.videocutter.mp3converter.Views.TimeUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SavedVideoAdapter extends BaseAdapter {
    Context context;
    TextView tvFileName, tvClose, tvsongTotalDurationLabel, tvsongCurrentDurationLabel;
    ArrayList<String> fileList;
    /**
     * One retriever is shared by every row; each getView call points it at a new file with
     * setDataSource before reading the duration.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * playfile replaces this with a fresh player, and mUpdateTimeTask reads the field, so the task
     * always follows the newest player.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    SeekBar songProgressBar;
    private Handler mHandler = new Handler();
    private Utilities utils = new Utilities();
    /**
     * Needs songProgressBar and both duration labels to be set first, which playfile does before
     * it posts the task. Once posted, it keeps reposting itself until mHandler.removeCallbacks
     * removes it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            // Displaying Total Duration time
            tvsongTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            tvsongCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            songProgressBar.setProgress(progress);
            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };
    /**
     * This is the caller's own list, not a copy, so the delete action's remove is visible to
     * whoever passed it in.
     */
    ArrayList<String> videoList;
    /**
     * Static, so every new adapter overwrites the inflater that all instances share.
     */
    private static LayoutInflater inflater;

    public SavedVideoAdapter(Activity context, ArrayList<String> videoListReceived) {
        super();
        videoList = videoListReceived;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return videoList.size();
    }

    /**
     * Returns the boxed position, not the path; callers that want the file must index videoList
     * themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // A new row is inflated and new listeners are bound on every call; convertView is not
        // consulted.
        final View rowView = inflater.inflate(R.layout.list_favouritevideo1, null);
        holder.txtTitle = rowView.findViewById(R.id.txttitle);
        holder.txtTime = rowView.findViewById(R.id.txtTime);
        holder.txtSize = rowView.findViewById(R.id.txtSize);
        holder.img = rowView.findViewById(R.id.imageView1);
        holder.btnShare = rowView.findViewById(R.id.btnShare);
        holder.btnDelete = rowView.findViewById(R.id.btnDelete);
        holder.imgplay = rowView.findViewById(R.id.btnPlay);


        final String fld = videoList.get(position);
        TimeUtils.substringBetween(fld, "/Video to MP3/music/", ".mp3");

        File file = new File(videoList.get(position));
        // Integer division truncates at both steps. For example, 3,500,000 bytes gives 3417 KB,
        // which is over 1024 and so shows "3MB". Exactly 1024 KB still shows "1024KB", and a
        // missing file has length 0 and shows "0KB".
        int sizeInKb = (int) (file.length() / 1024);
        if (sizeInKb > 1024) {
            holder.txtSize.setText("" + sizeInKb / 1024 + "MB");
        } else {
            holder.txtSize.setText("" + sizeInKb + "KB");
        }

        SpannableString spannableString = new SpannableString(new File(videoList.get(position)).getName());
        // The underline covers the whole file name, from index 0 to its length.
        spannableString.setSpan(new
                UnderlineSpan(), 0, new File(videoList.get(position))
                .getName().length(), 0);

        holder.txtTitle.setText(spannableString);
        holder.txtTitle.setSelected(true);

        // setDataSource throws for files it cannot open, and a file with no duration makes
        // extractMetadata return null, so Long.parseLong throws. Both cases land in the catch and
        // show "unknown".
        try {
            retriever.setDataSource(context, Uri.parse(videoList.get(position)));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            long timeInmillisec = Long.parseLong(time);
            holder.txtTime.setText(TimeUtils.milliSecondsToTimer(timeInmillisec));
        } catch (Exception e) {
            holder.txtTime.setText("unknown");
        }

        holder.imgplay.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View view) {
                // position indexes a fresh listing of "/Video to MP3/music", not videoList. Both
                // lists must hold the same files in the same order for the right file to play.
                List<String> savedFiles = TimeUtils.listAllVideo("/Video to MP3/music");
                String sourceFile = savedFiles.get(position);

                MyCreationActivity.clickCheck = true;
                Bundle bundle = new Bundle();
                bundle.putString("key", sourceFile);

                Intent audioIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(TimeUtils.listAllVideo("/Video to MP3/music").get(position)));
                audioIntent.setDataAndType(Uri.parse(sourceFile), "audio/*");
                context.startActivity(Intent.createChooser(audioIntent, "Play video"));
            }
        });

        holder.btnShare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // shareVideo only builds its intent once the media scan calls back, so both
                // refreshes run before the share sheet appears.
                notifyDataSetChanged();
                shareVideo("Share", videoList.get(position));

                notifyDataSetChanged();
            }
        });


        holder.btnDelete.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                // Setting Dialog Title
                alertDialog.setTitle("Confirmation ");
                // Setting Dialog Message
                alertDialog.setMessage("Are you sure you want to delete ?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position was captured when this row was bound. The refresh after removal
                        // rebinds the rows, so later clicks use the shifted indexes.
                        File fdelete = new File(videoList.get(position));
                        if (fdelete.exists()) {
                            fdelete.delete();

                        }

                        // position is an int, so this calls the remove-by-index overload rather
                        // than remove(Object). The entry is dropped whether or not the file
                        // existed or delete succeeded.
                        videoList.remove(position);
                        Uri contentUri = Uri.fromFile(fdelete);
                        // Asks the media scanner to rescan the path so the media store stops
                        // listing the deleted file.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                contentUri));

                        notifyDataSetChanged();
                        // The toast appears only when this deletion emptied the list.
                        if (videoList.size() == 0) {
                            Toast.makeText(context, "No Video Found..", Toast.LENGTH_SHORT).show();
                        }

                        dialog.dismiss();

                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create();
                alertDialog.show();
            }
        });

        // The launcher icon is shown until Glide finishes loading the image for this path.
        Glide.with(context).load(videoList.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img);

        System.gc();

        return rowView;
    }

    /**
     * Builds a non-cancelable dialog player for one entry. The dialog views are assigned to fields
     * before updateProgressBar, so the first tick finds them set.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void playfile(int position) {

        mediaPlayer = new MediaPlayer();
        // The listeners below capture this local player, so they keep controlling it even if the
        // mediaPlayer field is replaced later.
        final MediaPlayer mPlayer = mediaPlayer;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.play_audio_in_dialog);
        dialog.setCancelable(false);

        songProgressBar = dialog.findViewById(R.id.songProgressBar);
        tvFileName = dialog.findViewById(R.id.tvFileName);
        tvClose = dialog.findViewById(R.id.tvClose);
        tvsongTotalDurationLabel = dialog.findViewById(R.id.tvsongTotalDurationLabel);
        tvsongCurrentDurationLabel = dialog.findViewById(R.id.tvsongCurrentDurationLabel);

        tvFileName.setText(new File(Glob.fileList.get(position)).getName());
        updateProgressBar();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Uri fileUri = Uri.parse(fileList.get(position));
        try {
            mPlayer.setDataSource(context, fileUri);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mPlayer.start();

        // Fills both labels at once so they are not blank before the first 100 ms tick.
        long totalDuration = mPlayer.getDuration();
        long currentDuration = mPlayer.getCurrentPosition();

        // Displaying Total Duration time
        tvsongTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
        // Displaying time completed playing
        tvsongCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the ticks while the user drags, so the task does not move the thumb back
                // to the playback position.
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mUpdateTimeTask);
                int totalDuration = mPlayer.getDuration();
                // Converts the seek bar's progress into a millisecond position in this player's
                // timeline before seeking. The ticks restart afterwards.
                int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

                // forward or backward to certain seconds
                mPlayer.seekTo(currentPosition);

                // update timer progress again
                updateProgressBar();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a player that is still playing is stopped and reset; one that has already
                // finished is left as it is.
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    mPlayer.reset();
                }
                dialog.dismiss();
            }
        });

        dialog.create();
        dialog.show();
    }

    public void updateProgressBar() {
        // The first tick runs after 100 ms; after that mUpdateTimeTask schedules itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    public void shareVideo(final String title, String path) {

        // Scanning first yields the content Uri that goes into EXTRA_STREAM. If the scan fails,
        // uri is null and the intent carries no stream.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("audio/*");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Video To mp3 Created By : " + Glob.app_link);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, title);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                context.startActivity(Intent.createChooser(sharingIntent, "Share Video"));
            }
        });


    }

    /**
     * Holds one row's views. A new Holder is made on every getView call and is not kept on the
     * row, so it lives only during binding.
     */
    public class Holder {
        public TextView txtTitle;

        public ImageView imgplay;

        TextView txtSize;
        TextView txtTime;

        ImageView img;
        ImageView btnShare;
        ImageView btnDelete;
    }
}
