/*
 * Holds one gallery entry. Its details are fixed at construction, while the thumbnail and the
 * selection state can be changed by a list as the user picks items.
 */
package models;

import java.io.File;

/**
 * A picture, or a folder of pictures (then file is its first picture and count how many it holds).
 */
public class MediaItem {
    private final String albumName;
    private final int count;
    private final String filePath;
    /**
     * isVideo and isImage are stored separately; the scanners here always set them as opposites.
     */
    private final boolean isVideo;
    private final boolean isImage;
    private final File file;
    private File thumbnail;
    private boolean isSelected;
    /**
     * selectionOrder and selectedPosition are plain values for the caller; nothing here keeps them
     * in step with isSelected.
     */
    private int selectionOrder;
    private int selectedPosition;

    public MediaItem(String albumName, int count, String filePath, boolean isVideo, boolean isImage, File file) {
        this.albumName = albumName;
        this.count = count;
        this.filePath = filePath;
        this.isVideo = isVideo;
        this.isImage = isImage;
        this.file = file;
        // The thumbnail starts as the item's own file until setThumbnail replaces it.
        this.thumbnail = file;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getCount() {
        return count;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public File getFile() {
        return file;
    }

    public File getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(File thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSelectionOrder() {
        return selectionOrder;
    }

    public void setSelectionOrder(int selectionOrder) {
        this.selectionOrder = selectionOrder;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
