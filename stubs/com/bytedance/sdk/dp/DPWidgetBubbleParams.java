// Stand-in for the Pangle content SDK (not served here): type only, no member is used.
package com.bytedance.sdk.dp;

public class DPWidgetBubbleParams {
}
