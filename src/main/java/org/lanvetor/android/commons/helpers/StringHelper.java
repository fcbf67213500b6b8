/*
 * Null-tolerant string helpers: capitalizing the first character, and testing for null, empty or
 * all-whitespace text.
 */
package org.lanvetor.android.commons.helpers;

import org.jetbrains.annotations.Nullable;

public class StringHelper {

	public static @Nullable String capitalize(@Nullable String s){
		// Null and empty input both give an empty string rather than null.
		if(s == null || s.length()==0){
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	} 
	
	public static boolean isEmptyOrWhitespaced(@Nullable String s){
		return (s == null || s.length()==0 || s.matches("\\s*")); 
	}
	
}
