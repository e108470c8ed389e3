// Stand-in for the Baidu novel SDK (not served here): present only so the library's probe for this class finds the SDK.
package com.baidu.searchbox.novelinterface;

public class NovelAPI {
}
