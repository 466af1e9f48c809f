/*
 * Stores a color filter's name and intensity as plain Java fields, on an element that has no
 * native object because it is a JElement.
 */
package com.taobao.taopai.stage;

public class ColorFilterElement extends JElement {

	public String filterName;
	public float intensity;

	public String getFilterName() {
		return filterName;
	}

	public float getIntensity() {
		return intensity;
	}

	public void setFilterName(String name) {
		this.filterName = name;
	}

	public void setIntensity(float value) {
		this.intensity = value;
	}

}
