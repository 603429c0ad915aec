/*
 * An x and y pair that can be written to and rebuilt from a Parcel.
 */
package com.symedor.picmarkup.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded touch point of a path.
 */
public class XYPoint implements Parcelable {
    private float x;
    private float y;

    public XYPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reads x then y, the order writeToParcel writes them; changing one order without the other
     * swaps the coordinates.
     */
    protected XYPoint(Parcel in) {
        this.x = in.readFloat();
        this.y = in.readFloat();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
    }

    /**
     * Android uses this to rebuild points from a Parcel, singly or as arrays.
     */
    public static final Parcelable.Creator<XYPoint> CREATOR = new Parcelable.Creator<XYPoint>() {
        @Override
        public XYPoint createFromParcel(Parcel source) {
            return new XYPoint(source);
        }

        @Override
        public XYPoint[] newArray(int size) {
            return new XYPoint[size];
        }
    };
}
