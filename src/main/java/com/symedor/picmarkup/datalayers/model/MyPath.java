/*
 * Stores one drawn path: a list of touch points, a type code, and fixed coordinate slots for a
 * touch position, a circle, a square and three triangle corners. It is Parcelable, so a path can
 * go through a Parcel; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.symedor.picmarkup.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyPath implements Parcelable {
    /**
     * Package-private rather than private, so classes in this package can reach the list directly,
     * not only through the getter and setter.
     */
    ArrayList<XYPoint> lstPoints ;
    /**
     * Stored as an untyped int; nothing here checks it against which coordinate slots were filled.
     */
    private int pathType;
    private float touchX;
    private float touchY;
    private float circleX ;
    private float circleY ;
    private float squearX ;
    private float squearY ;
    private float triangePoint1X ;
    private float triangePoint1Y ;
    private float triangePoint2X ;
    private float triangePoint2Y ;
    private float triangePoint3X ;
    private float triangePoint3Y ;

    public float getCircleX() {
        return circleX;
    }

    public float getCircleY() {
        return circleY;
    }

    /**
     * Returns the live list, so points added through it are what writeToParcel later sends.
     */
    public ArrayList<XYPoint> getLstPoints() {
        return lstPoints;
    }

    public int getPathType() {
        return pathType;
    }

    public float getSquearX() {
        return squearX;
    }

    public float getSquearY() {
        return squearY;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public float getTriangePoint1X() {
        return triangePoint1X;
    }

    public float getTriangePoint1Y() {
        return triangePoint1Y;
    }

    public float getTriangePoint2X() {
        return triangePoint2X;
    }

    public float getTriangePoint2Y() {
        return triangePoint2Y;
    }

    public float getTriangePoint3X() {
        return triangePoint3X;
    }

    public float getTriangePoint3Y() {
        return triangePoint3Y;
    }

    public void setCircleX(float circleX) {
        this.circleX = circleX;
    }

    public void setCircleY(float circleY) {
        this.circleY = circleY;
    }
    /**
     * Accepts null; writeToParcel then writes a null list, and reading it back gives null rather
     * than an empty list.
     */
    public void setLstPoints(ArrayList<XYPoint> lstPoints) {
        this.lstPoints = lstPoints;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public void setSquearX(float squearX) {
        this.squearX = squearX;
    }

    public void setSquearY(float squearY) {
        this.squearY = squearY;
    }

    public void setTouchX(float touchX) {
        this.touchX = touchX;
    }

    public void setTouchY(float touchY) {
        this.touchY = touchY;
    }

    public void setTriangePoint1X(float triangePoint1X) {
        this.triangePoint1X = triangePoint1X;
    }

    public void setTriangePoint1Y(float triangePoint1Y) {
        this.triangePoint1Y = triangePoint1Y;
    }

    public void setTriangePoint2X(float triangePoint2X) {
        this.triangePoint2X = triangePoint2X;
    }

    public void setTriangePoint2Y(float triangePoint2Y) {
        this.triangePoint2Y = triangePoint2Y;
    }

    public void setTriangePoint3X(float triangePoint3X) {
        this.triangePoint3X = triangePoint3X;
    }

    public void setTriangePoint3Y(float triangePoint3Y) {
        this.triangePoint3Y = triangePoint3Y;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count, then each XYPoint through its own writeToParcel; for a
        // null list it writes -1 as the count.
        dest.writeTypedList(this.lstPoints);
        dest.writeInt(this.pathType);
        dest.writeFloat(this.touchX);
        dest.writeFloat(this.touchY);
        dest.writeFloat(this.circleX);
        dest.writeFloat(this.circleY);
        dest.writeFloat(this.squearX);
        dest.writeFloat(this.squearY);
        dest.writeFloat(this.triangePoint1X);
        dest.writeFloat(this.triangePoint1Y);
        dest.writeFloat(this.triangePoint2X);
        dest.writeFloat(this.triangePoint2Y);
        dest.writeFloat(this.triangePoint3X);
        // The stream holds the list, one int and twelve floats in this order; any float never set
        // goes out as 0.
        dest.writeFloat(this.triangePoint3Y);
    }

    /**
     * Only this constructor makes an empty point list; the setters never create one.
     */
    public MyPath() {
        lstPoints = new ArrayList<>();
    }

    /**
     * Reads in the same order writeToParcel wrote.
     */
    protected MyPath(Parcel in) {
        // createTypedArrayList reads the count written first and builds each XYPoint with its
        // CREATOR, returning null when the count was -1.
        this.lstPoints = in.createTypedArrayList(XYPoint.CREATOR);
        this.pathType = in.readInt();
        this.touchX = in.readFloat();
        this.touchY = in.readFloat();
        this.circleX = in.readFloat();
        this.circleY = in.readFloat();
        this.squearX = in.readFloat();
        this.squearY = in.readFloat();
        this.triangePoint1X = in.readFloat();
        this.triangePoint1Y = in.readFloat();
        this.triangePoint2X = in.readFloat();
        this.triangePoint2Y = in.readFloat();
        this.triangePoint3X = in.readFloat();
        this.triangePoint3Y = in.readFloat();
    }

    /**
     * Android looks up this factory by the name CREATOR to rebuild MyPath objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<MyPath> CREATOR = new Parcelable.Creator<MyPath>() {
        @Override
        public MyPath createFromParcel(Parcel source) {
            return new MyPath(source);
        }

        @Override
        public MyPath[] newArray(int size) {
            return new MyPath[size];
        }
    };
}
