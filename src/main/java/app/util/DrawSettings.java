/*
 * Process-wide static fields hold the drawing tool choice, so every reader sees the last value
 * written, and all values return to these defaults when the process restarts. The numeric codes
 * are plain ints with no check, so a value outside the listed codes is stored as given.
 */
package app.util;

import com.symedor.picmarkup.R;

/**
 * The drawing board's current tool settings, shared by DrawingActivity and DrawingView.
 */
public class DrawSettings {
    /**
     * 11 pen, 22 rectangle, 33 circle, 44 line, 55 arrow, 66 triangle, 77 curve.
     */
    public static int shapeType = 11;
    /**
     * 0 marker, 1 pencil, 2 spray, 3 emboss, 4 brush.
     */
    public static int strokeType = 0;
    /**
     * Stroke and eraser width, in dp.
     */
    public static int strokeSize = 3;
    public static int color = 0;
    public static boolean ignoreStop = false;
    /**
     * The palette, as colour resources.
     */
    public static int[] colors = {
            R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5,
            R.color.color_6, R.color.color_7, R.color.color_8, R.color.color_9, R.color.color_10
    };
}
