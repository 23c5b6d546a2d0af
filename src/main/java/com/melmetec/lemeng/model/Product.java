/*
 * Shop product record with getters for its fields. Up to five picture fields are gathered by
 * getPhotos into a list of non-empty URLs. turnSlider builds the slider list from that same list,
 * so both follow one order and the same skipping rule.
 */
package com.melmetec.lemeng.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城商品
 */
public class Product {

	String id, name, price, stock, description;

	/** 商品图片，pic1 为列表和轮播图 */
	String pic1, pic2, pic3, pic4, pic5;

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic1() {
		return pic1;
	}

	/** 非空的商品图片，按 pic1..pic5 的顺序 */
	public List<String> getPhotos() {
		List<String> photos = new ArrayList<String>();
		// Null or empty entries are skipped and order is kept. For example, if only pic1 and pic3
		// are set, the result is [pic1, pic3].
		String[] pics = { pic1, pic2, pic3, pic4, pic5 };
		for (int i = 0; i < pics.length; i++) {
			if (pics[i] != null && !"".equals(pics[i])) {
				photos.add(pics[i]);
			}
		}
		return photos;
	}

	public String getPrice() {
		return price;
	}

	public String getStock() {
		return stock;
	}

	/** 商品图片转为轮播图（不带跳转 id） */
	public List<Slider> turnSlider() {
		// One Slider per non-empty photo, so a product without pictures gives an empty list.
		List<Slider> sliders = new ArrayList<Slider>();
		for (String photo : getPhotos()) {
			sliders.add(new Slider(photo));
		}
		return sliders;
	}
}
