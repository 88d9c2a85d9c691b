package io.dcloud.yuandong.util;

import java.io.File;

public class FileUtil {
    /** Deletes a file, or a folder with all it holds; true when nothing is left of it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
