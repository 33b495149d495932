package com.netease.ntespmmvp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Base model holding the callbacks its results are delivered to. A callback is kept once however
 * often it is added.
 */
public class BaseModel<C> {

    private final List<C> callBacks = new ArrayList<>();

    public void addCallBack(C callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void removeCallBack(C callBack) {
        callBacks.remove(callBack);
    }

    /**
     * A copy, so a callback may remove itself while the results are being delivered.
     */
    public List<C> getCallBacks() {
        return new ArrayList<>(callBacks);
    }
}
