/*
 * Holds the decoded reply of a version-check call: version, minorVer, wapUrl, desc and md5, all
 * plain strings stored exactly as given. Nothing here compares versions, parses numbers or checks
 * md5 against a file; any such logic lies with callers. Each accessor first asks this class's own
 * $ledeIncementalChange hook and otherwise reads or writes the field.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class CheckVersionResponse extends NPMServiceResponse {
	/**
	 * One hook shared by all instances of this class and separate from the other classes' hooks.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * new version name.
	 */
	private String version;
	private String minorVer;
	/**
	 * wap url
	 */
	private String wapUrl;
	/**
	 * 版本说明
	 */
	private String desc;
	/**
	 * Stored as given; nothing here checks its format or length.
	 */
	private String md5;

	/**
	 * @return the version name
	 */
	public String getVersion() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 714076055);
		}else {
			// Null unless something has set it; the same holds for every getter in this class.
			return version;
		}
	}

	public void setVersion(String version) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{ version})) {
			$ledeIncementalChange.accessDispatch(this, 779193383, version);
		}else {
			this.version = version;
		}
	}

	/**
	 * @return the min version
	 */
	public String getMinorVer() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1690599509, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1690599509);
		}else {
			return minorVer;
		}
	}

	public void setMinorVer(String minorVer) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1096227647, new Object[]{ minorVer})) {
			$ledeIncementalChange.accessDispatch(this, -1096227647, minorVer);
		}else {
			this.minorVer = minorVer;
		}
	}

	/**
	 * @return the wap url
	 */
	public String getWapUrl() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -502463302, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -502463302);
		}else {
			return wapUrl;
		}
	}

	public void setWapUrl(String wapUrl) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -12746756, new Object[]{ wapUrl})) {
			$ledeIncementalChange.accessDispatch(this, -12746756, wapUrl);
		}else {
			this.wapUrl = wapUrl;
		}
	}

	/**
	 * @return the version's description
	 */
	public String getDesc() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -229948846, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -229948846);
		}else {
			return desc;
		}
	}

	public void setDesc(String desc) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -342079388, new Object[]{ desc})) {
			$ledeIncementalChange.accessDispatch(this, -342079388, desc);
		}else {
			this.desc = desc;
		}
	}

	/**
	 * @return the md5
	 */
	public String getMd5() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 152114609, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 152114609);
		}else {
			return md5;
		}
	}

	public void setMd5(String md5) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 127828813, new Object[]{ md5})) {
			$ledeIncementalChange.accessDispatch(this, 127828813, md5);
		}else {
			this.md5 = md5;
		}
	}

}
