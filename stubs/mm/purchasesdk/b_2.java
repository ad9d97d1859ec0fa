/*
 * Stand-in for the carrier billing SDK, which cannot be had here; written from the game's calls
 * only. It charges nothing and never pays: every order is answered as unpaid.
 */
package mm.purchasesdk;

import android.content.Context;

public class b_2 {
    public static final int INIT_OK = 100;
    public static final int INIT_FAILED = 110;
    public static final int UNPAID = 401;

    private static final b_2 shared = new b_2();
    private String appId;
    private String appKey;

    /** The shared instance. */
    public static b_2 a() {
        return shared;
    }

    public void a(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /** Initialises and answers the listener's a(code). */
    public void a(Context context, a_2 listener) {
        listener.a(appId != null && appKey != null ? INIT_OK : INIT_FAILED);
    }

    /** Orders the paycode and answers the listener's b(code): always unpaid. */
    public void a(Context context, String paycode, a_2 listener) {
        listener.b(UNPAID);
    }

    /** The text of a code. */
    public static String a(int code) {
        switch (code) {
        case INIT_OK:
            return "初始化成功";
        case INIT_FAILED:
            return "初始化失败";
        case UNPAID:
            return "未付费";
        default:
            return "未知代码 " + code;
        }
    }
}
