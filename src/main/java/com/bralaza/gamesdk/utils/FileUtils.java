/*
 * Reads a whole file into a byte array sized from the file's reported length.
 */
package com.bralaza.gamesdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    public static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        byte[] fileData = new byte[(int) file.length()];
        int offset = 0;
        int numRead;
        // read may return fewer bytes than requested, so the loop keeps filling from offset until
        // the array is full or read returns -1 at end of file.
        while (offset < fileData.length &&
                (numRead = in.read(fileData, offset, fileData.length - offset)) >= 0) {
            offset += numRead;
        }
        // Reaching end of file early means fewer bytes arrived than the reported length, and that
        // is raised as an IOException.
        if (offset < fileData.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        in.close();
        return fileData;
    }
}
