/*
 * Converts between JSON text and objects with one shared Jackson mapper, and leaves org.json
 * JSONObject targets to org.json. Every failure is printed and returned as null, so callers must
 * check the result.
 */
package com.solrora.awuyoupinv2.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

/**
 * json 与对象的互相转换，失败时返回 null
 */
public class JsonUtils {
	/**
	 * Unknown JSON fields are skipped instead of failing the whole parse.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static <T> T toObject(String json, Class<T> clazz) {
		try {
			if (clazz == JSONObject.class) { // org.json 对象由它自己解析，Jackson 只会给出空对象
				return clazz.cast(new JSONObject(json));
			}
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toJson(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
