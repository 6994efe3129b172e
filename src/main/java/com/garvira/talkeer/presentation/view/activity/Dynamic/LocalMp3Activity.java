/*
 * Lists the MP3 and WMA files that MediaStore knows about and returns the one the user taps to the
 * caller. onCreate starts a background query that fills audioFiles, and a text watcher rebuilds
 * the list adapter with the songs whose file name contains the typed text, ignoring case. A tap
 * reads the Song bound to the row; if the song is shorter than maxDurationSeconds, its path and
 * length in seconds go back with result code 89, and longer songs only raise an alert.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.Song;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Scans the local MP3/WMA files and lets the user pick one.
 */
public class LocalMp3Activity extends TalkeerBaseActivity {
    ListView audioListView;
    EditText searchInput;
    /**
     * Full scan result; the search filter always starts from this list, and onResult replaces it
     * once the query finishes.
     */
    List<Song> audioFiles = new ArrayList<>();
    // maximum recording length in seconds
    int maxDurationSeconds = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_mp3);
        setTitle(R.string.Selecttherecording);
        audioListView = (ListView) findViewById(R.id.listview);
        searchInput = (EditText) findViewById(R.id.loca_edit);

        // Clears the search box, which triggers the text watcher, and hides the keyboard.
        findViewById(R.id.delect_icos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
                KeyboardUtil.hideKeyboard(searchInput);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                // When StringUtil.isUsableString accepts the input, both sides are lowercased and
                // matched as a substring. Example: "Rain" becomes "rain" and matches
                // "Rain_Song.mp3". Otherwise the full list is shown.
                if (StringUtil.isUsableString(input)) {
                    input = StringUtil.toLowerCaseString(input);
                    List<Song> audios = new ArrayList<>();
                    for (int i = 0; i < audioFiles.size(); i++) {
                        Song item = audioFiles.get(i);
                        if (StringUtil.toLowerCaseString(item.fileName).indexOf(input) != -1) {
                            audios.add(item);
                        }
                    }
                    audioListView.setAdapter(new AudioListAdapter(audios));
                } else {
                    audioListView.setAdapter(new AudioListAdapter(audioFiles));
                }
            }
        });


        // Same ListView as audioListView; the item listener below is attached through this alias.
        ListView listView = audioListView;
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Without mounted external storage, onNext is never called, so onResult does not
                // run and the list stays empty.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Projection order fixes the cursor indexes read below: 1 is the display name,
                    // 3 the duration, 7 the MIME type, 9 the file path.
                    String[] STAR = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.SIZE,
                            MediaStore.Audio.Media.DATA};

                    // The selection with two placeholders keeps only rows whose MIME type is
                    // audio/mpeg or audio/x-ms-wma.
                    Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, STAR,
                            MediaStore.Audio.Media.MIME_TYPE + "=? or " + MediaStore.Audio.Media.MIME_TYPE + "=?",
                            new String[]{"audio/mpeg", "audio/x-ms-wma"}, null);

                    List<Song> mSongs = new ArrayList<Song>();
                    if (cursor.moveToFirst()) {
                        do {
                            Song song = new Song();
                            song.fileName = cursor.getString(1);// 1是文件名
                            song.title = cursor.getString(2);
                            // MediaStore reports duration in milliseconds; the tap handler divides
                            // by 1000.
                            song.duration = cursor.getInt(3);
                            song.singer = cursor.getString(4);
                            song.album = cursor.getString(5);
                            // A null year is replaced by a fixed placeholder string.
                            if (cursor.getString(6) != null) {
                                song.year = cursor.getString(6);
                            } else {
                                song.year = "未知";
                            }
                            // The type is matched after trimming; since the query admits only
                            // these two MIME types, one branch is expected to apply.
                            if ("audio/mpeg".equals(cursor.getString(7).trim())) {
                                song.type = "mp3";
                            } else if ("audio/x-ms-wma".equals(cursor.getString(7).trim())) {
                                song.type = "wma";
                            }
                            cursor.getString(8);
                            song.size = "未知";
                            // fileUrl is set only when the path column is non-null, and that value
                            // is what gets returned to the caller.
                            if (cursor.getString(9) != null) {
                                song.fileUrl = cursor.getString(9);
                            }
                            mSongs.add(song);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    subscriber.onNext(mSongs);
                }
            }

            @Override
            public void onResult(Object data) {
                List<Song> mSongs = (List<Song>) data;
                // Replaces the list wholesale and shows every song, whatever is already typed in
                // the search box.
                audioFiles = mSongs;
                audioListView.setAdapter(new AudioListAdapter(audioFiles));
            }
        }.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the Song from the row's tag rather than from the position, so the right
                // song is found even when a filtered adapter is showing.
                Song song = (Song) view.findViewById(R.id.tc_fileName).getTag(R.string.about);
                // Integer division truncates. Example: 299999 ms gives 299 s, which is under 300
                // and accepted; 300000 ms gives 300 s and is rejected.
                int second = (song.duration / 1000);
                if (second < maxDurationSeconds) {
                    Intent data = new Intent();
                    data.putExtra("record_path", song.fileUrl);
                    data.putExtra("record_line", String.valueOf(second));
                    // The caller receives the path under "record_path" and the seconds, as a
                    // string, under "record_line".
                    setResult(89, data);
                    finish();
                } else {
                    // The limit in seconds is filled into the string resource's format
                    // placeholder.
                    String string = String.format(getString(R.string.Therecordingc3anmorethinutes), "" + maxDurationSeconds);
                    // A dialog with a single confirm button that only dismisses it; the screen
                    // stays open so another file can be picked.
                    final AlertDialog dialog = new AlertDialog.Builder(LocalMp3Activity.this, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    TextView txt1 = (TextView) window.findViewById(R.id.alerdialg_text);
                    txt1.setText(string);
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                }


            }
        });

    }


    /**
     * Listview adapter
     */
    final class AudioListAdapter extends BaseAdapter {
        /**
         * The songs this adapter shows, either the full scan or a filtered subset; a new adapter
         * is created for every change.
         */
        List<Song> items;

        public AudioListAdapter(List<Song> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, since Song carries no separate key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when there is no recycled view to reuse.
                convertView = LayoutInflater.from(LocalMp3Activity.this).inflate(R.layout.sd_list, null);
            }
            Song item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tc_fileName)).setText(item.fileName);
            ((TextView) convertView.findViewById(R.id.tc_fileName)).setTag(R.string.about, item);

            // The text and the Song tag are both rewritten on every bind, so a recycled row never
            // keeps the previous song.
            return convertView;
        }
    }
}
