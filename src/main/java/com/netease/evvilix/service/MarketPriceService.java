/*
 * Turns a list of goods into partner and goods id pairs and asks the price cache endpoint for
 * their real-time prices, delivering a MarketInfoListResponse to the listener; getInstance
 * supplies the one lazily created instance.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.model.GoodsBO;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketPriceService extends NPMService {
    private static MarketPriceService instance = null;

    public static MarketPriceService getInstance() {
        if (null == instance) {
            instance = new MarketPriceService();
        }
        return instance;
    }

    public long queryRealTimePrices(List<Goods> goods,
                                    NPMService.NPMHttpServiceListener<MarketInfoListResponse> listener) {
        // A null list sends nothing and returns 0 instead of a requestPath result.
        if (null == goods) {
            return 0;
        } else {
            List<GoodsBO> goodsBOList = new ArrayList<GoodsBO>();
            for (Goods good : goods) {
                // Null entries are skipped, so an empty or all-null list still sends a request
                // with no goods in it.
                if (null != good) {
                    goodsBOList.add(new GoodsBO(good.getPartnerId(), good.getGoodsId()));
                }
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The serialized list is wrapped again under a partnerGoods key, so the form value
            // named partnerGoods is itself a JSON object of the shape {"partnerGoods":[...]}.
            params.put("partnerGoods", String.format("{\"partnerGoods\":%s}", JsonSerializer.getInstance().serialize(goodsBOList)));
            return requestPath("ngxcache/priceinfo/getRealTimePriceList.do", false, params, MarketInfoListResponse.class, listener);
        }
    }
}
