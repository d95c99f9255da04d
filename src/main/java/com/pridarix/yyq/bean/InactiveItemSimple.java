/*
 * Summary form of an inactive item: id, name, a distance string, image ids, a creation time ctime
 * and a shop name. id, name, imageids and ctime are protected so that InactiveItem can read them
 * directly.
 */
package com.pridarix.yyq.bean;

import java.util.Arrays;

public class InactiveItemSimple {
	protected String id;
	protected String name;
	private String distance;
	protected String[] imageids;
	protected long ctime;
	private String shopname;
	public long getCtime() {
		return ctime;
	}
	public String getDistance() {
		return distance;
	}
	public String getId() {
		return id;
	}
	public String[] getImageids() {
		return imageids;
	}
	/**
	 * Unlike getShopname, this returns a null name unchanged.
	 */
	public String getName() {
		return name;
	}
	public String getShopname() {
		if(shopname == null)
			shopname = "";
		return shopname;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageids(String[] imageids) {
		this.imageids = imageids;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	@Override
	public String toString() {
		// Prints itself under the InactiveItem label, the same label the subclass uses.
		return "InactiveItem [id=" + id + ", name=" + name + ", distance=" + distance + ", ctime=" + ctime + ", imageids=" + Arrays.toString(imageids) + ", shopname=" + shopname + "]";
	}
	

}
