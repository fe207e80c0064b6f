/*
 * Stand-in for the TV chip middleware (libchtv_jni), a device that can't be had here: a
 * Robolectric shadow of TVJniManager's native methods. The device is a register store keyed by
 * (group, api id): a value written with IN is read back with OUT or INOUT, for ints, int arrays,
 * byte arrays and strings alike; commands (NON) answer success (1) and are counted. It starts with
 * the state the service needs to come up: a source list, an LCD panel and a chassis name. Runs set
 * registers with set(...), read how often a command was sent with sent(...) and raise device
 * events with raise(...), which enters TVJniManager through its own native entry,
 * postEventFromNative.
 */
package com.syvovio.tvos.jni;

import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@Implements(TVJniManager.class)
public class ShadowTVJniManager {
	private static final Map<String, Object> registers = new HashMap<String, Object>();
	private static final Map<String, Integer> commands = new HashMap<String, Integer>();
	private static Object nativeRef;

	static {
		set(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.SOURCE_LIST.ordinal(), new int[] { 3,
				EnumInputSource.E_INPUT_SOURCE_ATV.ordinal(), EnumInputSource.E_INPUT_SOURCE_CVBS.ordinal(),
				EnumInputSource.E_INPUT_SOURCE_HDMI.ordinal() });
		byte[] panel = new byte[34];
		byte[] name = "LCD 55".getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(name, 0, panel, 0, name.length);
		panel[24] = 1; // LCD
		set(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.PANNEL_INFO.ordinal(), panel);
		set(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.PRODUCT_CHASSIS_NAME.ordinal(), "ZLS00");
	}

	private static String key(int grp, int id) {
		return grp + "/" + id;
	}

	/** Sets a register to an Integer, int[], byte[] or String. */
	public static synchronized void set(ENUMTVApiGrp grp, int id, Object value) {
		registers.put(key(grp.ordinal(), id), value);
	}

	/** The register's value: an Integer, int[], byte[] or String, or null if never written. */
	public static synchronized Object get(ENUMTVApiGrp grp, int id) {
		return registers.get(key(grp.ordinal(), id));
	}

	/** How many times the command (a NON call) has been sent. */
	public static synchronized int sent(ENUMTVApiGrp grp, int id) {
		Integer n = commands.get(key(grp.ordinal(), id));
		return n == null ? 0 : n;
	}

	/** Raises a device event, as the native side does. */
	public static int raise(int what, int arg1, int arg2, Object obj) {
		return TVJniManager.postEventFromNative(nativeRef, what, arg1, arg2, obj);
	}

	@Implementation
	protected static void chtv_native_init() {
	}

	@Implementation
	protected void chtv_native_setup(Object ref) {
		nativeRef = ref;
	}

	@Implementation
	protected void chtv_native_finalize() {
	}

	@Implementation
	protected void chtv_native_mtk_init() {
	}

	@Implementation
	protected int chtvCommonNativeApi(int apiGrp, int apiId, int apiType, int pValue) {
		synchronized (ShadowTVJniManager.class) {
			if (apiType == ENUMTVApiType.IN.ordinal()) {
				registers.put(key(apiGrp, apiId), pValue);
				return 1;
			}
			if (apiType == ENUMTVApiType.NON.ordinal()) {
				Integer n = commands.get(key(apiGrp, apiId));
				commands.put(key(apiGrp, apiId), n == null ? 1 : n + 1);
				return 1;
			}
			Object v = registers.get(key(apiGrp, apiId));
			return v instanceof Integer ? (Integer) v : 0;
		}
	}

	@Implementation
	protected int chtvCommonNativeApiIntArray(int apiGrp, int apiId, int apiType, int[] pValue) {
		synchronized (ShadowTVJniManager.class) {
			if (apiType == ENUMTVApiType.IN.ordinal()) {
				registers.put(key(apiGrp, apiId), pValue.clone());
			} else if (apiType != ENUMTVApiType.NON.ordinal()) {
				Object v = registers.get(key(apiGrp, apiId));
				if (v instanceof int[]) {
					System.arraycopy(v, 0, pValue, 0, Math.min(pValue.length, ((int[]) v).length));
				}
			}
			return 1;
		}
	}

	@Implementation
	protected int chtvCommonNativeApiByteArray(int apiGrp, int apiId, int apiType, byte[] pValue) {
		synchronized (ShadowTVJniManager.class) {
			if (apiType == ENUMTVApiType.IN.ordinal()) {
				registers.put(key(apiGrp, apiId), pValue.clone());
			} else if (apiType != ENUMTVApiType.NON.ordinal()) {
				Object v = registers.get(key(apiGrp, apiId));
				if (v instanceof byte[]) {
					System.arraycopy(v, 0, pValue, 0, Math.min(pValue.length, ((byte[]) v).length));
				}
			}
			return 1;
		}
	}

	@Implementation
	protected int chtvCommonNativeApiSetSting(int apiGrp, int apiId, String pValue) {
		synchronized (ShadowTVJniManager.class) {
			registers.put(key(apiGrp, apiId), pValue);
			return 1;
		}
	}

	@Implementation
	protected String chtvCommonNativeApiGetSting(int apiGrp, int apiId, int arraySize) {
		synchronized (ShadowTVJniManager.class) {
			Object v = registers.get(key(apiGrp, apiId));
			return v instanceof String ? (String) v : null;
		}
	}
}
