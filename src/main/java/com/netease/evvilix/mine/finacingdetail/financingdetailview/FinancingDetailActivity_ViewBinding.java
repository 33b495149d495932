/*
 * ButterKnife.bind locates this binder by the activity's class name, assigns its four view fields
 * from the layout, and unbind later nulls those fields. Each lookup is required and type-checked,
 * so a missing id or a wrong view type fails at bind time rather than leaving a null field.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.pluginbasiclib.view.ScrollViewPager;
import com.ylzt.app.R;

public class FinancingDetailActivity_ViewBinding implements Unbinder {
  private FinancingDetailActivity activity;

  @UiThread
  public FinancingDetailActivity_ViewBinding(FinancingDetailActivity activity, View souce) {
    this.activity = activity;
    activity.radioGroup = Utils.findRequiredViewAsType(souce, R.id.tab_radio_group, "field 'radioGroup'", RadioGroup.class);
    activity.mRadio0 = Utils.findRequiredViewAsType(souce, R.id.rb_orders0, "field 'mRadio0'", RadioButton.class);
    activity.mRadio1 = Utils.findRequiredViewAsType(souce, R.id.rb_orders1, "field 'mRadio1'", RadioButton.class);
    activity.viewPager = Utils.findRequiredViewAsType(souce, R.id.vPager, "field 'viewPager'", ScrollViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FinancingDetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.radioGroup = null;
    activity.mRadio0 = null;
    activity.mRadio1 = null;
    activity.viewPager = null;
  }
}
