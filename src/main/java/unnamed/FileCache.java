/*
 * Persists a list of CacheItem objects with Java serialization to a file named by cacheName inside
 * the context's cache directory, and reads it back. save opens the file through openCacheFile and
 * writes the whole list as one object, while load reads the same path. Both close the file stream
 * through closeQuietly in finally, and neither passes an exception to its caller.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class FileCache {
    /**
     * Replaces any earlier contents stored under the same name; errors are ignored, so callers
     * cannot tell whether the list was written.
     */
    public static void save(String cacheName, ArrayList<CacheItem> cache, Context context) {
        FileOutputStream f = null;
        try {
            f = openCacheFile(cacheName, context);
            ObjectOutputStream o = new ObjectOutputStream(f);
            o.writeObject(cache);
            o.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            closeQuietly(f);
        }

    }

    public static ArrayList<CacheItem> load(String cacheName, Context context) {
        FileInputStream f = null;
        try {
            f = new FileInputStream(context.getCacheDir() + File.separator + cacheName);
            ObjectInputStream o = new ObjectInputStream(f);
            ArrayList<CacheItem> cache = null;
            try {
                // The element type is not checked by this cast; a ClassNotFoundException or a
                // stored object that is not a list ends up as null.
                cache = (ArrayList<CacheItem>) o.readObject();
            } catch (Exception e) {
                cache = null;
            }
            return cache;

        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            closeQuietly(f);
        }
        // Reached when the file is missing or the stream header cannot be read.
        return null;
    }

    private static FileOutputStream openCacheFile(String cacheName,
                                                  Context context) throws FileNotFoundException {
        File cache = new File(context.getCacheDir() + File.separator
                + cacheName);

        // Create file if we don't have one
        try {
            // The boolean result is ignored; the FileOutputStream below opens and truncates the
            // file either way.
            cache.createNewFile();
        } catch (IOException e) {
        }
        return new FileOutputStream(cache);
    }

    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}
