// Stand-in for the Baidu video channel SDK (not served here): video channel labels.
package com.xiaodutv.libnetmodule.model;

public class ChannelLabelListData {
    public static class ChannelLabel {
        public int id;
    }
}
