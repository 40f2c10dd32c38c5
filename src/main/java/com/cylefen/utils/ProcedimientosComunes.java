package com.cylefen.utils;

import java.util.regex.Pattern;

public class ProcedimientosComunes {

	/** Splits the text at each appearance of the separator, taken literally. */
	public static String[] split(String text, String separator) {
		return text.split(Pattern.quote(separator));
	}
}
