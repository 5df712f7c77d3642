// Stand-in for the Bukkit server API: colour codes.
package org.bukkit;

public class ChatColor {
	
	public static final char COLOR_CHAR = '\u00A7';
	
	//altChar followed by a colour or format code becomes COLOR_CHAR
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] c = text.toCharArray();
		for(int i = 0; i < c.length - 1; i++) {
			if(c[i] == altChar && "0123456789abcdefklmnorx".indexOf(Character.toLowerCase(c[i + 1])) > -1) {
				c[i] = COLOR_CHAR;
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}
	
	//Plain text, as a console shows it
	public static String stripColor(String text) {
		return text.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-orx]", "");
	}
	
}
