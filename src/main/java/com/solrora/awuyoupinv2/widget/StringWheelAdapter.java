/*
 * Presents shipping methods on a wheel by their names; each getItem call also records the method
 * at the index it read, which getValues returns.
 */
package com.solrora.awuyoupinv2.widget;

import com.solrora.awuyoupinv2.bean.AppShippingMethod;
import com.solrora.awuyoupinv2.wheel.WheelAdapter;

import java.util.ArrayList;

public class StringWheelAdapter implements WheelAdapter {

	// items
	private ArrayList<AppShippingMethod> curShipMethod;
	private AppShippingMethod values=null;


	public StringWheelAdapter(ArrayList<AppShippingMethod> curShipMethod) {
		this.curShipMethod = curShipMethod;
	}

	public int getItemsCount() {
		return curShipMethod.size();
	}

	public String getItem(int index) { 
		// values follows the index most recently passed to getItem.
		setValues(curShipMethod.get(index));
		return curShipMethod.get(index).getName();
	}

	public int getMaximumLength() {
		return 0;
	}
	public AppShippingMethod getValues() {
		return values;
	}
	public void setValues(AppShippingMethod values) {
		this.values = values;
	}
}
