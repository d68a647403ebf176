// Plain stand-in for the Qiniu short-video recorder (com.qiniu.pili.droid.shortvideo), which has no served
// package and needs a camera: it writes a short clip file of the length asked for (blank frames, no sound).
package com.qiniu.pili.droid.shortvideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PLShortVideoRecorder {

    /** Records seconds of video into path; returns the file. */
    public File recordClip(String path, int seconds) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("blank clip of " + seconds + "s").getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
