/*
 * Declares an enum with no constants, so it has no values.
 */
package com.x.updatechecker;

public enum Info {
	 ;
}
