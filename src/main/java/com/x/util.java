/*
 * A class with one SystemProperties field and no methods.
 */
package com.x;

import android.os.SystemProperties;

public class util {

	SystemProperties prop;

}
