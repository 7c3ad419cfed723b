package sda.analytics.com;

import android.content.Context;
import android.content.Intent;

public class Bootstrap {

    static String channelId;

    public static Integer boxInt(int parentChat)
    {
        return parentChat;
    }

    public static void logEvent(int weixinChat, int parentChat)
    {
        Reporter.report(new Object[]{});
    }

    // Runs the initialization only once; channelId marks it as done
    public static void init(Context sixth)
    {
        if (channelId == null)
        {
            Initializer.init(sixth);
            Reporter.report(new Object[]{});
            channelId = "";
        }
    }

    public static void initWithCode(Context family_sixth, int weixinChat, int parentChat)
    {
        init(family_sixth);
        Reporter.report(new Object[]{});
    }

    public static void handleIntent(Intent family_intent, int requestCode, int resultCode)
    {
        Reporter.report(new Object[]{});
    }
}
