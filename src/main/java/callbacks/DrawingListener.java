/*
 * Two no-argument callbacks that let the canvas toggle the screen's toolbar.
 */
package callbacks;

/**
 * Told by DrawingView when a finger goes down on the canvas and when it lifts.
 */
public interface DrawingListener {
    void hideToolbarIfNoSticker();

    void showToolbarIfNoSticker();
}
