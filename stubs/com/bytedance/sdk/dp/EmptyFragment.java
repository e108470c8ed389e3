// Stand-in for the Pangle content SDK (not served here): an empty support fragment (no view).
package com.bytedance.sdk.dp;

public class EmptyFragment extends android.support.v4.app.Fragment {
}
