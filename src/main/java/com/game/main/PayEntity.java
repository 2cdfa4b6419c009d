/*
 * Plain holder for one billing point: action id, price, name, description and the extra price and
 * payid fields. The extra fields have setters only, so no method in this class reads them back.
 */
package com.game.main;

/**
 * 计费点
 */
public class PayEntity {
	private int action_id;
	private int price;
	private int price_ai;
	private int price_wo;
	private String payid_jd;
	private String payid_wo;
	private String payid_ai;
	private String name;
	private String desc;

	public int getAction_id() {
		return action_id;
	}

	public void setAction_id(int action_id) {
		this.action_id = action_id;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPrice_ai(int price_ai) {
		this.price_ai = price_ai;
	}

	public void setPrice_wo(int price_wo) {
		this.price_wo = price_wo;
	}

	public void setPayid_jd(String payid_jd) {
		this.payid_jd = payid_jd;
	}

	public void setPayid_wo(String payid_wo) {
		this.payid_wo = payid_wo;
	}

	public void setPayid_ai(String payid_ai) {
		this.payid_ai = payid_ai;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
