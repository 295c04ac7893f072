/*
 * Turns text into lowercase pinyin without tones, as whole syllables or as first letters. Each
 * character above 0x7f is looked up in pinyin4j; a character at or below that, or one without a
 * reading, is copied unchanged.
 */
package com.zenmedex.camera.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese characters to pinyin (pinyin4j); other characters stay as they are.
 */
public class PinyinUtils {

    /**
     * One shared format, set up once in the static block before any conversion runs.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** "张三" -> "zhangsan", "Anna" -> "Anna". */
    public static String getPingYin(String text) {
        return convert(text, false);
    }

    /** The first letter of each character's pinyin: "张三" -> "zs", "Anna" -> "Anna". */
    public static String getFirstSpell(String text) {
        return convert(text, true);
    }

    private static String convert(String text, boolean initials) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = c > 0x7f ? PinyinHelper.toHanyuPinyinStringArray(c, FORMAT) : null;
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                LogUtil.e("PinyinUtils", e.getMessage());
            }
            // A null or empty result means the character has no pinyin reading, for example a
            // non-Chinese character, so the character itself is kept.
            if (pinyin == null || pinyin.length == 0) {
                sb.append(c);
            } else {
                // A character with several readings uses the first one, and with initials only its
                // first letter: "张三" gives "zhang"+"san", or "z"+"s".
                sb.append(initials ? pinyin[0].substring(0, 1) : pinyin[0]);
            }
        }
        return sb.toString();
    }
}
