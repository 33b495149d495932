/*
 * Carries the user fields userId, avatarUrl, nickName, imageMaxSize and imageZipRate plus a result
 * code and description, all as strings. Each getter and setter first calls isNeedPatch on the
 * static $ledeIncementalChange hook with this object, a per-method integer id and the arguments.
 * Only if the hook is null or returns false does the accessor fall through to the field. Nothing
 * is parsed or checked, so callers get exactly the stored text, null included.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMQueryUserInfoResponse extends NPMServiceResponse {
    /**
     * Static and package-private, so one value governs every instance of this class; when it is
     * null, no accessor makes any hook call.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String userId;
    private String avatarUrl;
    private String nickName;
    private String imageMaxSize;
    private String imageZipRate;
    private String result;
    private String resultDesc;

    public String getUserId() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1487747901, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,1487747901,new Object[]{});
        }
        return userId;
    }

    /**
     * The setter returns right after accessDispatch, so on that path userId is not assigned; plain
     * assignment happens only on the fallback path.
     */
    public void setUserId(String userId) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1554258393, new Object[]{userId})){
            $ledeIncementalChange.accessDispatch(this,1554258393,new Object[]{userId});
            return;
        }
        this.userId = userId;
    }

    /**
     * The dispatched value is cast to String; a result of another type throws ClassCastException
     * inside this getter.
     */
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

    /**
     * Each call builds new argument arrays for the hook, even when the hook is null, because the
     * null check short-circuits before either array is created.
     */
    public void setNickName(String nickName) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,136399265, new Object[]{nickName})){
            $ledeIncementalChange.accessDispatch(this,136399265,new Object[]{nickName});
            return;
        }
        this.nickName = nickName;
    }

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

    /**
     * imageZipRate is returned as raw text; any conversion to a number is left to the caller, and
     * a null or non-numeric value is not rejected here.
     */
    public String getImageZipRate() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1610483651, new Object[]{})){
            return (String)$ledeIncementalChange.accessDispatch(this,-1610483651,new Object[]{});
        }
        return imageZipRate;
    }

    public void setImageZipRate(String imageZipRate) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-254049319, new Object[]{imageZipRate})){
            $ledeIncementalChange.accessDispatch(this,-254049319,new Object[]{imageZipRate});
            return;
        }
        this.imageZipRate = imageZipRate;
    }

    /**
     * The id and argument array match those of getResult in NPMModifyUserInfoResponse and
     * NPMLiveRoomSetPushResponse, so the this argument is the only input that varies across them.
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
     * A dispatched call returns before the assignment, leaving resultDesc as it was, null if it
     * was never set.
     */
    public void setResultDesc(String resultDesc) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1467451617, new Object[]{resultDesc})){
            $ledeIncementalChange.accessDispatch(this,1467451617,new Object[]{resultDesc});
            return;
        }
        this.resultDesc = resultDesc;
    }
}
