/*
 * A raw HashMap subclass that adds only the static $ledeIncementalChange hook field.
 */
package com.netease.evvilix.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.HashMap;

/**
 * 标准单位
 */
public class StandardUnitRate extends HashMap {
    static LedeIncementalChange $ledeIncementalChange;
}
