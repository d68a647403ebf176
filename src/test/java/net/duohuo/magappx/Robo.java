package net.duohuo.magappx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        return (T) start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** The texts on screen, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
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
