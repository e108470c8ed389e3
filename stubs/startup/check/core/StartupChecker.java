// Stand-in for the vendor startup check library (not served here): never asks to skip app init.
package startup.check.core;

import android.content.Context;

public class StartupChecker {
    public static boolean shouldSkipInit(Context context) {
        return false;
    }

    public static void init(Context context) {
    }
}
