/*
 * Stand-in for the maker's hot-patch interface. A loaded patch would set a class's static
 * $ledeIncementalChange field to take over its methods; nothing sets it here.
 */
package com.netease.lede.patchbase;

public interface LedeIncementalChange {

    boolean isNeedPatch(Object target, int methodId, Object[] args);

    Object accessDispatch(Object target, int methodId, Object... args);
}
