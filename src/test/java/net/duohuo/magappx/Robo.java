package net.duohuo.magappx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.view.WindowManagerGlobal;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.circle.show.service.AudioService;
import net.duohuo.magappx.main.login.model.UserPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import magapp.stub.BackendServer;

/** Helpers for tests: the backend stand-in, links opened as the app opens them, waiting for the network. */
public class Robo {

    /** Starts the backend stand-in on a free port and points Net at it. */
    public static BackendServer server() throws Exception {
        BackendServer server = new BackendServer(0);
        System.setProperty("magapp.server", server.base());
        return server;
    }

    /** Opens the link through UrlScheme and creates the Activity that it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String link) throws Exception {
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), link);
        // The next Activity the application records as started is taken as the one UrlScheme
        // opened.
        return (T) start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Creates the Activity and, as Android does, shows it only when it did not close itself in onCreate. */
    public static Activity start(Intent intent) throws Exception {
        // The class comes from the Intent's component, so the Intent must name one explicitly.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(c, intent).create();
        // An Activity that finished in onCreate is not started, resumed or shown, as on a device.
        if (!screen.get().isFinishing()) {
            screen.start().postCreate(null).resume().visible();
        }
        return screen.get();
    }

    /** Clicks as a user would: ButterKnife's click guard opens again once the main looper has run. */
    public static void click(View v) {
        v.performClick();
        // Without this idle, the next click on any bound view is swallowed by the guard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, a frame at a time, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Each round moves the looper clock 16 ms, then sleeps 20 ms of real time so network
            // threads can answer; 500 × 20 ms = 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity a, int id) {
        return (V) a.findViewById(id);
    }

    /** The audio service, ready to be bound, with the clips at the urls as 3 s clips. */
    public static AudioService audioService(String... urls) {
        for (String url : urls) {
            // MediaInfo(3000, 0) makes each clip 3000 ms long and ready with no delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        // bindService for AudioService then hands this service's binder straight to the caller.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), service.onBind(null));
        return service;
    }

    /** Signs in through the login screen, as a user would; returns the user's id. */
    public static int signIn(String name) throws Exception {
        Activity login = open("login");
        ((EditText) login.findViewById(net.duohuo.magapp.R.id.name)).setText(name);
        click(login.findViewById(net.duohuo.magapp.R.id.login));
        UserPreference user = Ioc.get(UserPreference.class);
        // The preference is filled only when the login answer arrives, so waiting on finishing
        // alone could read the old user.
        waitFor(() -> login.isFinishing() && name.equals(user.name));
        return user.userId;
    }

    /** Publishes a post by the show composer's server path (signed in), params as key, value, …; returns its id. */
    public static String publish(String... params) throws Exception {
        return call("https://app.host.example/mag/circle/v1/Show/contentAdd", params).getData().getString("id");
    }

    /** Posts to the app's server path with params as key, value, …; returns the answer. */
    public static Result call(String url, String... params) throws Exception {
        Net net = Net.url(url);
        // Params go in pairs; an odd count throws at the last key.
        for (int i = 0; i < params.length; i += 2) {
            net.param(params[i], params[i + 1]);
        }
        return send(net);
    }

    /** Uploads the file as the app does (signed in); returns its attachment id. */
    public static String upload(String path) throws Exception {
        Net net = Net.url(API.Common.upload);
        net.param("file", new File(path));
        return send(net).getData().getString("id");
    }

    private static Result send(Net net) throws Exception {
        // A one-slot array, because the anonymous Task cannot assign a local.
        Result[] answer = new Result[1];
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                answer[0] = result;
            }
        });
        // The answer is delivered on the main looper, which waitFor runs.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** A small JPEG picture in the app's cache folder, as a camera or an album would hold it; returns its path. */
    public static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // A 40 × 30 picture at quality 90 keeps the file small but still a decodable JPEG.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** What the user does on a screen. */
    public interface Act {
        void on(Activity screen) throws Exception;
    }

    /** Starts the screen parent started for a result, lets the user act on it and hands its result back. */
    public static void forResult(Activity parent, Act user) throws Exception {
        // Order matters: the child is started and acted on first, and its result goes back only
        // once it has finished.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        Activity screen = start(started.intent);
        user.on(screen);
        waitFor(screen::isFinishing);
        // receiveResult calls the parent's onActivityResult with the child's code and Intent.
        shadowOf(parent).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The window shown last (a dialog or a popup). */
    public static View topWindow() {
        // mViews is WindowManagerGlobal's private list of added windows, newest last.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    /** The first view under root (root included, depth first) that matches, or null. */
    public static View find(View root, Predicate<View> matches) {
        if (matches.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView withText(View root, String text) {
        return (TextView) find(root, v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps the shown text as a user would: the tap goes to the first of it and its parents that takes clicks. */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        // Climbs to the nearest ancestor with a listener, since the text itself may have none.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The first view under root of the class. */
    public static View withClass(View root, Class<? extends View> c) {
        return find(root, c::isInstance);
    }

    /** The texts on screen, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Hidden and empty TextViews are left out, and the order is depth first, parents before
        // children.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
