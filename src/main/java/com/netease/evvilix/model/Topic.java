/*
 * Holds one topic section of a page, along with its list of elements and the JSON text that list
 * was built from. setData serializes the given list into dataStr. It then rebuilds data from that
 * JSON, using the element class that getClazz picks from the id. Because of this, the id must be
 * set before setData; otherwise the elements come back as plain Object values. equals compares the
 * plain fields, then compares the data by its JSON text, except for priceInfo topics.
 */
package com.netease.evvilix.model;

import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 
 * 话题结构体.
 * 
 */
public class Topic {
	/**
	 * These ids are the values getClazz matches on; both ugc and analyst_ugc map to TopicPosts.
	 */
	public static final String TOPIC_ANALYST_UGC = "analyst_ugc";
	public static final String TOPIC_PRICE_INFO = "priceInfo";
	public static final String TOPIC_IMPORTMSG = "importantMsg";
	public static final String TOPIC_ATTENTION_RANK = "attentionRank";
	public static final String TOPIC_PROFIT_RANK = "profitRank";
	public static final String TOPIC_SCHOOL = "school";
	public static final String TOPIC_NAVIGATION = "navigation";
	public static final String TOPIC_NEWER_ACTIVITY = "newerActivity";
	public static final String TOPIC_UGC = "ugc";
	public static final String TOPIC_COMMON = "commonModel";
	public static final String TOPIC_NEW_COMMON = "generalModule";
	public static final String TOPIC_LIVE = "directroom";
	public static final String TOPIC_NOTICE = "placard";
	public static final String TOPIC_MARKET = "marketing";
	public static final String TOPIC_REPLAY = "replay";
	
	private String id;
	private String topicName;
	private String type;
	private String moreLink;
	private Boolean moreFlag;
	private List<?> data;
	/**
	 * Jackson skips this field when a Topic is serialized, so only data carries the elements.
	 */
	@JsonIgnore
	private String dataStr;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoreLink() {
		return moreLink;
	}

	public void setMoreLink(String moreLink) {
		this.moreLink = moreLink;
	}

	public List<?> getData() {
		return data;
	}

	public void setData(List<?> data) {
		// The list is not kept as passed: it is round-tripped through JSON so its elements become
		// instances of the class getClazz selects for the current id.
		setDataStr(JsonSerializer.getInstance().serialize(data));
		this.data = getDataImpl(getClazz());
	}

	public String getDataStr() {
		return dataStr;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}
	
	/**
	 * Chooses the element class from id, not from type; an unknown or null id falls through to
	 * Object.class.
	 */
	public Class getClazz(){
		if ("priceInfo".equals(getId()))
			return  TopicPriceInfo.class ;
		else if ("replay".equals(getId()))
			return  TopicReplay.class ;
		else if ("importantMsg".equals(getId()))
			return  TopicImportantMsg.class ;
		else if ("attentionRank".equals(getId()))
			return  TopicAttentionRank.class ;
		else if ("profitRank".equals(getId()))
			return  TopicProfitRank.class ;
		else if ("school".equals(getId()))
			return  TopicSchool.class ;
		else if ("navigation".equals(getId()))
			return  TopicNavigation.class ;
		else if ("ugc".equals(getId()))
			return  TopicPosts.class ;
		else if("commonModel".equals(getId()))
			return  TopicModelArticles.class ;
		else if ("newerActivity".equals(getId()))
			return  TopicModelNewerActivity.class;
		else if ("directroom".equals(getId()))
			return  TopicLive.class;
		else if ("placard".equals(getId()))
			return  TopicNotice.class ;
		else if ("marketing".equals(getId()))
			return  TopicMarket.class ;
		else if ("analyst_ugc".equals(getId()))
			return  TopicPosts.class ;
		else if ("generalModule".equals(getId()))
			return TopicNewCommon.class;
		else
			return Object.class;
	}
	
	/**
	 * Returns null when Tools.isEmpty reports dataStr empty. Otherwise it deserializes the string
	 * as an ArrayList of clazz and drops null entries, so "[{..},null]" yields a one-element list.
	 */
	public <T> ArrayList<T> getDataImpl(Class<T> clazz) {
		if(!Tools.isEmpty(getDataStr())){
			ArrayList<T> priceInfos = JsonSerializer.getInstance().deserialize(
					getDataStr(), ArrayList.class, clazz);
			if (priceInfos != null &&priceInfos.size()>0) {
				for (Iterator<T> iterator = priceInfos.iterator(); iterator.hasNext();)
					if (iterator.next() == null) iterator.remove();
			}
			
			return priceInfos;
		}
		return null;

	}

	public Boolean getMoreFlag() {
		return moreFlag;
	}

	public void setMoreFlag(Boolean moreFlag) {
		this.moreFlag = moreFlag;
	}

	/**
	 * This overloads equals with a Topic parameter rather than overriding equals(Object), so
	 * collections comparing via Object will not reach it.
	 */
	public boolean equals( Topic topic){

		if (!compareStr(this.id, topic.getId())){
			return false;
		}
		if (!compareStr(this.topicName, topic.getTopicName())){
			return false;
		}
		if (!compareStr(this.type, topic.getType())){
			return false;
		}
		// This compares the Boolean references, not the values they hold.
		if (this.moreFlag !=topic.getMoreFlag()){
			return false;
		}
		if (!compareStr(this.moreLink, topic.getMoreLink())){
			return false;
		}

		// For price topics only the first element of each list is compared, through
		// TopicPriceInfo.compareData; an empty or null list counts as a null element.
		if ("priceInfo".equals(this.id)){
			Object price_this = this.getData()!=null && !this.getData().isEmpty()?this.getData().get(0):null;
			Object price_other = topic.getData()!=null  &&  !topic.getData().isEmpty()?topic.getData().get(0):null;
			if (!compareTopicPriceInfo(price_this,price_other)){
				return false;
			}
		}else{
			// Other topics compare the serialized JSON text, so the same elements in a different
			// order count as unequal.
			if (!compareStr(this.dataStr, topic.getDataStr())){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Null-safe string match: two nulls are equal, a single null is not.
	 */
	private boolean compareStr(String a,String b){
		if (a==null && b== null){
			return true;
			
		}
		if (a==null || b==null){
			return false;
		}
		if (!a.equals(b)){
			return false;
		}
		return true;
	}
	
	private boolean compareTopicPriceInfo(Object a,Object b){
		if (a==null && b== null)
			return true;
		if (!(a!=null && b!=null)){
			return false;
		}

		try {
			if (((TopicPriceInfo)a).compareData((TopicPriceInfo)b)){
				return true;
			}else{
				return false;
			}
			
		} catch (Exception e) {
		}
		
		return false;
	}
}
