/*
 * Orders staff entries by the pinyin of their nicknames, character by character. compare cleans
 * both nicknames, compareIndexName walks them in step, and getWord turns each position into pinyin
 * via PinyinUtil.
 */
package com.alnenia.callout.comparator;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.bean.AddStaffData;
import com.alnenia.callout.util.PinyinUtil;

import java.util.Comparator;

/**
 * 根据拼音比较员工
 *
 */
public class PinyinAddStaffComparator implements Comparator<AddStaffData.DataBean> {

    @Override
    public int compare(AddStaffData.DataBean o1, AddStaffData.DataBean o2) {
        String indexName1 = o1.getNickname();
        String indexName2 = o2.getNickname();
        // A null nickname counts as empty and outer spaces are dropped, so two blank names tie.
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
        // An empty word means a name has run out; since "" sorts first, "张" comes before "张三".
        while (word1.equals(word2) && !word1.equals("")) {
            index++;
            word1 = getWord(indexName1, index);
            word2 = getWord(indexName2, index);
        }
        return word1.compareTo(word2);
    }

    @NonNull
    private String getWord(String indexName, int index) {
        if (indexName.length() < index + 1) return "";
        String pingYin;
        // For names PinyinUtil flags as polyphone, the character at this position is read from the
        // getPolyphoneRealHanzi string instead of from the name.
        if (PinyinUtil.matchingPolyphone(indexName)) {
            String polyphoneRealHanzi = PinyinUtil.getPolyphoneRealHanzi(indexName);
            pingYin = PinyinUtil.getPingYin(polyphoneRealHanzi.substring(index, index + 1));
        } else {
            pingYin = PinyinUtil.getPingYin(indexName.substring(index, index + 1));
        }
        return pingYin;

    }
}
