package com.ralvoria.base.model.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the REST models from JSON by field name: a field takes the value of the key spelled exactly
 * like it (fields of superclasses included, static and final ones skipped), through its setter
 * set + capitalised name when there is one, else directly. Absent keys, JSON null and values that
 * do not fit the field's type leave the field as it is; unknown keys are ignored.
 */
public class JsonTools {

	/**
	 * Object -> a new instance of cls (no-arg constructor); null only when cls cannot be built.
	 */
	public static <T> T jsonParseCollection(JSONObject json, Class<T> cls) throws JSONException {
		T obj;
		try {
			Constructor<T> constructor = cls.getDeclaredConstructor();
			constructor.setAccessible(true);
			obj = constructor.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
					continue;
				}
				String key = field.getName();
				if (!json.has(key) || json.isNull(key)) {
					continue;
				}
				Object value = convert(json.get(key), field.getType(), field.getGenericType());
				if (value != null) {
					setField(obj, field, value);
				}
			}
		}
		return obj;
	}

	/**
	 * Array -> a list of cls; elements that are null or do not fit cls are left out.
	 */
	public static <T> ArrayList<T> jsonParseCollection(JSONArray json, Class<T> cls) throws JSONException {
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < json.length(); i++) {
			if (json.isNull(i)) {
				continue;
			}
			Object value = convert(json.get(i), cls, cls);
			if (value != null) {
				list.add(cls.cast(value));
			}
		}
		return list;
	}

	/**
	 * The JSON value as the given type, or null when it does not fit.
	 */
	private static Object convert(Object value, Class<?> type, Type genericType) throws JSONException {
		if (type == String.class) {
			// JSONObject/JSONArray give their JSON text, numbers and booleans their text
			return value.toString();
		}
		if (type == int.class || type == Integer.class) {
			Double d = toDouble(value);
			return d == null ? null : Integer.valueOf(d.intValue());
		}
		if (type == long.class || type == Long.class) {
			if (value instanceof Number && !(value instanceof Double)) {
				return Long.valueOf(((Number) value).longValue());
			}
			if (value instanceof String) {
				try {
					return Long.valueOf(((String) value).trim());
				} catch (NumberFormatException e) {
					// falls through to the decimal form, e.g. "12.0"
				}
			}
			Double d = toDouble(value);
			return d == null ? null : Long.valueOf(d.longValue());
		}
		if (type == double.class || type == Double.class) {
			return toDouble(value);
		}
		if (type == float.class || type == Float.class) {
			Double d = toDouble(value);
			return d == null ? null : Float.valueOf(d.floatValue());
		}
		if (type == boolean.class || type == Boolean.class) {
			if (value instanceof Boolean) {
				return value;
			}
			if (value instanceof String) {
				String s = ((String) value).trim();
				if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s)) {
					return Boolean.valueOf(s);
				}
			}
			Double d = toDouble(value);
			return d == null ? null : Boolean.valueOf(d.doubleValue() != 0);
		}
		if (type == ArrayList.class || type == List.class) {
			if (!(value instanceof JSONArray) || !(genericType instanceof ParameterizedType)) {
				return null;
			}
			Type elementType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			if (!(elementType instanceof Class)) {
				return null;
			}
			return jsonParseCollection((JSONArray) value, (Class<?>) elementType);
		}
		if (value instanceof JSONObject) {
			// a nested model
			return jsonParseCollection((JSONObject) value, type);
		}
		return null;
	}

	/**
	 * A number or a numeric string as a Double; null for anything else, "" included.
	 */
	private static Double toDouble(Object value) {
		if (value instanceof Number) {
			return Double.valueOf(((Number) value).doubleValue());
		}
		if (value instanceof String) {
			try {
				return Double.valueOf(((String) value).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	private static void setField(Object obj, Field field, Object value) {
		String name = field.getName();
		String setterName = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try {
			Method setter;
			try {
				setter = obj.getClass().getMethod(setterName, field.getType());
			} catch (NoSuchMethodException e) {
				setter = null;
			}
			if (setter != null) {
				setter.invoke(obj, value);
			} else {
				field.setAccessible(true);
				field.set(obj, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
