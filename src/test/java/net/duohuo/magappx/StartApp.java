/*
 * Runs as a Robolectric test with native graphics. It starts BackendServer on the port taken from
 * -Dmagapp.server and serves README.md from it. Through Robo it signs in, uploads the file and
 * publishes a post in circle 1. It then opens the -Dlink link, saves the screen as a PNG and
 * prints every text on it. The server is stopped in the finally block, even if a step throws.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import magapp.stub.BackendServer;

/**
 * The start command (see README): runs the backend stand-in on the port of -Dmagapp.server (default 8790),
 * holding README.md as /files/readme.txt, circle 1 (示例圈) and post 3 in it with that file, opens -Dlink through
 * UrlScheme, saves target/screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String base = System.getProperty("magapp.server", "http://127.0.0.1:8790");
        BackendServer server = new BackendServer(Integer.parseInt(base.replaceAll(".*:", "")));
        // The property is set again to the server's own base, so code that reads magapp.server
        // afterwards uses that address.
        System.setProperty("magapp.server", server.base());
        server.putFile("readme.txt", Files.readAllBytes(Paths.get("README.md")));
        // The default link opens the served readme.txt in the fileLook screen, with its name, type
        // "txt" and id 1.
        String link = System.getProperty("link", "fileLook?url=" + server.base() + "/files/readme.txt&file_name=readme&file_type=txt&id=1");
        try {
            server.addCircle("1", "示例圈");
            File readme = new File(RuntimeEnvironment.getApplication().getCacheDir(), "readme.txt");
            // Robo.upload takes a local path, so README.md is first copied into the app's cache
            // directory.
            Files.copy(Paths.get("README.md"), readme.toPath());
            Robo.signIn("示例作者");
            String file = Robo.upload(readme.getPath());
            // attach_infos points at the uploaded file's aid, with a price of 0.
            Robo.publish("circle_id", "1", "content", "欢迎来到 #示例圈#", "attach_infos", "[{\"aid\":\"" + file + "\",\"price\":0}]");
            // If -Duser is given, the run signs in again as that user, so the link is viewed as
            // someone other than the author.
            if (System.getProperty("user") != null) {
                Robo.signIn(System.getProperty("user"));
            }
            Activity activity = Robo.open(link);
            // The screen is drawn only after two Robo.waitFor calls with a one-second pause
            // between them.
            Robo.waitFor(() -> true);
            Thread.sleep(1000);
            Robo.waitFor(() -> true);
            View root = activity.getWindow().getDecorView();
            // Draws the whole decor view into a bitmap of the same size. Native graphics mode
            // gives real pixels for target/screen.png.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + png.getAbsolutePath());
            for (String text : Robo.texts(root)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}
