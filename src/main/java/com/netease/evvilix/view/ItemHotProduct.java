/*
 * Shows one market product as a home-page tile: its name, last price and change line, coloured by
 * direction, with a short background flash when the shown price changes. A second inflated view
 * stacked in the same frame opens the watchlist, and tapping the tile opens a chart screen with
 * the bound product's fields packed into a Bundle. Callers feed data through bindInfo or bindData,
 * which store the NPMFullMarketInfo that both the click handler and updatePrice read. updatePrice
 * therefore needs a bind with non-null info to have run first.
 */
package com.netease.evvilix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.pluginbasiclib.common.util.Arith;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

public class ItemHotProduct extends FrameLayout{

    private View contentView;
    private View addNewView;
    private TextView nameView;
    private TextView priceView;
    private TextView updateView;
    private LinearLayout flashBg;
    private NPMFullMarketInfo info;

    /**
     * Lower-cased "partnerId_goodsId" keys whose chart screen is opened with enableTrade set to 0;
     * getTradeEnabled builds the same key shape to look them up.
     */
    private List<String> untradableKeys = new ArrayList<String>() {{
        add("sz_index");
        add("sh_index");
        add("ods_au");
        add("ods_ag");
        add("ods_usd");
        add("ods_conc");
    }};

    public ItemHotProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Both layouts are inflated without attaching and then added below at MATCH_PARENT, so
        // they overlap in the frame with addNewView drawn on top; getContentView and getAddNewView
        // expose each one.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_homepage_hot_product, this, false);
        addNewView = LayoutInflater.from(getContext()).inflate(R.layout.item_homepage_hot_product_viewmore, this, false);
        // Logs a HOT_PRODUCT event and opens the watchlist screen with an empty Bundle.
        addNewView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Galaxy.doEvent("HOT_PRODUCT", "编辑");
                Bundle bundle = new Bundle();
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://goto_watchlistActivity", bundle);
            }
        });
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(addNewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // These lookups search this frame's children, so they only find the views after both
        // layouts have been added above.
        nameView = (TextView) findViewById(R.id.tv_product_name);
        priceView = (TextView) findViewById(R.id.tv_product_price);
        updateView = (TextView) findViewById(R.id.tv_product_update);
        flashBg = (LinearLayout) findViewById(R.id.layout_flash_bg);
        // Opens the chart for whatever info was last stored by bindData.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that follows the previous one too quickly, so one double tap opens a
                // single chart screen.
                if (SwipebackUtils.isFastDoubleClick()){
                    return;
                }

                // Nothing has been bound with market data yet, so there is no product to open.
                if (info == null) {
                    return;
                }

                String partnerName;
                // The "sh" and "sz" partners get fixed display names; every other partner keeps
                // the name carried in info.
                if ("sh".equals(info.getPartnerId())) {
                    partnerName = "上证";
                } else if ("sz".equals(info.getPartnerId())) {
                    partnerName = "深证";
                } else {
                    partnerName = info.getPartnerName();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("enableTrade", getTradeEnabled(info));
                bundle.putString("isTradeTime", info.getIsTradeTime());
                bundle.putString("partnerId", info.getPartnerId());
                bundle.putString("partnerName", partnerName);
                bundle.putString("goodsId", info.getGoodsId());
                bundle.putString("goodsName", info.getGoodsName());
                bundle.putString("newPrice", info.getNewPrice());
                bundle.putString("upRate", info.getUpRate());
                bundle.putString("raiseLoss", info.getRaiseLoss());
                bundle.putString("lastClosePrice", info.getLastClosePrice());
                bundle.putString("yesAvgPrice", info.getYesAvgPrice());
                PluginServiceRepertory.getUIBusService().openUri("ntesfa://chartview", bundle);

                // The ware-name event is only logged when that name is non-empty.
                if(!TextUtils.isEmpty(info.getWareName())){
                    Galaxy.doEvent("HOT_PRODUCT", info.getWareName());
                }

            }
        });
    }

    /**
     * Builds the key from partner and goods id and lower-cases it, so "sz" with "INDEX" gives
     * "sz_index" and returns 0, while any key not in untradableKeys returns 1. A null id
     * concatenates as "null" and never matches.
     */
    private int getTradeEnabled(NPMFullMarketInfo info) {
        String key = (info.getPartnerId() + "_" + info.getGoodsId()).toLowerCase();
        return !untradableKeys.contains(key) ? 1 : 0;
    }

    public View getContentView() {
        return contentView;
    }

    public View getAddNewView() {
        return addNewView;
    }

    /**
     * A null goods leaves the tile untouched. The name is set before the info check, so a null
     * info still updates the name but keeps the previously stored info and the shown price.
     */
    public void bindData(NPMFullMarketInfo info, Goods goods) {

        if (goods == null) {
            return;
        }

        if ("sh".equals(goods.getPartnerId()) && "index".equals(goods.getGoodsId())) {
            setProductName("上证指数");
        } else if ("sz".equals(goods.getPartnerId()) && "index".equals(goods.getGoodsId())) {
            setProductName("深证指数");
        } else {
            setProductName(PartnerSelector.getInstance().buildPrefixedUrl(goods.getGoodsId(),goods.getGoodsName(),goods.getPartnerId(),goods.getPartnerName()));
        }

        if (info == null) {
            return;
        }
        info.setGoods(goods);
        // Must be stored before updatePrice runs, because updatePrice reads the partner and goods
        // id from this field rather than from its arguments.
        this.info = info;

        // A non-zero trade flag lets updatePrice compare against the shown price and flash; zero
        // never flashes.
        updatePrice(info.getNewPrice(),info.getRaiseLoss(),info.getUpRate(), (info.getTradeFlag() == 0) ? false : true);
    }

    public void bindInfo(NPMFullMarketInfo info, Goods goods) {

        // Without market data the tile shows placeholders, keeping the goods name when goods is
        // known.
        if (info == null) {
            if (goods != null) {
                nameView.setText(PartnerSelector.getInstance().buildPrefixedUrl(goods.getGoodsId(),goods.getGoodsName(),goods.getPartnerId(),goods.getPartnerName()));
            } else {
                nameView.setText("-- --");
            }

            priceView.setText(getContext().getString(R.string.default_price));
            updateView.setText("-- --");
            return;
        }
        // Clears the flag on the passed-in object so that this bind never triggers a flash, unlike
        // a direct bindData call with a non-zero flag.
        info.setTradeFlag(0);
        bindData(info, goods);
    }

    public void setProductName(String name) {
        nameView.setText(name);
    }

    /**
     * Formats and shows a price and its change. raiseLoss decides the colour and sign, falling
     * back to 0 when it does not parse, and upRate only supplies the percentage text.
     */
    public void updatePrice(String newPrice, String raiseLoss, String upRate, boolean hasChanged) {
        boolean isUp = false;
        String changeValue;
        String changePercent;
        float change = Tools.parseFloat(raiseLoss, 0);
        // For contracts PartnerGoodsManager knows, both numbers are truncated toward zero by the
        // int cast: "3456.78" shows as "3456" and a change of -12.9 as "-12". newPrice must then
        // parse as a float.
        if (PartnerGoodsManager.isKnownContract(info.getPartnerId(), info.getGoodsId())) {
            newPrice = String.valueOf((int)Float.parseFloat(newPrice));
            changeValue = String.valueOf((int)change);
        } else {
            changeValue = Arith.getFormatDoubleString(change);
        }
        if (hasChanged) {
            // Compares the price as it will be shown, so this must run after the truncation above
            // and before priceView is overwritten at the end of the method.
            isUp = !newPrice.equals(priceView.getText().toString());
        }

        // Falling prices are shown green and the percentage is forced to start with "-": "+1.2%"
        // and "1.2%" both become "-1.2%". The change text then reads like "-12  -1.2%", because
        // changeValue already carries its own minus.
        if (change < 0) {
            priceView.setTextColor(getResources().getColor(R.color.text_color_green));
            changePercent = upRate.replace("+", "-");
            changePercent = changePercent.contains("-") ? changePercent : "-" + changePercent;
            changeValue = changeValue + "  " + changePercent;

            if (isUp) {
                flashBackground(1);
            }
        } else {
            // A zero or rising change is shown red with a forced "+", so a change of 5 with upRate
            // "0.3%" becomes "+5  +0.3%".
            priceView.setTextColor(getResources().getColor(R.color.text_color_red));
            changePercent = upRate.replace("-", "+");
            changePercent = changePercent.contains("+") ? changePercent : "+" + changePercent;
            changeValue = "+" + changeValue + "  " + changePercent;

            if (isUp) {
                flashBackground(0);
            }
        }
        updateView.setText(changeValue);
        priceView.setText(newPrice);
    }

    /**
     * Direction 1 tints the flash layer green and anything else tints it red.
     */
    private void flashBackground(int direction) {
        if(direction == 1) {
            flashBg.setBackgroundColor(getResources().getColor(R.color.bg_hot_product_green));
        }else {
            flashBg.setBackgroundColor(getResources().getColor(R.color.bg_hot_product_red));
        }
        // Raises the background alpha from 0 to 255 over 600 ms. On the final frame it is reset to
        // 0, so the tint fades in and then vanishes instead of staying visible.
        ValueAnimator anim = ValueAnimator.ofInt(0, 255);
        anim.setDuration(600);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                flashBg.getBackground().setAlpha((int) valueAnimator.getAnimatedValue());
                if((int) valueAnimator.getAnimatedValue() == 255) {
                    flashBg.getBackground().setAlpha(0);
                }
            }
        });
        anim.start();
    }
}
