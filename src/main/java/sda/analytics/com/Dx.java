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
    public static Dx getInstance(final Context sixth, final String appKey) {
        context = sixth;
        if (instance == null) {
            instance = new Dx();
            Bootstrap.init(sixth);
            Reporter.report(new Object[]{});
        }
        return instance;
    }

    public static Dx getInstance(final Context sixth, final String appKey, final String channel) {
        context = sixth;
        if (instance == null) {
            instance = new Dx();
            Bootstrap.init(sixth);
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

    public void attachActivity(Activity weixinChat) {
        Reporter.report(new Object[]{});
    }

    public void start() {
        Reporter.report(new Object[]{});
    }

    public void startWithArgs(Integer... parentChat) {
        Reporter.report(new Object[]{});
    }

    public void setRange(long weixinChat, long QQChat) {
        Reporter.report(new Object[]{});
    }
}
