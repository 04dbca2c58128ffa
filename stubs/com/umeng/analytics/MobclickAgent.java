// Stands in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent): no analytics are sent.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
