package com.quanovex.idauthentication.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese names into pinyin, used to sort and filter names by letter.
 */
public class CharacterParserUtil {

    /**
     * Created lazily under the class lock. The shared format is never changed after construction.
     */
    private static CharacterParserUtil instance;

    private final HanyuPinyinOutputFormat format;

    private CharacterParserUtil() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Writes ü as v, e.g. "女" gives "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParserUtil getInstance() {
        if (instance == null) {
            instance = new CharacterParserUtil();
        }
        return instance;
    }

    /**
     * Pinyin of the text in lower case without tones, e.g. "张三" gives "zhangsan". Characters
     * that have no pinyin are kept as they are; for a character with several readings the first
     * is used.
     */
    public String getSelling(String chinese) {
        StringBuilder builder = new StringBuilder();
        // Goes one char at a time, so a character outside the BMP becomes two surrogates. Each is
        // appended as is. A null argument throws.
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String[] pinyins = null;
            try {
                // Gives null for characters that are not Chinese, such as Latin letters or digits.
                // Those are then appended unchanged.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                builder.append(pinyins[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
