/*
 * Serializable with a fixed serialVersionUID, so a whole instance can travel in an Intent extra
 * and be read back as the same class. Every field is read-only through its getter.
 */
package com.pridarix.yyq.bean;

import java.io.Serializable;

/**
 * One sale of my shop, as saleOrdersUrl lists it; goes whole to ShopOrderDetailActivity.
 */
public class ShopOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	// 买家
	private String buyname;
	private int num;
	/** Index into R.array.order_state. */
	private int type;
	private String[] imageids;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBuyname() {
		return buyname;
	}

	public int getNum() {
		return num;
	}

	public int getType() {
		return type;
	}

	public String[] getImageids() {
		return imageids;
	}
}
