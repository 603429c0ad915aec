/*
 * Records brush settings as plain ints, floats and flags and moves them through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in one fixed order, so a field
 * added to one must be added to the other at the same position. The int fields hold codes that
 * nothing here checks or turns into Paint objects.
 */
package com.symedor.picmarkup.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPaint implements Parcelable {
    /**
     * color, backGroundColor and colorLine are separate ints; setColorFilter writes color, while
     * setColor writes backGroundColor.
     */
    private int color,backGroundColor,colorLine;
    private boolean isErase;
    private boolean isSquer;
    private int maskFilter;
    private int xfermode;
    private int join ;
    private int cap;
    private int style;
    private boolean isAlias;
    private int pathEffect  ;
    private float brushSize;

    public int getBackGroundColor() {
        return backGroundColor;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public int getCap() {
        return cap;
    }

    public int getColor() {
        return backGroundColor;
    }

    public int getColorLine() {
        return colorLine;
    }

    public int getJoin() {
        return join;
    }

    public int getMaskFilter() {
        return maskFilter;
    }

    public int getPathEffect() {
        return pathEffect;
    }

    public int getStyle() {
        return style;
    }

    public int getXfermode() {
        return xfermode;
    }

    public boolean isAlias() {
        return isAlias;
    }

    public boolean isErase() {
        return isErase;
    }

    public boolean isSquer() {
        return isSquer;
    }

    public void setAlias(boolean alias) {
        isAlias = alias;
    }

    /**
     * Writes the same flag as setAlias, so whichever of the two runs last decides what isAlias
     * returns.
     */
    public void setAntiAlias(boolean antiAlias) {
        isAlias = antiAlias;
    }

    public void setColor(int color) {
        backGroundColor = color;
    }

    public void setColorFilter(int colorFilter) {
        color = colorFilter;
    }

    public void setColorLine(int colorLine) {
        this.colorLine = colorLine;
    }

    public void setErase(boolean erase) {
        isErase = erase;
    }

    public void setMaskFilter(int maskFilter) {
        this.maskFilter = maskFilter;
    }

    public void setPathEffect(int pathEffect) {
        this.pathEffect = pathEffect;
    }

    public void setSquer(boolean squer) {
        isSquer = squer;
    }

    public void setStrokeCap(int cap) {
        this.cap = cap;
    }

    public void setStrokeJoin(int join) {
        this.join = join;
    }

    /**
     * Stores into brushSize, which getBrushSize reads back.
     */
    public void setStrokeWidth(float brushSize) {
        this.brushSize = brushSize;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setXfermode(int xfermode) {
        this.xfermode = xfermode;
    }



    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.color);
        dest.writeInt(this.backGroundColor);
        dest.writeInt(this.colorLine);
        // Booleans go in as one byte each, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isErase ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSquer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maskFilter);
        dest.writeInt(this.xfermode);
        dest.writeInt(this.join);
        dest.writeInt(this.cap);
        dest.writeInt(this.style);
        dest.writeByte(this.isAlias ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pathEffect);
        // The stream holds nine ints, three bytes and one float, interleaved in the order above,
        // and the reader must take them in that same order.
        dest.writeFloat(this.brushSize);
    }

    /**
     * Leaves every field at zero or false until the setters run.
     */
    public MyPaint() {
    }

    protected MyPaint(Parcel in) {
        this.color = in.readInt();
        this.backGroundColor = in.readInt();
        this.colorLine = in.readInt();
        this.isErase = in.readByte() != 0;
        this.isSquer = in.readByte() != 0;
        this.maskFilter = in.readInt();
        this.xfermode = in.readInt();
        this.join = in.readInt();
        this.cap = in.readInt();
        this.style = in.readInt();
        this.isAlias = in.readByte() != 0;
        this.pathEffect = in.readInt();
        this.brushSize = in.readFloat();
    }

    /**
     * Android finds this factory by the field name CREATOR when it rebuilds a MyPaint, or an array
     * of them through newArray, from a Parcel.
     */
    public static final Parcelable.Creator<MyPaint> CREATOR = new Parcelable.Creator<MyPaint>() {
        @Override
        public MyPaint createFromParcel(Parcel source) {
            return new MyPaint(source);
        }

        @Override
        public MyPaint[] newArray(int size) {
            return new MyPaint[size];
        }
    };
}
