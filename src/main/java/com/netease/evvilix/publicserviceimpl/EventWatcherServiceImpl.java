/*
 * Implements EventWatcherService by forwarding analytics calls to the MobileAnalysis singleton.
 * addEvent passes a name and param straight through. addPageEvent first builds a full Event
 * through createEvent, so page events also carry data and a start time. getConfigParam reads the
 * analytics config list for one key.
 */
package com.netease.evvilix.publicserviceimpl;

import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.MobileAnalysis.ConfigParams;
import com.netease.tech.analysis.MobileAnalysis.Event;

import java.util.Iterator;
import java.util.List;

public class EventWatcherServiceImpl implements EventWatcherService {
    /**
     * startTime is taken from System.currentTimeMillis() when the event is built, so it records
     * creation time.
     */
    public static Event createEvent(String event, String param, String data) {
        Event e = new Event();
        e.name = event;
        e.startTime = System.currentTimeMillis();
        e.param = param;
        e.data = data;

        return e;
    }

    @Override
    public void addEvent(String event, String param) {
        MobileAnalysis.getInstance().addEvent(event, param);
    }

    @Override
    public void addPageEvent(String event, String param, String data) {
        MobileAnalysis.getInstance().addEvent(createEvent(event, param, data));
    }

    @Override
    public String getConfigParam(String key) {
        // Stays null when no entry matches or the list is empty, and callers receive that null.
        String value = null;

        // the last matching entry wins
        List list = MobileAnalysis.getInstance().getConfigParams();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ConfigParams configParams = (ConfigParams) iterator.next();
            // equals is called on each entry's key, so an entry with a null key throws a
            // NullPointerException, while a null argument just never matches.
            if (configParams.key.equals(key)) {
                value = configParams.value;
            }
        }

        return value;
    }

    @Override
    public void addPageResumeEvent(String page) {
        MobileAnalysis.getInstance().addPageResumeEvent(page);
    }

    @Override
    public void addPageCreateEvent(String data) {
        MobileAnalysis.getInstance().addPageCreateEvent(data);
    }

    @Override
    public void addUrlEvent(String host, long startTime, long endTime, final int code, final String characteristic) {
        MobileAnalysis.getInstance().addUrlEvent(host, startTime, endTime, code, characteristic);
    }
}
