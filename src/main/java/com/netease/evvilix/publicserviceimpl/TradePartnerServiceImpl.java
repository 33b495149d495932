/*
 * Answers partner and goods queries by forwarding each call to a shared singleton:
 * PartnerGoodsManager for names, goods and trading times, PartnerSelector for the current partner
 * and product strings, ExtendIniManager for recommendations, and TradeAccountManager for the firm
 * id. No state is kept here, so results reflect whatever those managers hold at call time, and
 * loadPartnersFromRemote hands its results to a listener instead of returning them. Every method
 * first offers the call to the static LedeIncementalChange hook.
 */
package com.netease.evvilix.publicserviceimpl;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.evvilix.util.ExtendIniManager;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.evvilix.util.TradeAccountManager;

import java.util.List;
import java.util.Map;

public class TradePartnerServiceImpl implements NPMTradePartnerService {

    /**
     * While null, every method forwards to its manager; when set and isNeedPatch is true for the
     * method's id and arguments, accessDispatch supplies the result instead.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public String getPartnerNameByID(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 387965888, new Object[]{partnerId}))) {
            return PartnerGoodsManager.getInstance().getPartnerName(partnerId);
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, 387965888, partnerId));
    }

    @Override
    public String getPartnerFullNameByID(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1518342607, new Object[]{partnerId}))) {
            // Reads the description through the manager's own getPartnerDesc, while
            // getPartnerDescByID below goes through the NPMPartner object and returns null for an
            // unknown id.
            return PartnerGoodsManager.getInstance().getPartnerDesc(partnerId);
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, -1518342607, partnerId));
    }

    @Override
    public String getOpenAccountRecommendPartnerId() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1195940187, new Object[0]))) {
            // Comes from ExtendIniManager rather than PartnerGoodsManager, so it can differ from
            // the partner data the other getters read.
            return ExtendIniManager.getInstance().getRecommendPartnerId();
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, -1195940187));
    }

    @Override
    public String getPartnerDescByID(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2145101830, new Object[]{partnerId}))) {
            // An unknown id yields a null partner, and the ternary turns that into a null result
            // instead of a NullPointerException.
            NPMPartner partner = PartnerGoodsManager.getInstance().getPartner(partnerId);
            return partner != null ? partner.getPartnerDesc() : null;
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, -2145101830, partnerId));
    }

    @Override
    public String getPartnerBriefIntroByID(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1512293209, new Object[]{partnerId}))) {
            // Same null guard as getPartnerDescByID.
            NPMPartner partner = PartnerGoodsManager.getInstance().getPartner(partnerId);
            return partner != null ? partner.getBriefIntro() : null;
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, 1512293209, partnerId));
    }

    @Override
    public String[] goodsTimeMarkForPartner(String partnerId, String goodsId, String type) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -819895869, new Object[]{partnerId, goodsId, type}))) {
            return PartnerGoodsManager.getInstance().getScaleTimes(partnerId, goodsId, type);
        }
        return ((java.lang.String[]) $ledeIncementalChange.accessDispatch(this, -819895869, partnerId, goodsId, type));
    }

    @Override
    public String[] marketChartTimeMarkForPartner(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -928150437, new Object[]{partnerId}))) {
            return PartnerGoodsManager.getInstance().getMarketChartTimes(partnerId);
        }
        return ((java.lang.String[]) $ledeIncementalChange.accessDispatch(this, -928150437, partnerId));
    }

    @Override
    public String[] exchangeTimeSectionsForPartnerNew(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1938048701, new Object[]{partnerId}))) {
            return PartnerGoodsManager.getInstance().getOpenTimesFormatted(partnerId);
        }
        return ((java.lang.String[]) $ledeIncementalChange.accessDispatch(this, -1938048701, partnerId));
    }

    @Override
    public String openTimeForPartner(String partnerId, String goodId, String type) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1332217605, new Object[]{partnerId, goodId, type}))) {
            // Start and end times for one partner, goods id and type come from two separate
            // manager calls, so a caller needing both makes two lookups.
            return PartnerGoodsManager.getInstance().getStartTime(partnerId, goodId, type);
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, 1332217605, partnerId, goodId, type));
    }

    @Override
    public String closeTimeForPartner(String partnerId, String goodId, String type) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -714137833, new Object[]{partnerId, goodId, type}))) {
            return PartnerGoodsManager.getInstance().getEndTime(partnerId, goodId, type);
        }
        return ((java.lang.String) $ledeIncementalChange.accessDispatch(this, -714137833, partnerId, goodId, type));
    }

    @Override
    public float minutesLocationWithTimeAndPartner(String partnerId, String goodId, String type, String timeStr) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -556035465, new Object[]{partnerId, goodId, type, timeStr}))) {
            // The manager takes timeStr first, so the arguments are reordered here; passing them
            // in declaration order would hand the time string over as the partner id.
            return PartnerGoodsManager.getInstance().getMinutesFromOpen(timeStr, partnerId, goodId, type);
        }
        // The hook result is cast to Number and converted with floatValue, so an Integer or Double
        // from accessDispatch works as well as a Float.
        return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, -556035465, partnerId, goodId, type, timeStr)).floatValue();
    }

    @Override
    public float minutesLenthWithForPartner(String partnerId, String goodId, String type) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1739754556, new Object[]{partnerId, goodId, type}))) {
            return PartnerGoodsManager.getInstance().getElapsedMinutes(partnerId, goodId, type);
        }
        return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, -1739754556, partnerId, goodId, type)).floatValue();
    }

    @Override
    public String getDefaultPartnerId() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -938425407, new Object[0]))) {
            // Reads the manager's static field directly, without getInstance, so it returns that
            // field's value at call time.
            return PartnerGoodsManager.defaultPartnerId;
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, -938425407));
    }

    @Override
    public String getCurrentPartnerId() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 210123001, new Object[0]))) {
            // Pairs with setCurrentPartnerId: both go through the same PartnerSelector singleton,
            // which resolves the id.
            return PartnerSelector.getInstance().resolveCurrentPartnerId();
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, 210123001));
    }

    @Override
    public void setCurrentPartnerId(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1065126755, new Object[]{partnerId}))) {
            PartnerSelector.getInstance().setCurrentPartnerId(partnerId);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1065126755, partnerId);
    }

    @Override
    public String getPartnerProductName(String goodId, String type, String partnerProductId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -511782157, new Object[]{goodId, type, partnerProductId}))) {
            // This overload returns PartnerSelector.buildUrl for the goods id, type and partner
            // product id; the four-argument overload below uses buildUrlWithSuffix and takes the
            // partner id first.
            return PartnerSelector.getInstance().buildUrl(goodId, type, partnerProductId);
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, -511782157, goodId, type, partnerProductId));
    }

    @Override
    public String getPartnerProductName(String partnerId, String goodId, String productId, String productName) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2142201769, new Object[]{partnerId, goodId, productId, productName}))) {
            return PartnerSelector.getInstance().buildUrlWithSuffix(partnerId, goodId, productId, productName);
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, 2142201769, partnerId, goodId, productId, productName));
    }

    @Override
    public String getCurrentFirmId() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -15799971, new Object[0]))) {
            // The firm id comes from TradeAccountManager, not from the partner data the other
            // getters use.
            return TradeAccountManager.getInstance().getCurrentFirmId();
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, -15799971));
    }

    @Override
    public Goods getGoodsById(String partnerId, String goodId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1890281169, new Object[]{partnerId, goodId}))) {
            return PartnerGoodsManager.getInstance().getGoods(partnerId, goodId);
        }
        return ((Goods) $ledeIncementalChange.accessDispatch(this, 1890281169, partnerId, goodId));
    }

    @Override
    public String getChgTradePwdTimeDescByID(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1816180570, new Object[]{partnerId}))) {
            NPMPartner partner = PartnerGoodsManager.getInstance().getPartner(partnerId);
            // Same null guard as the other partner lookups; returns the partner's trade password
            // change description.
            return partner != null ? (partner.getChgMoneyPwdChgDesc()) : null;
        }
        return ((String) $ledeIncementalChange.accessDispatch(this, 1816180570, partnerId));
    }

    @Override
    public void loadPartnersFromRemote(NPMTradePartnerService.OnQueryPartnerAndGoodsListener listener) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 924550934, new Object[]{listener}))) {
            // Returns at once after handing the listener to requestPartnerAndGoods; results are
            // reported through the listener, not returned.
            PartnerGoodsManager.getInstance().requestPartnerAndGoods(listener);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 924550934, listener);
    }

    @Override
    public List<Goods> getGoodsListBasePartnerId(String partnerId) {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1621242462, new Object[]{partnerId}))) {
            return PartnerGoodsManager.getInstance().getGoodsByPartner(partnerId);
        }
        return ((java.util.List) $ledeIncementalChange.accessDispatch(this, -1621242462, partnerId));
    }

    @Override
    public Map getRecommendTradeCommodity() {
        if (!($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -133346677, new Object[0]))) {
            // The recommendation map is passed on from ExtendIniManager without change.
            return ExtendIniManager.getInstance().getRecommendTradeCommodity();
        }
        return ((java.util.Map) $ledeIncementalChange.accessDispatch(this, -133346677));
    }
}
