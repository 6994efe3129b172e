// Stand-in for the Tencent IM SDK (com.tencent.imsdk): voice part of a message. The recorded file
// stays where the sender put it; a recipient fetches it with getSoundToFile.
package com.tencent.imsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;
    private String uuid = UUID.randomUUID().toString();

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    /** Length in seconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Identifies the recording; copies of one message share it. */
    public String getUuid() {
        return uuid;
    }

    /**
     * Copies the recording to the given file, creating its folder, and reports the result on the
     * main thread.
     */
    public void getSoundToFile(final String dest, final TIMCallBack cb) {
        int code = 0;
        String desc = "";
        File src = new File(path);
        if (!src.isFile()) {
            code = 6004;
            desc = "sound file not found: " + path;
        } else {
            File out = new File(dest);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
            } catch (IOException e) {
                code = 6005;
                desc = String.valueOf(e.getMessage());
            }
        }
        TIMManager.getInstance().reply(cb, code, desc);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    @Override
    TIMElem copy() {
        TIMSoundElem e = new TIMSoundElem();
        e.path = path;
        e.duration = duration;
        e.uuid = uuid;
        return e;
    }
}
