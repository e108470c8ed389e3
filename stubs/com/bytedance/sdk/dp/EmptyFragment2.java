// Stand-in for the Pangle content SDK (not served here): an empty framework fragment (no view).
package com.bytedance.sdk.dp;

public class EmptyFragment2 extends android.app.Fragment {
}
