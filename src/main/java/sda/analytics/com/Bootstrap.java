/*
 * Static entry points for analytics reporting; init runs the Initializer once per process, and
 * initWithCode reuses that guard before reporting.
 */
package sda.analytics.com;

import android.content.Context;
import android.content.Intent;

public class Bootstrap {

    static String channelId;

    public static Integer boxInt(int value)
    {
        return value;
    }

    public static void logEvent(int eventId, int value)
    {
        Reporter.report(new Object[]{});
    }

    // Runs the initialization only once; channelId marks it as done
    public static void init(Context context)
    {
        if (channelId == null)
        {
            Initializer.init(context);
            Reporter.report(new Object[]{});
            // Set only after the report, so an exception from Initializer or Reporter leaves
            // channelId null and the next init tries again.
            channelId = "";
        }
    }

    public static void initWithCode(Context context, int code, int value)
    {
        init(context);
        Reporter.report(new Object[]{});
    }

    public static void handleIntent(Intent intent, int requestCode, int resultCode)
    {
        Reporter.report(new Object[]{});
    }
}
