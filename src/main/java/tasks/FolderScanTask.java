/*
 * An AsyncTask that lists a folder's media with MediaLoader.collect and wraps each matching file
 * in a MediaItem named after its parent folder. The list reaches the callback through
 * onPostExecute on the main thread.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import models.MediaItem;

/**
 * Lists the media of one folder, or of it and all its sub-folders, in the background and hands them
 * to its callback on the main thread.
 */
public class FolderScanTask extends AsyncTask<Void, Void, ArrayList<MediaItem>> {
    private final String folderPath;
    private final boolean includeImages;
    private final boolean includeVideos;
    /**
     * Passed as collect's recursive flag, so true also scans every sub-folder.
     */
    private final boolean isAllImages;
    private final boolean includeHidden;
    private final OnScanFinished callback;

    public interface OnScanFinished {
        void onScanFinished(ArrayList<MediaItem> items);
    }

    public FolderScanTask(Context context, String folderPath, boolean includeImages, boolean includeVideos,
                          boolean isAllImages, boolean includeHidden, OnScanFinished callback) {
        this.folderPath = folderPath;
        this.includeImages = includeImages;
        this.includeVideos = includeVideos;
        this.isAllImages = isAllImages;
        this.includeHidden = includeHidden;
        this.callback = callback;
    }

    @Override
    protected ArrayList<MediaItem> doInBackground(Void... voids) {
        List<File> files = new ArrayList<>();
        MediaLoader.collect(new File(folderPath), isAllImages, includeImages, includeVideos, includeHidden, files);
        ArrayList<MediaItem> items = new ArrayList<>();
        for (File file : files) {
            boolean isVideo = MediaLoader.isVideo(file);
            // Each file becomes its own item with count 1, and anything that is not a video is
            // marked as an image.
            items.add(new MediaItem(file.getParentFile().getName(), 1, file.getPath(), isVideo, !isVideo, file));
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<MediaItem> items) {
        callback.onScanFinished(items);
    }

    /**
     * Cancels with interruption; after that AsyncTask skips onPostExecute, so the callback is not
     * run.
     */
    public void cancel() {
        cancel(true);
    }
}
