/*
 * Plays back one converted MP3, whose path arrives in the launching intent's "song" extra, using a
 * VideoView as the player and a SeekBar with two time labels as its timeline. onCreate asks the
 * system to scan the file, looks up its MediaStore content URI for sharing, wires the home,
 * delete, share and back buttons, and registers the prepared, completion and error listeners.
 * Tapping play or pause flips isPlay and starts or stops a Handler loop that copies the playback
 * position into the seek bar every 200 ms. User drags on the seek bar move the player directly.
 * Delete removes both the file and its MediaStore row after the user confirms.
 */
package telvitia.videocutter.mp3converter.VideoToMp3;

import Utils.ArryListView;
import Utils.FileUtility;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import telvitia.videocutter.mp3converter.MainHome;
import telvitia.videocutter.mp3converter.R;

import java.io.File;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

/**
 * The activity listens to its own seek bar, so the three SeekBar callbacks below receive every
 * progress change, both from the user and from code.
 */
@SuppressLint("NewApi")
public class PlayerView extends AppCompatActivity implements
		OnSeekBarChangeListener {
	Bundle extras;
	ImageButton btnPlayVideo;
	SeekBar seekVideo;
	VideoView newvview;
	VideoView videoview;
	TextView tvStartVideo, tvEndVideo;
	/**
	 * Length of the track in milliseconds. It is 0 until onPrepared sets it, and it is also the
	 * seek bar's maximum, so progress and player position share one unit.
	 */
	int duration = 0;
	Handler handler = new Handler();
	/**
	 * True while playing. The play button flips it after acting, and completion resets it to false
	 * so that the next tap plays.
	 */
	boolean isPlay = false;
	public ImageView btn_mycreation;
	ImageView btn_back, btn_delete, btn_share, imgbtn_ringtone;
	TextView txt_filename;
	String intrestialid;

	/**
	 * Filled only by GetInfoAudio and then copied into the shared ArryListView lists.
	 */
	String Merger_Size, Merger_Time;
	Long Merger_albumId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		 // Keeps the display awake while the track plays.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_view_mp3);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		extras = getIntent().getExtras();
		if (extras != null) {
			videoPath = extras.getString("song");
		}

		// From KitKat on, a scan request naming this single file is broadcast. Older versions get
		// a media-mounted broadcast for the file instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File file = new File(videoPath);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);
		} else {
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.fromFile(new File(videoPath))));

		}

		Log.e("", "===View Screen " + videoPath);

		// Runs before any view lookup. It only sets shareuri, which the share button reads later,
		// and shareuri stays null if the query finds no matching row.
		ThumbAudio(getApplicationContext(), videoPath);
		Log.e("", "path" + videoPath);
		btn_back = findViewById(R.id.btn_back);
		videoview = findViewById(R.id.videoView);
		seekVideo = findViewById(R.id.sbVideo);
		seekVideo.setOnSeekBarChangeListener(this);
		tvStartVideo = findViewById(R.id.tvStartVideo);
		tvEndVideo = findViewById(R.id.tvEndVideo);
		btnPlayVideo = findViewById(R.id.btnPlayVideo);
		txt_filename = findViewById(R.id.txt_filename);

		imgbtn_ringtone = findViewById(R.id.imgbtn_ringtone);
		// Takes the display name from the path, for example "/sdcard/Music/song.mp3" becomes
		// "song.mp3" and then "song".
		String filename = videoPath.substring(videoPath.lastIndexOf("/") + 1);
		txt_filename.setText(filename.substring(0, filename.lastIndexOf(".")));
		btn_mycreation = findViewById(R.id.btn_mycreation);
		btn_mycreation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent playvideointent = new Intent(PlayerView.this,
						MainHome.class);
				startActivity(playvideointent);

			}
		});

		btn_delete = findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Delete();
			}
		});
		btn_share = findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("audio/*");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, shareuri);
				startActivity(Intent.createChooser(sharingIntent, "Share File"));
			}
		});

		btn_back.setOnClickListener(new OnClickListener() {

			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayerView.this,

				VideoSelection.class);
				// NEW_TASK together with CLEAR_TASK drops the existing back stack, so
				// VideoSelection becomes the only activity in the new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

				finish();

			}
		});

		

		videoview.setVideoPath(videoPath);
		// Places the player at 100 ms before anything is played.
		videoview.seekTo(100);

		videoview.setOnErrorListener(new OnErrorListener() {

			@SuppressLint("WrongConstant")
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(getApplicationContext(),
						"Video Player Not Supproting", Toast.LENGTH_SHORT).show();
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener.
				return true;
			}

		});

		videoview.setOnPreparedListener(new OnPreparedListener() {

			@SuppressLint("NewApi")
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Using the duration as the seek bar maximum lets seekrunnable pass raw
				// millisecond positions to setProgress.
				duration = videoview.getDuration();
				seekVideo.setMax(duration);
				tvStartVideo.setText("00:00");
				try {
					tvEndVideo.setText(formatTimeUnit(duration));
				} catch (ParseException e) {

					e.printStackTrace();
				}
			}
		});

		videoview.setOnCompletionListener(new OnCompletionListener() {

			@SuppressLint("WrongConstant")
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Resets everything to the start state. Removing the callback ends the update
				// loop, and the bar and label go back to zero.
				videoview.setVisibility(View.GONE);
				btnPlayVideo.setBackgroundResource(R.drawable.play_new);
				btnPlayVideo.setVisibility(View.VISIBLE);
				videoview.seekTo(0);
				seekVideo.setProgress(0);
				tvStartVideo.setText("00:00");
				handler.removeCallbacks(seekrunnable);
				isPlay = false;
			}
		});
		
		
		btnPlayVideo.setOnClickListener(onclickplayvideo);

		imgbtn_ringtone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * This field is initialized during construction, so it already exists when onCreate attaches
	 * it to the play button.
	 */
	OnClickListener onclickplayvideo = new OnClickListener() {

		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View v) {
			Log.e("", "play status " + isPlay);
			if (isPlay) {
				videoview.pause();
				handler.removeCallbacks(seekrunnable);
				btnPlayVideo.setVisibility(View.VISIBLE);
				btnPlayVideo.setBackgroundResource(R.drawable.play_new);
			} else {
				// Playback resumes from the bar's position. After completion the bar is 0, so
				// playback restarts from the beginning.
				videoview.seekTo(seekVideo.getProgress());
				videoview.start();
				handler.postDelayed(seekrunnable, 200);
				videoview.setVisibility(View.VISIBLE);
				btnPlayVideo.setVisibility(View.VISIBLE);
				btnPlayVideo.setBackgroundResource(R.drawable.pause_new);
			}
			// The flip happens after either branch, so isPlay always reflects the state the branch
			// just set.
			isPlay = !isPlay;
		}
	};

	/**
	 * Reposts itself every 200 ms while the player runs. For example, a position of 65,300 ms sets
	 * the bar to 65300 and the label to "01:05". The loop stops when the position equals duration
	 * exactly, or when the player is no longer playing, in which case the bar and label jump to
	 * the full duration.
	 */
	Runnable seekrunnable = new Runnable() {

		public void run() {
			if (videoview.isPlaying()) {
				int currentDuration = videoview.getCurrentPosition();
				seekVideo.setProgress(currentDuration);
				try {
					tvStartVideo.setText(formatTimeUnit(currentDuration));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (currentDuration == duration) {
					seekVideo.setProgress(0);
					tvStartVideo.setText("00:00");
					handler.removeCallbacks(seekrunnable);
				} else
					handler.postDelayed(seekrunnable, 200);
			} else {
				seekVideo.setProgress(duration);
				try {
					tvStartVideo.setText(formatTimeUnit(duration));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				handler.removeCallbacks(seekrunnable);
			}
		}
	};

	/**
	 * Only changes made by the user seek the player. The setProgress calls from seekrunnable also
	 * arrive here, and without this check they would seek the player back to its own position.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			videoview.seekTo(progress);
			try {
				tvStartVideo.setText(formatTimeUnit(progress));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Converts to whole minutes and the leftover seconds. For 125,000 ms that is 2 minutes and 125
	 * minus 120 = 5 seconds, giving "02:05". Minutes are not wrapped into hours: 3,700,000 ms
	 * gives "61:40".
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String formatTimeUnit(long millis) throws ParseException {
		return String
				.format("%02d:%02d",
						TimeUnit.MILLISECONDS.toMinutes(millis),
						TimeUnit.MILLISECONDS.toSeconds(millis)
								- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
										.toMinutes(millis)));
	}

	String videoPath = "";

	/**
	 * The query matches DATA containing the given path, sorted by _ID descending, so the first row
	 * is the newest match. Only that row is read, and its name, size, duration and album id are
	 * published as one entry in the ArryListView lists.
	 */
	public void GetInfoAudio(Context context, String uri) {
		Log.e("", "== File Path ====" + uri);

		String[] projection = new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATE_ADDED,
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID };

		String selection = MediaStore.Audio.Media.DATA + "  like ?";
		// The surrounding % wildcards turn this into a substring match. Any "%" or "_" inside the
		// path also acts as a LIKE wildcard.
		String[] args = new String[] { "%" + uri + "%" };
		String orderBy = MediaStore.Audio.Media._ID + " DESC";

		final Cursor cursor = this.managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				selection, args, orderBy);

		if (cursor.moveToFirst()) {
			Uri.withAppendedPath(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					FileUtility.getLong(cursor));

			String name = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));

			String path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.DATA));

			long durationInMillis = cursor
					.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
			// Uses the same minutes-and-leftover-seconds arithmetic as formatTimeUnit.
			String duration = String.format(
					"%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(durationInMillis),
					TimeUnit.MILLISECONDS.toSeconds(durationInMillis)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(durationInMillis)));

			long fileSize = cursor
					.getInt(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
			Long albumId = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
			Log.e("", "path " + path);
			Log.e("", "name " + name);
			Log.e("", "vid duration" + duration);
			Log.e("", "vid size" + humanReadableByteCount(fileSize, true));
			Log.e("", "album Id" + albumId);


			Merger_albumId = albumId;
			Merger_Size = humanReadableByteCount(fileSize, true);
			Merger_Time = duration;

			// Clearing all five lists before adding keeps them the same length, each holding
			// exactly one entry at index 0.
			ArryListView.AlbumId.clear();
			ArryListView.PATH.clear();
			ArryListView.Name.clear();
			ArryListView.Size.clear();
			ArryListView.Time.clear();

			File file = new File(path);
			Log.e("", "name of file :" + file.getName().replace(".mp3", ""));

			String filename = path.substring(path.lastIndexOf("/") + 1);
			String FinalName = filename.substring(0,
					filename.lastIndexOf("."));
			
			ArryListView.AlbumId.add(Merger_albumId);
			ArryListView.PATH.add(path);
			ArryListView.Name.add(FinalName);
			ArryListView.Size.add(Merger_Size);
			ArryListView.Time.add(Merger_Time);

		}
	}

	/**
	 * Picks the largest power of the unit that fits the value. For 1,500,000 bytes with si,
	 * log(1.5e6)/log(1000) is about 2.06, so exp is 2, the prefix is "M" and the result is "1.5
	 * MB". For 2048 bytes without si, exp is 1 and the result is "2.0 KiB". Values below the unit
	 * come back as plain bytes, for example "999 B".
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
				+ (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	
	Uri shareuri;

	// Keeps the content URI of the last matching audio entry for sharing.
	public void ThumbAudio(Context context, String path) {

		String selection = MediaStore.Audio.Media.DATA + "  like ?";
		String[] args = new String[] { "%" + path + "%" };
		String orderBy = MediaStore.Audio.Media._ID + " DESC";

		String[] projection = new String[] { MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID };
		final Cursor cursor = managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				selection, args, orderBy);

		int size = cursor.getCount();
		Log.e("", "count" + size);
		if (size > 0) {
			cursor.moveToFirst();
			// The loop overwrites shareuri on every row. Because rows are sorted by _ID
			// descending, the URI that remains comes from the last row, which is the match with
			// the lowest _ID.
			for (int i = 0; i < size; i++) {
				String audioId = FileUtility.getLong(cursor);

				Uri thisUri = Uri
						.withAppendedPath(
								MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
								audioId);

				Log.e("", "===******* uri ===" + thisUri);

				shareuri = thisUri;

				cursor.moveToNext();
			}
		}
	}

	public void Delete() {
		new AlertDialog.Builder(this)
				.setTitle("Are you sure?")
				.setMessage("You Want To Delete This MP3?")
				.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// The file is deleted first, and then the MediaStore row whose
								// DATA equals the path exactly. If the file does not exist, the
								// dialog simply closes and the screen stays open.
								File f = new File(videoPath);
								if (f.exists()) {
									f.delete();
									try {
										Uri uri = MediaStore.Audio.Media
												.getContentUriForPath(videoPath);
										Log.e("", "=====Enter ====" + uri);
										getContentResolver().delete(
												uri,
												MediaStore.MediaColumns.DATA
														+ "=?",
												new String[] { videoPath });
									} catch (Exception e) {

									}
									// The file is gone, so the screen closes even when the
									// resolver delete threw.
									finish();
								}
							}

						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							// Cancel only dismisses the dialog.
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).setCancelable(true).show();
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onBackPressed() {
		// The superclass call finishes this activity, and VideoSelection is then started in a
		// fresh task with the old back stack cleared.
		super.onBackPressed();

		Intent intent = new Intent(PlayerView.this, VideoSelection.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	

	
}
