/*
 * Stand-in for the me.regexp library (not served by any registry): the two members the app
 * calls, handing on to java.util.regex. match() finds the pattern anywhere in the text.
 */
package me.regexp;

import java.util.regex.Pattern;

public class RE {
	private final Pattern pattern;

	public RE(String pattern) {
		this.pattern = Pattern.compile(pattern);
	}

	public boolean match(String text) {
		return pattern.matcher(text).find();
	}
}
