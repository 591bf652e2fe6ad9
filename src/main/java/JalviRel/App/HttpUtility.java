/*
 * Escapes the five XML special characters one at a time, so a<b&c becomes a&lt;b&amp;c, for values
 * written between tags of the settings and events files.
 */
package JalviRel.App;

public class HttpUtility {

	/**
	 * Escapes text placed between XML tags. A null value gives an empty string.
	 */
	public static String HtmlEncode(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': builder.append("&amp;"); break;
			case '<': builder.append("&lt;"); break;
			case '>': builder.append("&gt;"); break;
			case '"': builder.append("&quot;"); break;
			case '\'': builder.append("&#39;"); break;
			default: builder.append(c);
			}
		}
		return builder.toString();
	}
}
