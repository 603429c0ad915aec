/*
 * A single no-argument hook that the implementing screen fills with its own work.
 */
package callbacks;

/**
 * A screen's hook for the base setup: BaseActivity calls onComplete when the setup started by
 * AppSupport finishes after the screen was created.
 */
public interface ActivityCallback {
    void onComplete();
}
