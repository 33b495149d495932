/*
 * Carries a list of QueryPopupImgForAppTgImgListItem entries in imgList, the one field here not
 * named ret. Its getter and setter hand the call to a static patch hook when one is set and
 * accepts it, and otherwise use the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.QueryPopupImgForAppTgImgListItem;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.List;

/**
 * 跳转图
 */
public class QueryPopupImgForAppTgResponse extends NPMServiceResponse {
    /**
     * Static, so it applies to every instance. This class never assigns it, and while it stays
     * null, all access goes straight to imgList.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * No initialiser, so getImgList returns null until setImgList is called.
     */
    private List<QueryPopupImgForAppTgImgListItem> imgList;

    public List<QueryPopupImgForAppTgImgListItem> getImgList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1044688437, new Object[0])) {
            return (List<QueryPopupImgForAppTgImgListItem>) $ledeIncementalChange.accessDispatch(this, 1044688437);
        }
        // Returns the stored list, not a copy.
        return imgList;
    }

    public void setImgList(List<QueryPopupImgForAppTgImgListItem> imgList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1831025207, new Object[]{imgList})) {
            $ledeIncementalChange.accessDispatch(this, 1831025207, imgList);
            return;
        }
        this.imgList = imgList;
    }
}
