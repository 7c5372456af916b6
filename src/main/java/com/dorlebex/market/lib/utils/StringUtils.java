package com.dorlebex.market.lib.utils;

public class StringUtils {

	/**
	 * Encodes the spaces of an http URL as %20. Anything else, including https URLs and plain
	 * text, is returned unchanged; null gives null.
	 */
	public static String fixUrlLink(String link) {

		if (link != null && link.contains("http:") && link.contains(" ")) {
			return link.replace(" ", "%20");
		}

		return link;
	}

	/**
	 * The last path segment of the URL, without query or fragment; null gives null.
	 */
	public static String exctractApkFileName(String url) {

		if (url == null)
			return null;

		String path = url;
		int end = path.indexOf('?');
		if (end >= 0)
			path = path.substring(0, end);
		end = path.indexOf('#');
		if (end >= 0)
			path = path.substring(0, end);

		return path.substring(path.lastIndexOf('/') + 1);
	}
}
