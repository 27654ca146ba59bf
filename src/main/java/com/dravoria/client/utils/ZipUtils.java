/*
 * Streams a zip archive to disk entry by entry. Directory entries become folders. Each file entry
 * is copied through an 8 KB buffer into a file under destDir, with its parent folders created
 * first. Closing the ZipInputStream when extraction ends or fails also closes the stream passed
 * in.
 */
package com.dravoria.client.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts every entry of the zip stream under destDir, creating folders as needed.
     */
    public static void unzip(InputStream inputStream, File destDir) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(inputStream)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Needed because an archive may list a file before its folder entry, or have no
                // folder entries at all.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    // read returns -1 at the end of the current entry, which ends that entry's
                    // copy.
                    while ((len = zis.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
