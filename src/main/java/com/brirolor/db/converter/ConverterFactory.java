/*
 * Keeps a shared lookup from a Java type's name to its value converter, filled once when the class
 * loads with int, Integer, String, boolean and Boolean.
 */
package com.brirolor.db.converter;

import java.util.concurrent.ConcurrentHashMap;

public class ConverterFactory {
	private static final ConcurrentHashMap<String, Converter>	converterHashMap	= new ConcurrentHashMap<>();

	static {
		IntegerConverter integerConverter = new IntegerConverter();
		// Primitive and boxed forms share one converter instance, keyed by names such as int and
		// java.lang.Integer.
		converterHashMap.put(int.class.getName(), integerConverter);
		converterHashMap.put(Integer.class.getName(), integerConverter);

		converterHashMap.put(String.class.getName(), new StringConverter());

		BooleanConverter booleanConverter = new BooleanConverter();
		converterHashMap.put(boolean.class.getName(), booleanConverter);
		converterHashMap.put(Boolean.class.getName(), booleanConverter);
	}

	public static Converter getConverter(Class classType) {
		// Unregistered types return null, so callers must check before use.
		if (converterHashMap.containsKey(classType.getName()))
			return converterHashMap.get(classType.getName());
		return null;
	}
}
