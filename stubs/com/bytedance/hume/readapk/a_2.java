// Stand-in for the Ocean Engine channel reader (not served here; obfuscated name kept as the code writes it): the package carries no channel block.
package com.bytedance.hume.readapk;

import android.content.Context;

public class a_2 {
    /**
     * No channel is written into this package, so there is none to read.
     */
    public static String e(Context context) {
        return null;
    }
}
