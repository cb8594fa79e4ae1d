/*
 * Rewrites each letter listed in FORMS as one of its four presentation forms, chosen by whether
 * its nearest non-haraka neighbours join to it, and merges a lam followed by an alef into one
 * LAM_ALEF ligature. reshape walks the string once: forms finds a letter's row, next and previous
 * skip the haraka range, and joinsForward and joinsBackward read the initial and final columns of
 * a neighbour's row. The Context overload only decides from the saved setting whether to reshape
 * at all.
 */
package Renraria.Fereydooni.Sahife.Util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Turns Arabic-script text into its contextual presentation forms, for devices that do not
 * join letters themselves.
 */
public class ArabicUtilities {

	/**
	 * Each row: letter, isolated, final, initial, medial. A letter with no initial form joins
	 * only to the letter before it.
	 */
	static final char[][] FORMS = {
			{ '\u0621', '\uFE80', 0, 0, 0 },
			{ '\u0622', '\uFE81', '\uFE82', 0, 0 },
			{ '\u0623', '\uFE83', '\uFE84', 0, 0 },
			{ '\u0624', '\uFE85', '\uFE86', 0, 0 },
			{ '\u0625', '\uFE87', '\uFE88', 0, 0 },
			{ '\u0626', '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C' },
			{ '\u0627', '\uFE8D', '\uFE8E', 0, 0 },
			{ '\u0628', '\uFE8F', '\uFE90', '\uFE91', '\uFE92' },
			{ '\u0629', '\uFE93', '\uFE94', 0, 0 },
			{ '\u062A', '\uFE95', '\uFE96', '\uFE97', '\uFE98' },
			{ '\u062B', '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C' },
			{ '\u062C', '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0' },
			{ '\u062D', '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4' },
			{ '\u062E', '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8' },
			{ '\u062F', '\uFEA9', '\uFEAA', 0, 0 },
			{ '\u0630', '\uFEAB', '\uFEAC', 0, 0 },
			{ '\u0631', '\uFEAD', '\uFEAE', 0, 0 },
			{ '\u0632', '\uFEAF', '\uFEB0', 0, 0 },
			{ '\u0633', '\uFEB1', '\uFEB2', '\uFEB3', '\uFEB4' },
			{ '\u0634', '\uFEB5', '\uFEB6', '\uFEB7', '\uFEB8' },
			{ '\u0635', '\uFEB9', '\uFEBA', '\uFEBB', '\uFEBC' },
			{ '\u0636', '\uFEBD', '\uFEBE', '\uFEBF', '\uFEC0' },
			{ '\u0637', '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4' },
			{ '\u0638', '\uFEC5', '\uFEC6', '\uFEC7', '\uFEC8' },
			{ '\u0639', '\uFEC9', '\uFECA', '\uFECB', '\uFECC' },
			{ '\u063A', '\uFECD', '\uFECE', '\uFECF', '\uFED0' },
			{ '\u0641', '\uFED1', '\uFED2', '\uFED3', '\uFED4' },
			{ '\u0642', '\uFED5', '\uFED6', '\uFED7', '\uFED8' },
			{ '\u0643', '\uFED9', '\uFEDA', '\uFEDB', '\uFEDC' },
			{ '\u0644', '\uFEDD', '\uFEDE', '\uFEDF', '\uFEE0' },
			{ '\u0645', '\uFEE1', '\uFEE2', '\uFEE3', '\uFEE4' },
			{ '\u0646', '\uFEE5', '\uFEE6', '\uFEE7', '\uFEE8' },
			{ '\u0647', '\uFEE9', '\uFEEA', '\uFEEB', '\uFEEC' },
			{ '\u0648', '\uFEED', '\uFEEE', 0, 0 },
			{ '\u0649', '\uFEEF', '\uFEF0', '\uFBE8', '\uFBE9' },
			{ '\u064A', '\uFEF1', '\uFEF2', '\uFEF3', '\uFEF4' },
			{ '\u067E', '\uFB56', '\uFB57', '\uFB58', '\uFB59' },
			{ '\u0686', '\uFB7A', '\uFB7B', '\uFB7C', '\uFB7D' },
			{ '\u0698', '\uFB8A', '\uFB8B', 0, 0 },
			{ '\u06A9', '\uFB8E', '\uFB8F', '\uFB90', '\uFB91' },
			{ '\u06AF', '\uFB92', '\uFB93', '\uFB94', '\uFB95' },
			{ '\u06CC', '\uFBFC', '\uFBFD', '\uFBFE', '\uFBFF' } };

	/** Lam-alef ligatures: alef, isolated, final. */
	static final char[][] LAM_ALEF = { { '\u0622', '\uFEF5', '\uFEF6' },
			{ '\u0623', '\uFEF7', '\uFEF8' }, { '\u0625', '\uFEF9', '\uFEFA' },
			{ '\u0627', '\uFEFB', '\uFEFC' } };

	/**
	 * Linear scan of FORMS by its first column; returns null for any character not listed, such as
	 * spaces, digits and harakat, which reshape then copies unchanged.
	 */
	static char[] forms(char c) {
		for (char[] row : FORMS) {
			if (row[0] == c) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Inclusive at both ends; none of these characters is in FORMS, so reshape copies them and the
	 * neighbour search steps over them, letting a letter join across its marks.
	 */
	static boolean isHaraka(char c) {
		return c >= '\u064B' && c <= '\u0652';
	}

	/** The index of the next character after i that is not a haraka, or -1. */
	static int next(String text, int i) {
		for (int j = i + 1; j < text.length(); j++) {
			if (!isHaraka(text.charAt(j))) {
				return j;
			}
		}
		return -1;
	}

	/** The index of the character before i that is not a haraka, or -1. */
	static int previous(String text, int i) {
		for (int j = i - 1; j >= 0; j--) {
			if (!isHaraka(text.charAt(j))) {
				return j;
			}
		}
		return -1;
	}

	/** True when the letter at index i joins to the letter after it. */
	static boolean joinsForward(String text, int i) {
		// An index of -1 means no letter before, which counts as not joining, so the first letter
		// of the text never takes a join from behind.
		char[] row = i < 0 ? null : forms(text.charAt(i));
		return row != null && row[3] != 0;
	}

	/** True when a letter at index i can take a join from the letter before it. */
	static boolean joinsBackward(String text, int i) {
		// An index of -1 means no letter after, so the last letter never takes an initial or
		// medial form.
		char[] row = i < 0 ? null : forms(text.charAt(i));
		return row != null && row[2] != 0;
	}

	public static String reshape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char[] row = forms(c);
			if (row == null) {
				out.append(c);
				continue;
			}
			int before = previous(text, i);
			int after = next(text, i);
			// Needs both this letter's final form and an initial form on the previous letter;
			// computed before the lam check because the ligature's final or isolated choice
			// depends on it.
			boolean joinBefore = row[2] != 0 && joinsForward(text, before);
			if (c == '\u0644' && after >= 0) {
				char[] ligature = null;
				for (char[] lamAlef : LAM_ALEF) {
					if (lamAlef[0] == text.charAt(after)) {
						ligature = lamAlef;
					}
				}
				if (ligature != null) {
					out.append(joinBefore ? ligature[2] : ligature[1]);
					// harakat between the lam and the alef stay, after the ligature
					out.append(text, i + 1, after);
					// i jumps to the alef so the loop's increment moves past it and the alef is
					// never shaped again on its own.
					i = after;
					continue;
				}
			}
			boolean joinAfter = row[3] != 0 && joinsBackward(text, after);
			if (joinBefore && joinAfter) {
				out.append(row[4]);
			} else if (joinBefore) {
				out.append(row[2]);
			} else if (joinAfter) {
				out.append(row[3]);
			} else {
				out.append(row[1]);
			}
		}
		return out.toString();
	}

	/**
	 * Reshapes only when the saved "isfarsi" setting is 0, the check that the screens make
	 * before calling reshape.
	 */
	public static String reshape(String text, Context context) {
		// A missing key reads as -1, so with no saved setting the text comes back unchanged.
		if (PreferenceManager.getDefaultSharedPreferences(context).getInt("isfarsi", -1) == 0) {
			return reshape(text);
		}
		return text;
	}
}
