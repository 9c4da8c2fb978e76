/*
 * Base fragment offering short and long toast helpers; both build the toast from getActivity(), so
 * call them only while the fragment is attached to an activity.
 */
package com.solrora.awuyoupinv2.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 所有 Fragment 的父类
 */
public class BaseFragment extends Fragment {
	protected Context context;

	public void showToastShort(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}
}
