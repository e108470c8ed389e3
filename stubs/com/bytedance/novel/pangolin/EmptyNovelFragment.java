// Stand-in for the Pangle novel SDK (not served here): an empty support fragment (no view).
package com.bytedance.novel.pangolin;

public class EmptyNovelFragment extends android.support.v4.app.Fragment {
}
