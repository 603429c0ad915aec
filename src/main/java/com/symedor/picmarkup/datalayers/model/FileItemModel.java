/*
 * Groups image files under a folder name, with a path, an id and two selection flags. It is
 * Serializable, so a whole item, list included, can be passed as one object.
 */
package com.symedor.picmarkup.datalayers.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class FileItemModel implements Serializable {
    private ArrayList<File> lstImages ;
    private String folderName;
    private String folderPath ;
    private boolean isSelected,isFolderSelected;
    private int id ;

    /**
     * Starts with an empty image list, while folderPath stays null and id stays 0 until their
     * setters run.
     */
    public FileItemModel(String folderName) {
        lstImages = new ArrayList<>();
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the live list, so adding files through it changes this item; setLstImages may
     * replace it with null.
     */
    public ArrayList<File> getLstImages() {
        return lstImages;
    }

    public boolean isFolderSelected() {
        return isFolderSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFolderSelected(boolean folderSelected) {
        isFolderSelected = folderSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLstImages(ArrayList<File> lstImages) {
        this.lstImages = lstImages;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
