// Stand-in for the vivo vendor push channel (not served here): registers nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
