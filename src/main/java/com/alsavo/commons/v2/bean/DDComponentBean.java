/*
 * Component data as a tree: each node keeps its string fields in an Item map and its child entries
 * in cmpItems, which start empty.
 */
package com.alsavo.commons.v2.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 组件数据：一条数据的字段在 item 中，下级数据在 cmpItems 中
 */
public class DDComponentBean {
	public List<DDComponentBean> cmpItems = new ArrayList<DDComponentBean>();
	private Item item = new Item();

	public int getCount() {
		return cmpItems.size();
	}

	public Item getItem() {
		return item;
	}

	/**
	 * A plain string map; getValue returns null when the key is absent.
	 */
	public static class Item extends HashMap<String, String> {
		public String getValue(String key) {
			return get(key);
		}
	}
}
