/*
 * Compares users by the pinyin of their nicknames for alphabetical sorting. Names are trimmed,
 * then compared position by position, with each position converted to pinyin, and the first
 * difference decides.
 */
package com.alnenia.callout.comparator;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.util.PinyinUtil;

import java.util.Comparator;

/**
 * 根据拼音比较用户
 */
public class PinyinUserComparator implements Comparator<User> {

    @Override
    public int compare(User o1, User o2) {
        String indexName1 = o1.getNickname();
        String indexName2 = o2.getNickname();
        // Trimming keeps leading spaces out of the order; a null nickname sorts like an empty one.
        indexName1 = (indexName1 == null ? "" : indexName1).trim();
        indexName2 = (indexName2 == null ? "" : indexName2).trim();
        return compareIndexName(indexName1,indexName2);
    }

    /**
     * 带每一个汉字或符号跟全部或其他汉字符号进行比较
     * @param indexName1 第一个需要比较的汉字信息
     * @param indexName2 第二个需要比较的汉字信息
     * @return 第一个不同字的拼音比较结果
     */
    private int compareIndexName(String indexName1, String indexName2) {
        int index=0;
        String word1 = getWord(indexName1, index);
        String word2 = getWord(indexName2, index);
        while (word1.equals(word2) && !word1.equals("")) {
            index++;
            word1 = getWord(indexName1, index);
            word2 = getWord(indexName2, index);
        }
        // String.compareTo compares the two syllables lexicographically; a name that ran out
        // yields "" and sorts before the other.
        return word1.compareTo(word2);
    }

    @NonNull
    private String getWord(String indexName, int index) {
        if (indexName.length() < index + 1) return "";
        String pingYin;
        // The polyphone check looks at the whole nickname, so every position of such a name is
        // read from the replacement string.
        if (PinyinUtil.matchingPolyphone(indexName)) {
            String polyphoneRealHanzi = PinyinUtil.getPolyphoneRealHanzi(indexName);
            pingYin = PinyinUtil.getPingYin(polyphoneRealHanzi.substring(index, index + 1));
        } else {
            pingYin = PinyinUtil.getPingYin(indexName.substring(index, index + 1));
        }
        return pingYin;

    }
}
