/*
 * Describes one saved image by path, byte size and time, with a selection flag, and offers two
 * comparators that sort such records largest first.
 */
package com.symedor.picmarkup.datalayers.model;

import java.io.Serializable;
import java.util.Comparator;

public class SavedWork implements Serializable {
    private String imagePath;
    private boolean isSelected;
    long size ;
    long time;

    /**
     * size and time stay 0 here, so these records sort after any with positive values under both
     * comparators.
     */
    public SavedWork(String imagePath) {
        this.imagePath = imagePath;
    }

    public SavedWork(String imagePath, long size, long time) {
        this.imagePath = imagePath;
        this.size = size;
        this.time = time;
    }

    /**
     * Descending by time: for times 100 and 200, Long.valueOf(200).compareTo(100) is positive, so
     * the 100 record sorts after the 200 one.
     */
    public static Comparator<SavedWork> sortBytime = new Comparator<SavedWork>() {
        @Override
        public int compare(SavedWork o1, SavedWork o2) {

            long first = o1.getTime();
            long second = o2.getTime();

            // For descending order
            return Long.valueOf(second).compareTo(first);
        }
    };

    /**
     * Applies the same descending rule to size, so the biggest file comes first in a sorted list.
     */
    public static Comparator<SavedWork> sortBySize = new Comparator<SavedWork>() {
        @Override
        public int compare(SavedWork o1, SavedWork o2) {

            long first = o1.getSize();
            long second = o2.getSize();

            // For descending order
            return  Long.valueOf(second).compareTo(first);

        }
    };

    public SavedWork() {
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
