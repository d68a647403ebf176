/*
 * Lets the user choose a video cover from fragments stacked in one container: a frame picker given
 * the video path and its duration in seconds, and a gallery picker. show hides every fragment,
 * shows the chosen one, records it in current and marks its tab. The 完成 action asks current,
 * through IPhotoFragmentCallback, for the cover path and returns it. When onlayAlbum is non-empty
 * only the gallery fragment is created and the tabs are hidden.
 */
package net.duohuo.magappx.video.videoedit;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.video.fragment.IPhotoFragmentCallback;
import net.duohuo.magappx.video.fragment.UploadVideoCoverFragment;
import net.duohuo.magappx.video.fragment.VideoSectionCoverFragment;

/**
 * 选择封面: a frame of the video (key_video_editer_path) or a picture of the gallery; "完成" returns the cover's
 * file as "coverpath" with "position". A video already published (onlayAlbum set) offers the gallery only.
 */
public class VideoCoverActivity extends MagBaseActivity implements IActivityCoverCallback {
    private Fragment frames;
    private Fragment album;
    private Fragment current;
    private boolean inAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cover);
        setTitle("选择封面");
        String path = getIntent().getStringExtra("key_video_editer_path");
        album = new UploadVideoCoverFragment();
        // commitNow adds the fragment at once, so show finds it among the manager's fragments
        // within this same onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.container, album).commitNow();
        if (TextUtils.isEmpty(getIntent().getStringExtra("onlayAlbum"))) {
            Bundle args = new Bundle();
            args.putString("key_video_editer_path", path);
            args.putString("duration", durationSeconds(path));
            frames = new VideoSectionCoverFragment();
            frames.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, frames).commitNow();
            findViewById(R.id.tab_frames).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(frames);
                }
            });
            findViewById(R.id.tab_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(album);
                }
            });
            show(frames);
        } else {
            findViewById(R.id.tabs).setVisibility(View.GONE);
            show(album);
        }
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // current must implement IPhotoFragmentCallback. An empty path means nothing was
                // chosen, so the activity stays open and shows a toast.
                String cover = ((IPhotoFragmentCallback) current).onClickSave();
                if (TextUtils.isEmpty(cover)) {
                    showToast("请选择封面");
                    return;
                }
                // position is copied from the incoming intent, -1 when absent, so the caller gets
                // back the position it sent.
                setResult(RESULT_OK, new Intent().putExtra("coverpath", cover)
                        .putExtra("position", getIntent().getIntExtra("position", -1)));
                finish();
            }
        });
    }

    /**
     * Reads the duration in milliseconds from the video's metadata and divides by 1000, dropping
     * the fraction: 12800 ms gives "12". A runtime failure, such as a bad path or a missing
     * duration that makes parseLong throw, returns "0".
     */
    private static String durationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return String.valueOf(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private void show(Fragment fragment) {
        current = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : getSupportFragmentManager().getFragments()) {
            transaction.hide(other);
        }
        transaction.show(fragment).commitNow();
        findViewById(R.id.tab_frames).setSelected(fragment == frames);
        findViewById(R.id.tab_album).setSelected(fragment == album);
    }

    @Override
    public void onClickAlbumItem() {
        // Set when the gallery fragment opens an album, so Back can return to the album list.
        inAlbum = true;
    }

    /** Back from an album's pictures goes to the albums. */
    @Override
    public void onBackPressed() {
        // Back is taken here only while the gallery shows an open album. switchStyle returns the
        // gallery to the albums and the flag resets, so the next Back leaves the activity
        // normally.
        if (current == album && inAlbum) {
            inAlbum = false;
            ((IPhotoFragmentCallback) album).switchStyle();
            return;
        }
        super.onBackPressed();
    }
}
