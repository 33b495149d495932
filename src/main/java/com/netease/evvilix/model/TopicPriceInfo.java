package com.netease.evvilix.model;

/**
 * Element of the home-page "priceInfo" topic (行情播报), also pushed on the "FP_market" topic:
 * the market report text and when it was published.
 */
public class TopicPriceInfo {
    private String content;
    private String publishTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * True when the other report shows the same text with the same publish time (nulls equal
     * nulls), so the home page need not rebuild its price row.
     */
    public boolean compareData(TopicPriceInfo other) {
        return other != null && same(content, other.content) && same(publishTime, other.publishTime);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
