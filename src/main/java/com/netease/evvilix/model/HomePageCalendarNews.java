package com.netease.evvilix.model;

/**
 * One entry of the financial calendar, from the "finance/newByDate.do" answer or the
 * "news_finance" push. The calendar filter keys are built from its fields: "mArea" + area (e.g.
 * "mArea中国"), the star weight in the groups one to two and three to five stars, and "mType" +
 * type (FD data, FE event, VN holiday).
 */
public class HomePageCalendarNews {
    /** Country or area name, e.g. 中国, 美国, 欧元区. */
    private String area;
    /** Importance in stars, 1 to 5. */
    private int weight;
    /** FD data, FE event, VN holiday. */
    private String type;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
