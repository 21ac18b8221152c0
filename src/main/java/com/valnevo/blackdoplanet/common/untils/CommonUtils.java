/*
 * Persists three beans as Gson JSON strings in preferences under "user_info", "otc_user_info" and
 * "shopping_goods_info". Each save writes an empty string for null, and each get maps an empty or
 * missing value back to null, so save(null) followed by get returns null. A fresh Gson is built on
 * each call. The login checks rely on getUserInfo.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.content.Context;

import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.bean.otcBean.OTCUserBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingClassificationBean;
import com.google.gson.Gson;

/**
 * 用户信息获取与保存类
 */
public class CommonUtils {
	/**
	 * 用户的基本信息
	 * 
	 * @param mContext
	 * @return
	 */
	public static UserBean getUserInfo(Context mContext) {
		// 获得上次保存的用户信息
		String userJson = PreferencesUtils.getString(mContext,
				"user_info", "");

		// A missing key yields the default "", so a user that was never saved comes back as null
		// rather than a parse error; any other stored text is parsed by Gson.
		UserBean userBean = "".equals(userJson) ? null : new Gson()
				.fromJson(userJson, UserBean.class);
		return userBean;
	}

	/**
	 * 保存用户的基本信息
	 * 
	 * @param mContext
	 * @param userBean
	 */
	public static void saveUserInfo(Context mContext, UserBean userBean) {
		if (userBean == null) {
			// Writes an empty string rather than removing the key, which matches the emptiness
			// test in getUserInfo.
			PreferencesUtils.putString(mContext, "user_info", "");
		} else {
			PreferencesUtils.putString(mContext, "user_info",
					new Gson().toJson(userBean));
		}
	}

	/**
	 * otc用户的基本信息
	 *
	 * @param mContext
	 * @return
	 */
	public static OTCUserBean getOTCUserInfo(Context mContext) {
		// 获得上次保存的otc用户信息
		String userJson = PreferencesUtils.getString(mContext,
				"otc_user_info", "");

		OTCUserBean userBean = "".equals(userJson) ? null : new Gson()
				.fromJson(userJson, OTCUserBean.class);
		return userBean;
	}

	/**
	 * 保存otc的基本信息
	 *
	 * @param mContext
	 * @param userBean
	 */
	public static void saveOTCUserInfo(Context mContext, OTCUserBean userBean) {
		if (userBean == null) {
			PreferencesUtils.putString(mContext, "otc_user_info", "");
		} else {
			PreferencesUtils.putString(mContext, "otc_user_info",
					new Gson().toJson(userBean));
		}
	}


	/**
	 * 商城的商品信息
	 *
	 * @param mContext
	 * @return
	 */
	public static ShoppingClassificationBean getShoppingGoodsInfo(Context mContext) {
		// 获得上次保存的商品信息
		String userJson = PreferencesUtils.getString(mContext,
				"shopping_goods_info", "");

		ShoppingClassificationBean userBean = "".equals(userJson) ? null : new Gson()
				.fromJson(userJson, ShoppingClassificationBean.class);
		return userBean;
	}

	/**
	 * 保存商城的商品信息
	 *
	 * @param mContext
	 * @param userBean
	 */
	public static void saveShoppingGoodsInfo(Context mContext, ShoppingClassificationBean userBean) {
		if (userBean == null) {
			PreferencesUtils.putString(mContext, "shopping_goods_info", "");
		} else {
			PreferencesUtils.putString(mContext, "shopping_goods_info",
					new Gson().toJson(userBean));
		}
	}
}
