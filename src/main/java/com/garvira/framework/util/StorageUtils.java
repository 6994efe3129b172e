/*
 * Resolves and creates storage directories. getExternalDir places a catalog path under a fixed
 * folder at the external storage root and, when that folder can't be made, falls back to
 * getAppDir, which uses the app's external data directory or a fixed path. Each directory those
 * two return comes from ensureDir, which calls mkdirs but returns the File whether or not creation
 * worked. MediaDirs builds per-owner image and voice folders on top of getExternalDir.
 */
package com.garvira.framework.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * External storage helper
 *
 */
public final class StorageUtils {
    /**
     * @param catalog The subfolder in root of external storage
     */
    public static File getExternalDir(String catalog) {
        // Catalog must be non-null; a missing leading separator is added, so media/image and
        // /media/image give the same path.
        if (!catalog.startsWith(File.separator)) {
            catalog = File.separator + catalog;
        }

        StringBuilder builder = new StringBuilder();
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            root = new File(root, "Talkeer");
            if (!root.exists()) {
                // mkdir creates only this one level, which is enough because its parent is the
                // storage root.
                boolean created = root.mkdir();
                if (!created) {
                    Log.e("StorageUtil", "Unable to create external TopApp directory");
                    root = null;
                }
            }
        }

        if (root == null) {
            return getAppDir(catalog);
        }

        return ensureDir(builder.append(root.getAbsolutePath()).append(catalog).toString());
    }

    /**
     * Gets the application data directory.
     */
    public static File getAppDir(String catalog) {
        if (!catalog.startsWith(File.separator)) {
            catalog = File.separator + catalog;
        }

        if (getExternalRoot() != null)
            return ensureDir(getExternalRoot().getAbsolutePath() + catalog);

        return ensureDir("/storage/sdcard0/Android/data/com.garvira.talkeer" + catalog);
    }

    private static File ensureDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * Gets external data directory.
     */
    public static File getExternalRoot() {
        File root = null;
        if (isExternalMounted()) {
            boolean canWrite = AppContext.context.checkCallingOrSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (canWrite) {
                try {
                    // Goes two levels up from the app's external Pictures folder, e.g. from
                    // Android/data/<package>/files/Pictures to Android/data/<package>.
                    // getExternalFilesDir may return null, and the resulting NullPointerException
                    // leaves root null.
                    root = AppContext.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getParentFile().getParentFile();
                    if (!root.exists()) {
                        boolean created = root.mkdirs();
                        if (!created) {
                            Log.e("StorageUtil", "Unable to create external  directory");
                            root = null;
                        }
                    }
                } catch (NullPointerException ex) {
                    Log.e("StorageUtil", "Unable to create external  directory");
                }
            }
        }

        return root;
    }

    /**
     * Checks is external media mounted.
     */
    private static boolean isExternalMounted() {
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException ex) {
            // Do nothing
        }

        // A caught NullPointerException leaves state empty, which counts as not mounted.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static final class MediaDirs {
        public static File imageDir(String owner) {
            // An owner's image and voice folders are siblings under the folder named by
            // UniqueIds.md5Hex(owner).
            return StorageUtils.getExternalDir(UniqueIds.md5Hex(owner) + "/media/image");
        }

        public static File voiceDir(String owner) {
            return StorageUtils.getExternalDir(UniqueIds.md5Hex(owner) + "/media/voice");
        }
    }
}
