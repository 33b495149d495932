/*
 * Carries a user's id, avatarUrl, nickName, imageMaxSize, imageZipRate, and a result code with its
 * description, all kept as strings. Every accessor first asks the static $ledeIncementalChange
 * hook, passing this object, an integer id fixed per method and the call's arguments. If the hook
 * is set and isNeedPatch returns true, accessDispatch handles the call. Otherwise the accessor
 * reads or writes its own field without conversion or validation, so null and empty values pass
 * through unchanged.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMModifyUserInfoResponse extends NPMServiceResponse {
    /**
     * Static, so one hook serves all instances of this class; it is separate from the hooks in the
     * other response classes, each of which declares its own field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String userId;
    private String avatarUrl;
    private String nickName;
    private String imageMaxSize;
    private String imageZipRate;
    private String result;
    private String resultDesc;

    /**
     * A dispatched call returns whatever accessDispatch yields, cast to String; an object of
     * another type fails with ClassCastException here rather than in the caller.
     */
    public String getUserId() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1487747901, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,1487747901,new Object[]{});
        }
        return userId;
    }

    /**
     * Only the fallback path assigns userId; after a dispatched call the early return leaves the
     * field as it was, null if it was never set.
     */
    public void setUserId(String userId) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1554258393, new Object[]{userId})){
            $ledeIncementalChange.accessDispatch(this,1554258393,new Object[]{userId});
            return;
        }
        this.userId = userId;
    }

    public String getAvatarUrl() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,68567129, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,68567129,new Object[]{});
        }
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,15697573, new Object[]{avatarUrl})){
            $ledeIncementalChange.accessDispatch(this,15697573,new Object[]{avatarUrl});
            return;
        }
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-902037643, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,-902037643,new Object[]{});
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,136399265, new Object[]{nickName})){
            $ledeIncementalChange.accessDispatch(this,136399265,new Object[]{nickName});
            return;
        }
        this.nickName = nickName;
    }

    /**
     * The value comes back exactly as stored, as text; no numeric parsing or range check happens
     * in this class, so callers see whatever the setter or deserializer put there.
     */
    public String getImageMaxSize() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-888338727, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,-888338727,new Object[]{});
        }
        return imageMaxSize;
    }

    public void setImageMaxSize(String imageMaxSize) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,657606845, new Object[]{imageMaxSize})){
            $ledeIncementalChange.accessDispatch(this,657606845,new Object[]{imageMaxSize});
            return;
        }
        this.imageMaxSize = imageMaxSize;
    }

    public String getImageZipRate() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1610483651, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,-1610483651,new Object[]{});
        }
        return imageZipRate;
    }

    /**
     * Stores the text as given, including null or an empty string, whenever the hook is absent or
     * declines the call.
     */
    public void setImageZipRate(String imageZipRate) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-254049319, new Object[]{imageZipRate})){
            $ledeIncementalChange.accessDispatch(this,-254049319,new Object[]{imageZipRate});
            return;
        }
        this.imageZipRate = imageZipRate;
    }

    /**
     * This passes the same id and empty argument array as getResult in NPMLiveRoomSetPushResponse
     * and NPMQueryUserInfoResponse; only the this argument differs between those calls.
     */
    public String getResult() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1319370182, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,1319370182,new Object[]{});
        }
        return result;
    }

    public void setResult(String result) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,629516400, new Object[]{result})){
            $ledeIncementalChange.accessDispatch(this,629516400,new Object[]{result});
            return;
        }
        this.result = result;
    }

    public String getResultDesc() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,675718453, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,675718453,new Object[]{});
        }
        return resultDesc;
    }

    /**
     * The argument is wrapped in a new one-element array twice, once for isNeedPatch and once for
     * accessDispatch, so the two hook calls never share an array.
     */
    public void setResultDesc(String resultDesc) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1467451617, new Object[]{resultDesc})){
            $ledeIncementalChange.accessDispatch(this,1467451617,new Object[]{resultDesc});
            return;
        }
        this.resultDesc = resultDesc;
    }
}
