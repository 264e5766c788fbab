package example;

import android.app.Application;
import android.util.Log;

import org.robolectric.shadows.ShadowLog;

import we.studio.embed.EmbedSDK;

// The host app: starts the SDK in onCreate, as an app would.
public class ExampleApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // under Robolectric: print the SDK's log (its tag and messages are hidden strings, so mostly empty)
        ShadowLog.setLoggable("", Log.VERBOSE);
        ShadowLog.stream = System.out;
        EmbedSDK.getInstance().enableDebugMode(false).init(this);
    }
}
