/*
 * The calls carry no data; each only marks a stage of the load.
 */
package interfaces;

/**
 * WorkLoadTask reports through these, in this order: onLoadStarted, then onLoadWorks and
 * onLoadFinished, all on the main thread.
 */
public interface LoadCallback {
    void onLoadStarted();

    void onLoadWorks();

    void onLoadFinished();
}
