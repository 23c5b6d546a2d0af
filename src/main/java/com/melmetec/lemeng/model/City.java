/*
 * Holds a city's id, name, pinyin and initial letter as strings. The only constructor takes all
 * four values, and each can be replaced afterwards through its setter.
 */
package com.melmetec.lemeng.model;

/**
 * 城市 数据
 */
public class City {
	private String id; //城市id
    private String name; //城市名
    private String py; //拼音
    private String zm; //汉字第一个字母

    public City(String id, String name, String py, String zm){
        this.id = id;
        this.name = name;
        this.py = py;
        this.zm = zm;
    }

    public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPy() {
		return py;
	}

    public String getZm() {
		return zm;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public void setZm(String zm) {
		this.zm = zm;
	}

}
