/*
 * Reads and writes one text file in the app's cache directory, named when the object is built.
 * readCacheFile rebuilds the content line by line and logs any error instead of throwing, so a
 * missing file reads as "". writeCacheFile replaces the file's content and lets I/O errors reach
 * the caller. cacheFileExists treats an empty file as absent. Both read and write close their
 * streams through closeQuietly, which logs a failed close instead of throwing.
 */
package com.evtaren.app.sportspools.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class CacheFileUtil {
    private static final String TAG = CacheFileUtil.class.getSimpleName();
    private final File cacheDir;
    private final String fileName;

    public CacheFileUtil(Context context, String fileName) {
        this.cacheDir = context.getCacheDir();
        this.fileName = fileName;
    }

    private File getCacheFile() {
        return new File(this.cacheDir + "/" + this.fileName);
    }

    public String readCacheFile() {
        String ls = System.getProperty("line.separator");

        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            reader = new BufferedReader(new FileReader(getCacheFile()));

            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a trailing separator, so a file holding "a\nb" comes back as
                // "a", separator, "b", separator, and line endings become the platform's own.
                stringBuilder.append(line).append(ls);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            Log.e(TAG, "unexpected error. ", e);
        } finally {
            closeQuietly(reader);
        }
        // Reached only after a caught exception; it returns whatever lines were read before the
        // failure, or "" if the file could not be opened.
        return  stringBuilder.toString();
    }

    protected boolean cacheFileExists() {
        File myFile = getCacheFile();
        Log.d(TAG, "111, file exists(): "+myFile.exists());
        if (myFile.exists())
            Log.d(TAG, "111, cached file size: "+myFile.length());
        // A zero-length file counts as absent, so writing "" leaves this returning false.
        return myFile.exists() && myFile.length() > 0;
    }

    public void writeCacheFile(String string) throws IOException {
        BufferedWriter writer = null;

        try {
            File myFile = getCacheFile();
            if (myFile == null)
                return;
            // FileOutputStream without append truncates the old content; the writer, like the
            // FileReader used for reading, uses the platform default charset.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(myFile)));
            writer.write(string);
        } finally {
            closeQuietly(writer);
        }
    }

    private void closeQuietly(Closeable toClose) {
        if (toClose != null) {
            try {
                toClose.close();
            } catch (IOException e) {
                Log.e(TAG, "unexpected error. ", e);
            }
        }
    }
}
