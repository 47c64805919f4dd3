// Stand-in for the Alibaba feedback SDK, an outside service: opening its feedback screen is counted, nothing more.
package com.alibaba.sdk.android.feedback.impl;

public class FeedbackAPI {
    public static int openCount;

    public static void openFeedbackActivity() {
        openCount++;
    }
}
