/*
 * Static helpers shared by screens: dp and px conversion, status bar and screen sizes, network and
 * IP lookup, number and date formatting, phone masking, toasts and login checks. The login checks
 * read the stored user JSON through CommonUtils and the "user_id" preference. Their BaseActivity
 * and BaseFragment variants also open LoginActivity or show a toast when either value is missing.
 * ipAdress tries interface enumeration first and falls back to the Wi-Fi connection info.
 * fastClick keeps one process-wide timestamp, so every caller shares the same one-second window.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.viewController.main.LoginActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class AppUtils {

	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";

	/**
	 * px转dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int pxToDp(Context context, float pxValue) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Adds 0.5 before the int cast so non-negative results round to nearest: at density 2.0,
		// 45 px gives 22.5 + 0.5 = 23 dp.
		return (int) (pxValue / dm.density + 0.5f);
	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dpToPx(Context context, float dpValue) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Same rounding as pxToDp: at density 3.0, 10.2 dp gives 30.6 + 0.5 = 31.1, which is cast
		// to 31 px.
		return (int) (dpValue * dm.density + 0.5f);
	}

	/**
	 * 获得状态栏的高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {

		int statusHeight = 0;
		// Looks up the platform's own dimension by name; resourceId is 0 when it is not defined,
		// and the method then returns 0.
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusHeight = context.getResources().getDimensionPixelSize(
					resourceId);
		}
		return statusHeight;
	}

	/**
	 * 网络是否连接
	 *
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected; when there is no active network
		// the result is false.
		return ni != null && ni.isConnectedOrConnecting();
	}

	// 最后一次点击的时间
	private static long lastClick = 0;

	/**
	 * 防止快速点击，1秒内的重复点击返回false
	 *
	 * @return
	 */
	public static boolean fastClick() {
		// lastClick starts at 0, so the first call passes. A rejected click does not move
		// lastClick: clicks at t, t+800 and t+1001 return true, false and true.
		if (System.currentTimeMillis() - lastClick <= 1000) {
			return false;
		}
		lastClick = System.currentTimeMillis();
		return true;
	}

	/**
	 * 时间戳转指定格式
	 *
	 * @return
	 */
	public static String getDateToString(long milSecond, String pattern) {
		Date date = new Date(milSecond);
		// Formats in the device's default time zone and locale, and builds a new formatter on each
		// call.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	/**
	 * Logged in means both a stored user JSON (non-null from CommonUtils.getUserInfo) and a
	 * non-empty "user_id" preference; this overload only reports the result.
	 */
	public static boolean isLogin(Context context) {
		if (CommonUtils.getUserInfo(context) == null) {
			return false;
		}
		if (StringUtils.isEmpty(PreferencesUtils.getString(context, "user_id"))) {
			return false;
		}
		return true;
	}

	public static boolean isLogin(BaseFragment context) {
		if (CommonUtils.getUserInfo(context.getContext()) == null) {
			// Clears the "inside" flag before sending the user to the login screen.
			PreferencesUtils.putBoolean(context.getContext(), "inside", false);
			context.startActivity(LoginActivity.class);
			return false;
		}
		if (StringUtils.isEmpty(PreferencesUtils.getString(context.getContext(), "user_id"))) {
			PreferencesUtils.putBoolean(context.getContext(), "inside", false);
			context.startActivity(LoginActivity.class);
			return false;
		}
		return true;
	}

	public static boolean isLogin(BaseActivity context) {
		if (CommonUtils.getUserInfo(context) == null) {
			PreferencesUtils.putBoolean(context, "inside", false);
			context.startActivity(LoginActivity.class);
			return false;
		}
		if (StringUtils.isEmpty(PreferencesUtils.getString(context, "user_id"))) {
			// This branch opens the login screen without writing the "inside" flag, unlike the
			// branch above.
			context.startActivity(LoginActivity.class);
			return false;
		}
		return true;
	}

	/**
	 * Runs the same two checks as isLogin, but reports failure with a toast instead of opening the
	 * login screen.
	 */
	public static boolean isUserLogin(BaseFragment context) {
		if (CommonUtils.getUserInfo(context.getContext()) == null) {
			context.showToast("未登录");
			return false;
		}
		if (StringUtils.isEmpty(PreferencesUtils.getString(context.getContext(), "user_id"))) {
			context.showToast("未登录");
			return false;
		}
		return true;
	}

	public static boolean isUserLoginNoToast(BaseActivity context) {
		if (CommonUtils.getUserInfo(context) == null) {
			return false;
		}
		if (StringUtils.isEmpty(PreferencesUtils.getString(context, "user_id"))) {
			return false;
		}
		return true;
	}

	public static boolean isUserLoginNoToast(BaseFragment context) {
		if (CommonUtils.getUserInfo(context.getContext()) == null) {
			return false;
		}
		return !StringUtils.isEmpty(PreferencesUtils.getString(context.getContext(), "user_id"));
	}

	public static boolean isUserLogin(BaseActivity context) {
		if (CommonUtils.getUserInfo(context) == null) {
			context.showToast("未登录");
			return false;
		}
		if (StringUtils.isEmpty(PreferencesUtils.getString(context, "user_id"))) {
			context.showToast("未登录");
			return false;
		}
		return true;
	}

	/**
	 * 获取Wifi 的IP地址（Wifi未开启时会先开启）
	 *
	 * @param context
	 * @return
	 */
	public static String WifiClick(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Turns Wi-Fi on if it is off, then reads the current connection at once, without waiting
		// for a connection to form.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		String ip = intToIp(ipAddress);
		return ip;
	}

	/**
	 * Takes the lowest byte as the first octet: 0x0100A8C0 gives 192.168.0.1.
	 */
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
				+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * 获取IP地址
	 *
	 * @return
	 */
	public static String getLocalIpV4Address() {
		try {
			// Returns the first address on any interface that is neither loopback nor link-local.
			// Only IPv4 addresses are considered. Returns null if nothing matches or enumeration
			// fails.
			ArrayList<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface ni : nilist) {
				ArrayList<InetAddress> ialist = Collections.list(ni.getInetAddresses());
				for (InetAddress address : ialist) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("localip", ex.toString());
		}
		return null;
	}

	/**
	 * Prefers an address found by interface enumeration and uses the Wi-Fi address only when that
	 * is null or empty; enumeration runs once for the check and again for the returned value.
	 */
	public static String ipAdress(Context context) {
		if (StringUtils.isNotEmpty(AppUtils.getLocalIpV4Address())) {
			return AppUtils.getLocalIpV4Address();
		} else {
			return AppUtils.WifiClick(context);
		}
	}

	/**
	 * 隐藏手机号中间四位
	 *
	 * @param phone
	 * @return
	 */
	public static String phoneEncryption(String phone) {
		// Masks the middle four digits of each run of eleven digits anywhere in the string:
		// "13812345678" becomes "138****5678". Shorter runs stay unchanged, and a null phone
		// throws.
		return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	public static String NumFormat(double d) {
		// Keeps up to four decimals and drops trailing zeros, using DecimalFormat's default
		// half-even rounding: 1.50 gives "1.5" and 2.0 gives "2".
		DecimalFormat decimalFormat = new DecimalFormat("0.####");
		return decimalFormat.format(d);
	}

	public static String NumFormat(int d) {
		DecimalFormat decimalFormat = new DecimalFormat("0.####");
		return decimalFormat.format(d);
	}

	public static String TwoNumFormat(double d) {
		// Works like NumFormat but keeps at most two decimals: 3.10 gives "3.1".
		DecimalFormat decimalFormat = new DecimalFormat("0.##");
		return decimalFormat.format(d);
	}

	public static String TwoNumFormat(int d) {
		DecimalFormat decimalFormat = new DecimalFormat("0.##");
		return decimalFormat.format(d);
	}

	/**
	 * 去掉小数点
	 *
	 * @param d
	 * @return
	 */
	public static String NONumFormat(double d) {
		// Rounds to a whole number half-even: 2.5 gives "2" and 3.5 gives "4".
		DecimalFormat decimalFormat = new DecimalFormat("0");
		return decimalFormat.format(d);
	}

	public static String NONumFormat(int d) {
		DecimalFormat decimalFormat = new DecimalFormat("0");
		return decimalFormat.format(d);
	}

	/**
	 * 获取屏幕的宽度
	 *
	 * @return
	 */
	public int getScreenWith(Activity activity) {
		// This is an instance method, unlike the rest of the class, so callers need an AppUtils
		// object; it reads the current display size in pixels.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		int screenWidth = mDisplayMetrics.widthPixels;
		return screenWidth;
	}

	/**
	 * 获取屏幕的高度
	 *
	 * @return
	 */
	public float getScreenHeight(Activity activity) {
		// The int pixel height is widened to float on return.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		int screenHeight = mDisplayMetrics.heightPixels;
		return screenHeight;
	}

	/**
	 * 等比例缩放 适配图片大小
	 *
	 * @param imageView 图片控件
	 * @param width     需要的宽度
	 * @param w         原始图片的宽度
	 * @param h         原始图片的高度
	 */
	public static void fitImage(Activity activity, ImageView imageView,
								int width, float w, float h) {
		activity.getWindowManager();
		int screenWidth = width;
		// Scales the original height by the width ratio: width 1080 for a 600 by 400 image gives
		// 1080 / 600 * 400 = 720. Only the height is written; the width param is left as it is.
		float height = screenWidth / w * h;
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = (int) height;
		imageView.setLayoutParams(params);
	}

	/**
	 * 轻量级的提示
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int msg) {
		// Shows the number itself as text, not a string resource with that id.
		Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
	}
}
