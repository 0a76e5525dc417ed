/*
 * Extracts a zip archive into a directory by streaming each entry through one 8 KB buffer,
 * creating folders as needed. It can also delete the archive after every entry is written. The
 * returned list holds only file entries, in archive order; directory entries are created but not
 * listed.
 */
package com.braritec.gdyj.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * Unpacks the archive zipPath into outDir and gives the unpacked files' names (relative to
     * outDir); deleteZip removes the archive afterwards.
     */
    public static List<String> unZipFile(String zipPath, String outDir, boolean deleteZip) throws IOException {
        List<String> names = new ArrayList<>();
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Entry names are resolved against outDir as they stand, so a name like "a/b.txt"
                // becomes outDir/a/b.txt.
                File file = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive, so each output file gets only its own bytes.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                names.add(entry.getName());
            }
        }
        if (deleteZip) {
            // This runs only after try-with-resources has closed the stream. If an IOException is
            // thrown earlier, the archive is left in place.
            new File(zipPath).delete();
        }
        return names;
    }
}
