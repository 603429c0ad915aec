package support;

import android.app.Application;

/**
 * Base of the app's Application class.
 */
public class SupportApplication extends Application {
}
