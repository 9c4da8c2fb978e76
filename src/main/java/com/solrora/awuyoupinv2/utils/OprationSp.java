/*
 * Stores app settings in one private SharedPreferences file and picks the typed put or get method
 * from the runtime type of the value. A string list is stored as a size key plus one key per
 * index, and the list methods use the same key names to read and remove it. Writes use apply, so
 * they reach disk in the background while later reads in the process already see them.
 */
package com.solrora.awuyoupinv2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 的读写
 */
public class OprationSp {
	private static final String FILE_NAME = "awuyoupin";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** 按默认值的类型保存 */
	public static void saveData(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		// Types other than Integer, Boolean, Long and Float, such as Double, are saved as their
		// toString text.
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.apply();
	}

	/** 按默认值的类型读取 */
	public static Object getData(Context context, String key, Object defValue) {
		SharedPreferences sp = sp(context);
		// Read a key with the type it was saved with; a mismatch makes SharedPreferences throw
		// ClassCastException.
		if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (Long) defValue);
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, (Float) defValue);
		}
		// A null default falls through to getString and returns null when the key is missing.
		return sp.getString(key, defValue == null ? null : defValue.toString());
	}

	public static void addIntSharePrefence(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).apply();
	}

	/** 保存字符串列表，保持顺序 */
	public static void addStringListPrefence(Context context, String key, List<String> list) {
		SharedPreferences.Editor editor = sp(context).edit();
		// Key "tags" with two items writes tags_size=2, tags_0 and tags_1.
		editor.putInt(key + "_size", list.size());
		for (int i = 0; i < list.size(); i++) {
			editor.putString(key + "_" + i, list.get(i));
		}
		editor.apply();
	}

	/** 没有保存过时返回 null */
	public static List<String> getStringListPrefence(Context context, String key) {
		SharedPreferences sp = sp(context);
		// -1 marks a list that was never saved, unlike a saved empty list of size 0.
		int size = sp.getInt(key + "_size", -1);
		if (size < 0) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			// A missing index entry reads as an empty string.
			list.add(sp.getString(key + "_" + i, ""));
		}
		return list;
	}

	public static void removeStringList(Context context, String key) {
		SharedPreferences sp = sp(context);
		// Without a size key the loop removes nothing.
		int size = sp.getInt(key + "_size", 0);
		SharedPreferences.Editor editor = sp.edit().remove(key + "_size");
		for (int i = 0; i < size; i++) {
			editor.remove(key + "_" + i);
		}
		editor.apply();
	}
}
