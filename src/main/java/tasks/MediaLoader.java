/*
 * Finds media in the file system by file extension alone. loadMedia walks every non-hidden folder
 * below external storage and makes one summary item per folder that holds media directly. collect
 * lists one folder's matching files in sorted order and can descend into sub-folders;
 * FolderScanTask also uses it.
 */
package tasks;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import models.MediaItem;

/**
 * Finds the pictures (and, when asked, videos) under external storage by walking its folders.
 */
public class MediaLoader {
    /**
     * Matching is by lowercased name suffix, so PHOTO.JPG counts as an image; file contents are
     * never checked.
     */
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm"};
    public MediaLoader(Context context) {
    }

    /**
     * One item per folder that holds media: named after the folder, its first file as thumbnail.
     */
    public ArrayList<MediaItem> loadMedia(boolean includeImages, boolean includeVideos, MediaLoader loader) {
        ArrayList<MediaItem> folders = new ArrayList<>();
        // Walks the whole tree on the calling thread, so the time grows with every folder on
        // storage.
        addFolders(Environment.getExternalStorageDirectory(), includeImages, includeVideos, folders);
        return folders;
    }

    private void addFolders(File dir, boolean includeImages, boolean includeVideos, ArrayList<MediaItem> folders) {
        List<File> media = new ArrayList<>();
        // Non-recursive and without hidden files, so each folder's count covers only its own
        // files; sub-folders get their own items below.
        collect(dir, false, includeImages, includeVideos, false, media);
        if (!media.isEmpty()) {
            File first = media.get(0);
            // Example: a folder holding b.png and a.jpg gives count 2 and thumbnail a.jpg, the
            // first after sorting.
            folders.add(new MediaItem(dir.getName(), media.size(), first.getPath(), isVideo(first), !isVideo(first), first));
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && !child.isHidden()) {
                    addFolders(child, includeImages, includeVideos, folders);
                }
            }
        }
    }

    /**
     * Adds the media files of dir to out, in name order; recursive also walks its sub-folders.
     */
    static void collect(File dir, boolean recursive, boolean includeImages, boolean includeVideos, boolean includeHidden, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable path or for a file that is not a folder, and
        // then nothing is added.
        if (children == null) {
            return;
        }
        // File order compares path names case-sensitively on Android, so uppercase names come
        // before lowercase ones.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isHidden() && !includeHidden) {
                continue;
            }
            if (child.isDirectory()) {
                if (recursive) {
                    collect(child, true, includeImages, includeVideos, includeHidden, out);
                }
            } else if ((includeImages && hasExtension(child, IMAGE_EXTENSIONS)) || (includeVideos && isVideo(child))) {
                out.add(child);
            }
        }
    }

    static boolean isVideo(File file) {
        return hasExtension(file, VIDEO_EXTENSIONS);
    }

    private static boolean hasExtension(File file, String[] extensions) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
