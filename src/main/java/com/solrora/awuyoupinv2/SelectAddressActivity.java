/*
 * Shows a city picker and returns the user's pick to the calling screen. Confirming puts the
 * picker's address text under "address" and its id under "areaId" with RESULT_OK. Cancelling, or
 * tapping the empty area, finishes with no result set, which the caller receives as
 * RESULT_CANCELED.
 */
package com.solrora.awuyoupinv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.view.CityPicker;

public class SelectAddressActivity extends AbActivity {

	@AbIocView(id = R.id.cp_citypicker_2)
	private CityPicker cityPicker;
	@AbIocView(id = R.id.empty_view4,click = "mOnClick")
	private View empty_view;
	@AbIocView(id = R.id.tv_address_cancle,click = "mOnClick")
	private TextView cancle;
	@AbIocView(id = R.id.tv_address_eusure,click = "mOnClick")
	private TextView ensure;
	
	/**
	 * Passed as -1 to initAddressinfo and never changed in this class.
	 */
	private Long areaId = -1L;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		cityPicker.initAddressinfo(areaId);
	}
	
	
	public void mOnClick(View v){
		switch (v.getId()) {
		case R.id.empty_view4:
		case R.id.tv_address_cancle:
			finish();
			break;
		case R.id.tv_address_eusure:
			String address = cityPicker.getCityString();
			long lareaId = cityPicker.getCityId();
			setResult(RESULT_OK, new Intent().putExtra("address", address).putExtra("areaId", lareaId));
			finish();
			break;

		default:
			break;
		}
	}

}
