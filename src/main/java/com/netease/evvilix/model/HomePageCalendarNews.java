package com.netease.evvilix.model;

/**
 * One entry of the financial calendar, from the "finance/newByDate.do" answer or the
 * "news_finance" push (which updates the entry with the same id). The calendar filter keys are
 * built from its fields: "mArea" + area (e.g. "mArea中国"), the star weight in the groups one to
 * two and three to five stars, and "mType" + type (FD data, FE event, VN holiday).
 */
public class HomePageCalendarNews {
    private int id;
    /** The day, yyyyMMdd. */
    private String date;
    /** The time of day, HH:mm. */
    private String time;
    /** Country or area name, e.g. 中国, 美国, 欧元区. */
    private String area;
    private String title;
    /** Importance in stars, 1 to 5. */
    private int weight;
    /** FD data, FE event, VN holiday. */
    private String type;
    /** For data (FD): the previous value, the forecast and the published value (empty until out). */
    private String previous;
    private String forecast;
    private String actual;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public String getForecast() {
        return forecast;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }
}
