/*
 * Supplies trade keys: a per-partner encryption key and a registration key, both read from the
 * KeyManager singleton on every call. Each method first offers the call to the static
 * LedeIncementalChange hook and falls back to KeyManager only when the hook declines.
 */
package com.netease.evvilix.publicserviceimpl;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.NPMTradeKeyService;
import com.netease.pluginbasiclib.common.util.KeyManager;

public class TradeKeyServiceImpl implements NPMTradeKeyService {

    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public String getEncryptionKey(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1695166647, new Object[]{partnerId}))) {
            return KeyManager.getInstance().getEncryptionKey(partnerId);
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, -1695166647, partnerId));
    }

    @Override
    public String getRegKey() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1566598520, new Object[0]))) {
            return KeyManager.getInstance().getRegKey();
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, 1566598520));
    }
}
