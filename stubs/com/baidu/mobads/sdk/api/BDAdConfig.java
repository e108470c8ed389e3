// Stand-in for the Baidu content/ad SDK (not served here): present only so the library's probe for this class finds the SDK.
package com.baidu.mobads.sdk.api;

public class BDAdConfig {
}
