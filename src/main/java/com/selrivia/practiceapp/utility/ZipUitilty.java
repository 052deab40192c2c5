package com.selrivia.practiceapp.utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts downloaded course and chapter zips.
 */
public class ZipUitilty {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Extracts every entry of the zip into the folder, keeping the entries' relative paths and
     * creating folders as needed; existing files are overwritten. The zip itself is left in place.
     *
     * @param dirPath folder to extract into (created if missing)
     * @param zipPath zip file
     * @return true when every entry was written, false on a missing zip, an entry that would land
     * outside the folder, or any I/O error
     */
    public boolean getZipExtract(String dirPath, String zipPath) {
        if (dirPath == null || zipPath == null || !new File(zipPath).isFile()) {
            return false;
        }
        ZipInputStream zin = null;
        try {
            File destDir = new File(dirPath);
            if (!destDir.isDirectory() && !destDir.mkdirs()) {
                return false;
            }
            String destRoot = destDir.getCanonicalPath() + File.separator;
            zin = new ZipInputStream(new FileInputStream(zipPath));
            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(destRoot)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        return false;
                    }
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        return false;
                    }
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                    try {
                        int read;
                        while ((read = zin.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                }
                zin.closeEntry();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
