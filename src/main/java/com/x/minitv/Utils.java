/*
 * Supports installing and verifying downloaded APKs. installApk makes a file world-readable with a
 * chmod child process and, only when that exits with status 0, hands it to the system package
 * installer through a VIEW intent. getMd5OfFile streams a file through an MD5 digest and returns
 * it as lowercase hex via toHexString.
 */
package com.x.minitv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.x.utils.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	/**
	 * Each byte becomes two hex digits, high nibble first, so a 16-byte MD5 digest yields 32
	 * characters; masking with 0xf0 before the unsigned shift stops negative bytes from
	 * sign-extending, e.g. byte -1 (0xff) gives "ff".
	 */
	private static String toHexString(byte arr[]) {
		final char converter[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		StringBuilder sb = new StringBuilder(16 << 1);
		for (int i = 0; i < arr.length; i++) {
			sb.append(converter[(arr[i] & 0xf0) >>> 4]);
			sb.append(converter[(arr[i] & 0xf)]);
		}
		return sb.toString();
	}
	
	/**
	 * Returns 0 when the installer activity was started, 2 when chmod exited non-zero, and 1 when
	 * the process could not be started or the wait was interrupted.
	 */
	public static int installApk(Context ctx,String apk){
		int ret=1;
		Process chmod = null;
		try {
			chmod = Runtime.getRuntime().exec("chmod 644 "+apk);
		} catch (IOException e) {
			e.printStackTrace();
			XLog.d("chmod failed ");
			return ret;
		}
		try {
			int exitValue = chmod.waitFor();
			if (exitValue == 0) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri data = Uri.fromFile(new File(apk));
				intent.setDataAndType(data,
						"application/vnd.android.package-archive");
				// NEW_TASK is required because ctx may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
				ret =0;
			} else {
				XLog.d("chmod failed ");
				ret = 2;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			XLog.d("chmod failed ");
			return ret;
		} finally {
			// Runs on every path once the process exists, including the early return on
			// interruption.
			chmod.destroy();
		}
		
		return ret;		
	}

	public static String getMd5OfFile(File f) {
		int i = 0;
		// Reads in 512 KiB chunks; read returns -1 at end of stream, which ends the loop.
		byte[] buf = new byte[1024*512];
		MessageDigest md5 = null;
		InputStream fis = null;
		try {
			fis = new FileInputStream(f);
			md5 = MessageDigest.getInstance("MD5");
			while ((i = fis.read(buf)) > 0) {
				md5.update(buf, 0, i);
			}
			return toHexString(md5.digest());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// Reached only after an exception; gives "" when opening the file failed, since md5 is
		// created after the stream, otherwise the digest of the bytes read before the failure.
		return md5 == null ? "" : toHexString(md5.digest());
	}
}
