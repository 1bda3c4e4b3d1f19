package jp.co.cyberagent.adtech;

import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtil {

	/**
	 * システムにデフォルトされているロケール情報を取得します。
	 * @see Resource#getConfiguration
	 * @see android.content.res.Configuration#locale
	 * @return ロケール情報。
	 */
	public static Locale getLocale() {
		Configuration config = Resource.getConfiguration();
		// Null when no context is set, because getConfiguration then returns null.
		return (config == null ? null : config.locale);
	}
	/**
	 * システムにデフォルトされているロケール情報、言語を取得します。
	 * @see Resource#getConfiguration
	 * @see LocaleUtil#getLocale
	 * @see android.content.res.Configuration#locale
	 * @see java.util.Locale#getLanguage
	 * @return ロケール情報、言語。
	 */
	public static String getLanguage() {
		Locale locale = LocaleUtil.getLocale();
		// Gives "" instead of null when no locale is available, so callers can compare without a
		// null check.
		return (locale == null ? "" : locale.getLanguage());
	}
	/**
	 * システムにデフォルトされているロケール情報、地域を取得します。
	 * @see Resource#getConfiguration
	 * @see LocaleUtil#getLocale
	 * @see android.content.res.Configuration#locale
	 * @see java.util.Locale#getCountry
	 * @return ロケール情報、地域。
	 */
	public static String getCountry() {
		Locale locale = LocaleUtil.getLocale();
		// As with getLanguage, gives "" when no locale is available.
		return (locale == null ? "" : locale.getCountry());
	}


}
