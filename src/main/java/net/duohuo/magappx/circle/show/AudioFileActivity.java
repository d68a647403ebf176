/*
 * Lists the audio files that sit directly inside the shared Music folder and returns the one
 * tapped. files and names are built in the same order, so a list position picks the same entry in
 * both. The duration is read only at tap time.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频文件: the audio files of the device's Music folder; the one tapped is returned (time in seconds, filePath).
 */
public class AudioFileActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_listview);
        setTitle("音频文件");
        final List<File> files = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, and it does not look into
        // subfolders.
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        for (File file : all == null ? new File[0] : all) {
            // Case-insensitive and needs at least one character before the dot: "Song.MP3"
            // matches, while ".mp3" and "song.ogg" do not.
            if (file.getName().matches("(?i).+\\.(mp3|m4a|aac|amr|wav)")) {
                files.add(file);
            }
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                setResult(RESULT_OK, new Intent().putExtra("time", seconds(file)).putExtra("filePath", file.getAbsolutePath()));
                finish();
            }
        });
    }

    private static int seconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // Milliseconds are truncated to whole seconds, so 61999 gives 61.
            return (int) (Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
