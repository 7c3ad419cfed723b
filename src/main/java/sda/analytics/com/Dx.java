/*
 * Lazily created singleton that both getInstance overloads share; the first call also runs
 * Bootstrap.init and reports once. Each instance method only sends an empty report through
 * Reporter and ignores its arguments.
 */
package sda.analytics.com;

import android.app.Activity;
import android.content.Context;

public class Dx {

    /**
     * 实例对象
     */
    private static Dx instance;

    /**
     * 上下文对象
     */
    private static Context context;

    /**
     * 获取实例对象
     *
     * @return 返回实例对象
     */
    public static Dx getInstance(final Context context, final String appKey) {
        // Overwritten on every call, even after the instance exists, so the latest caller's
        // context is kept.
        Dx.context = context;
        if (instance == null) {
            instance = new Dx();
            // Bootstrap.init has its own once-only guard, so a later call here would not rerun
            // initialization.
            Bootstrap.init(context);
            Reporter.report(new Object[]{});
        }
        return instance;
    }

    /**
     * The channel and appKey are unused; this overload behaves exactly like the two-argument one.
     */
    public static Dx getInstance(final Context context, final String appKey, final String channel) {
        Dx.context = context;
        if (instance == null) {
            instance = new Dx();
            Bootstrap.init(context);
            Reporter.report(new Object[]{});
        }
        return instance;
    }

    public void flush() {
        Reporter.report(new Object[]{});
    }

    public void setLevel(int level) {
        Reporter.report(new Object[]{});
    }

    public void setMode(int mode) {
        Reporter.report(new Object[]{});
    }

    public void attachActivity(Activity activity) {
        Reporter.report(new Object[]{});
    }

    public void start() {
        Reporter.report(new Object[]{});
    }

    public void startWithArgs(Integer... args) {
        Reporter.report(new Object[]{});
    }

    public void setRange(long from, long to) {
        Reporter.report(new Object[]{});
    }
}
