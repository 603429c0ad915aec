/*
 * Holds one drawable item, either a stroke (paint plus path) or a placed image (bitmap plus
 * matrix), depending on which constructor built it.
 */
package com.symedor.picmarkup.datalayers.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class DrawModel {
    private MyPaint myPaint;
    private MyPath myPath ;
    private Bitmap bitmap;
    private String imagePath;
    private Matrix matrix;

    /**
     * Leaves bitmap, imagePath and matrix null, so a reader must test them before use.
     */
    public DrawModel(MyPaint myPaint, MyPath myPath) {
        this.myPath = myPath;
        this.myPaint = myPaint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns the stored Matrix object itself, so changes made through it affect this model.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public MyPaint getMyPaint() {
        return myPaint;
    }

    public MyPath getMyPath() {
        return myPath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void setMyPaint(MyPaint myPaint) {
        this.myPaint = myPaint;
    }

    public void setMyPath(MyPath myPath) {
        this.myPath = myPath;
    }


    /**
     * Leaves myPaint, myPath and imagePath null; imagePath is only filled by setImagePath.
     */
    public DrawModel(Bitmap bitmap, Matrix matrix) {
        this.bitmap = bitmap;
        this.matrix = matrix;
    }

}
