package com.alnenia.callout.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * Pinyin of names for sorting. Surnames with several readings (曾 zeng, 单 shan...) are first
 * swapped for a character that has only the surname's reading.
 */
public class PinyinUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static final Map<Character, Character> POLYPHONE_SURNAMES = new HashMap<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
        String surnames = "曾增单善解谢仇求区欧查渣朴瓢翟宅乐月长常重虫沈审盖葛缪妙覃秦秘必繁婆宓密黑贺员运召邵贲奔柏百薄博折舌阚看藏脏";
        for (int i = 0; i + 1 < surnames.length(); i += 2) {
            POLYPHONE_SURNAMES.put(surnames.charAt(i), surnames.charAt(i + 1));
        }
    }

    /**
     * Pinyin of every Chinese character without tones (张三 gives "zhangsan"); other characters
     * are kept, in lower case.
     */
    public static String getPingYin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyins = null;
                }
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * Whether the name starts with a surname of several readings.
     */
    public static boolean matchingPolyphone(String name) {
        return name != null && !name.isEmpty() && POLYPHONE_SURNAMES.containsKey(name.charAt(0));
    }

    /**
     * The name with such a surname swapped for its one-reading stand-in; same length as the name.
     */
    public static String getPolyphoneRealHanzi(String name) {
        if (!matchingPolyphone(name)) {
            return name;
        }
        return POLYPHONE_SURNAMES.get(name.charAt(0)) + name.substring(1);
    }
}
