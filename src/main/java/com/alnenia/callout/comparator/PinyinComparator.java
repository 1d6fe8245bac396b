/*
 * Sorts customers by the pinyin of their names, so a list reads in sound order rather than by
 * character code. compare feeds trimmed names to compareIndexName, which asks getWord for one
 * syllable per position.
 */
package com.alnenia.callout.comparator;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.util.PinyinUtil;

import java.util.Comparator;

/**
 * 根据拼音比较客户 比较
 *
 */
public class PinyinComparator implements Comparator<Customer> {

    @Override
    public int compare(Customer o1, Customer o2) {
        String indexName1 = o1.getName();
        String indexName2 = o2.getName();
        // Null names become empty after trimming; with both empty the first words are "" and the
        // result is 0.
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
        // The loop ends at the first differing position, or when both names run out at the same
        // position.
        while (word1.equals(word2) && !word1.equals("")) {
            index++;
            word1 = getWord(indexName1, index);
            word2 = getWord(indexName2, index);
        }
        return word1.compareTo(word2);
    }

    @NonNull
    private String getWord(String indexName, int index) {
        // Past the end of the name the word is "", which ends the comparison.
        if (indexName.length() < index + 1) return "";
        String pingYin;
        if (PinyinUtil.matchingPolyphone(indexName)) {
            String polyphoneRealHanzi = PinyinUtil.getPolyphoneRealHanzi(indexName);
            pingYin = PinyinUtil.getPingYin(polyphoneRealHanzi.substring(index, index + 1));
        } else {
            pingYin = PinyinUtil.getPingYin(indexName.substring(index, index + 1));
        }
        return pingYin;

    }
}
