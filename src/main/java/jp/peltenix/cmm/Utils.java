/*
 * Stateless static helpers. They parse non-negative integers, check whether a package is installed
 * and read the screen size. They also scale positions from a 320x480 design layout, read a whole
 * file into memory, and test for a Japanese locale or a tablet-sized screen. Each call reads the
 * display or the file afresh.
 */
package jp.peltenix.cmm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Locale;

public class Utils {

	/**
	 * Design-space size from which getConvertPositionX and getConvertPositionY scale.
	 */
	public static final int DISPLAY_WIDTH = 320;
	public static final int DISPLAY_HEIGHT = 480;
	protected static final String TAG = "Utils";
	
	public static boolean checkInt(String value) {
		
		try {
			int result = Integer.parseInt(value);
			// Requires a non-negative value whose Shift_JIS form has one byte per char, so "123"
			// passes but full-width digits fail: parseInt accepts them, yet they take two bytes
			// each. A null or non-numeric value throws and gives false.
			if (result >= 0 && value.length() == value.getBytes("SJIS").length) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
		
	}

	/**
	 * Negatives also fall back, so parseInt("-5", 0) gives 0.
	 */
	public static int parseInt(String value, int defaultvalue) {
		int result = defaultvalue;
		if (checkInt(value)) {
			result = Integer.parseInt(value);
		}
		return result;
	}
	
	public static boolean checkAppInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		int flag = PackageManager.GET_ACTIVITIES;
		try {
			// Only existence matters here; NameNotFoundException means the package is not
			// installed.
			pm.getPackageInfo(packageName, flag);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	

	public static Point getDisplaySize(Activity activity) {
		Display disp = activity.getWindowManager().getDefaultDisplay();
		
		Point dispsize = new Point();
		
        try {
            // Calls Display.getSize through reflection, falling back to the older getWidth and
            // getHeight if the lookup or the call fails.
            Class<?> Class_Point = Class.forName("android.graphics.Point");
            Method method_getSize = Display.class.getMethod("getSize", Class_Point);

            method_getSize.invoke(disp, dispsize);

        } catch (Exception ignored) {
        	dispsize.x = disp.getWidth();
        	dispsize.y = disp.getHeight();
        }
		
		return dispsize;
	}
	
	public static Point getConvertPosition(Activity activity, int ix, int iy) {
		return new Point(getConvertPositionX(activity, ix), getConvertPositionY(activity, iy));
	}
	
	public static int getConvertPositionX(Activity activity, int ix) {
		Point disp = getDisplaySize(activity);
		// Scales proportionally and floors: on a display 1080 pixels wide, ix 160 gives rate 0.5
		// and returns 540.
		float rate = (float)ix / DISPLAY_WIDTH;
		return (int)Math.floor(disp.x * rate);
	}
	
	public static int getConvertPositionY(Activity activity, int iy) {
		Point disp = getDisplaySize(activity);
		float rate = (float)iy / DISPLAY_HEIGHT;
		return (int)Math.floor(disp.y * rate);
	}
	
	public static byte[] readFileToByte(String file)throws Exception {

		FileInputStream inFile = new FileInputStream(file);
		byte[] buff = new byte[1];
		ByteArrayOutputStream outFile = new ByteArrayOutputStream();

		// Reads one byte per call until read returns -1 at the end of the stream.
		while (inFile.read(buff) > 0) {
			outFile.write(buff);
		}

		outFile.close();
		inFile.close();

		return outFile.toByteArray();
	}

	public static boolean isJapan(){
		// Needs both language ja and country JP, so a locale of ja alone gives false.
		if( Locale.getDefault().equals(Locale.JAPAN)){
			return true;
		}
		return false;
	}

	public static boolean isTablet(Activity activity) {
		boolean bResult = false;

		try {
			// ディスプレイの対角サイズ(インチ)を求める
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int screenWidthPixels = metrics.widthPixels;
			int screenHeightPixels = metrics.heightPixels;
			float inchWidthScreen = screenWidthPixels / metrics.xdpi;
			float inchHeightScreen = screenHeightPixels / metrics.ydpi;
			// Diagonal in inches from pixel counts and per-axis DPI; over 6 counts as a tablet, so
			// 1200x1920 at 240 dpi is 5x8 in, about 9.4 in, and returns true.
			double inchSize = Math.sqrt(inchWidthScreen * inchWidthScreen + inchHeightScreen * inchHeightScreen);

			if (6 < inchSize)
				bResult = true;

		} catch (Exception e) {
			// 取得失敗
			e.printStackTrace();
		}

		return bResult;

	}

}
