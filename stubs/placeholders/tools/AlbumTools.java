/*
 * Placeholder for the first commit's tools/AlbumTools (the phone album's files, me tab, issue 9),
 * which is not in the build yet: the player looks up an alarm's saved picture or clip with it.
 * DELETE this file when the real AlbumTools joins the build (javac reports the class twice until
 * then).
 */
package com.zenmedex.camera.tools;

import java.io.File;

public class AlbumTools {

    /** A file of the folder (and its sub-folders) with the extension whose name holds the id. */
    public File getContainsFile(String dir, String extension, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            File found = file.isDirectory() ? getContainsFile(file.getPath(), extension, id)
                    : file.getName().endsWith(extension) && file.getName().contains(id) ? file : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
