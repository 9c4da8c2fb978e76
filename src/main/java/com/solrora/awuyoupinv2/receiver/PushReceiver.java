/*
 * Receives a broadcast carrying a byte payload, stores it as text in shared preferences, then
 * broadcasts push_active so that another component can read it.
 */
package com.solrora.awuyoupinv2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrora.awuyoupinv2.utils.OprationSp;

/**
 * 个推透传消息：保存为 revierData，再通知首页处理
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		byte[] payload = intent.getByteArrayExtra("payload");
		// Without a payload nothing is saved or sent.
		if (payload != null) {
			OprationSp.saveData(context, "revierData", new String(payload));
			context.sendBroadcast(new Intent("push_active"));
		}
	}
}
