/*
 * Keeps one floating mini player, reached through the shared instance from get(), on the
 * bottom-right of an activity's decor view. show first closes any earlier player. It then wires
 * the cover to open the link and the button to toggle playback on AudioCoverDataView.myBinder. It
 * also registers two event-bus listeners: audio_state swaps the button icon and
 * closefloatviewservice closes the player. close detaches the view and clears the field, so
 * getView returns null while no player is shown.
 */
package net.duohuo.magappx.specialcolumn.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.dataview.AudioCoverDataView;

/**
 * 悬浮播放器: a small player over the current screen while a clip plays; its cover opens the clip's post, its
 * button pauses or plays the clip and shows pause while it plays ("audio_state"); "closefloatviewservice" takes it away.
 */
public class FloatingView {
    private static final FloatingView instance = new FloatingView();
    private View view;

    public static FloatingView get() {
        return instance;
    }

    public View getView() {
        return view;
    }

    public void show(Activity activity, String pic, final String link) {
        // Closing first means a second call of show, even from another activity, leaves only the
        // new view attached.
        close();
        view = LayoutInflater.from(activity).inflate(R.layout.floating_view, null);
        ((FrescoImageView) view.findViewById(R.id.pic)).loadView(pic, R.color.image_def);
        view.findViewById(R.id.pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(v.getContext(), link);
            }
        });
        final ImageView button = view.findViewById(R.id.menu_box);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioCoverDataView.myBinder.isplaying()) {
                    AudioCoverDataView.myBinder.pauseMusic();
                } else {
                    AudioCoverDataView.myBinder.playMusic();
                }
            }
        });
        Ioc.get(EventBus.class).registerListener("audio_state", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // The first event parameter is cast to Boolean: true shows the pause icon, false
                // the play icon.
                button.setImageResource((Boolean) event.getParams()[0] ? R.drawable.audio_pause : R.drawable.audio_play);
                return super.doInUI(event);
            }
        });
        Ioc.get(EventBus.class).registerListener("closefloatviewservice", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                close();
                return super.doInUI(event);
            }
        });
        // -2 is wrap_content in both directions, and the gravity pins the player to the
        // bottom-right corner of the window.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
    }

    /** Takes the player off the screen. */
    public void close() {
        // The parent check lets close run when nothing is shown or the view is already detached.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
