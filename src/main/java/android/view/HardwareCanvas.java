/*
 * A Canvas subclass whose callDrawGLFunction ignores its argument and always returns 0.
 */
package android.view;

import android.graphics.Canvas;

public class HardwareCanvas extends Canvas {
	public int callDrawGLFunction(int functorPointer){
		return 0;
	}
}
