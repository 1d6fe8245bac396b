package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.util.PinyinUtil;

import java.io.Serializable;
import java.util.List;

public class AddStaffData extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String account;
        private String nickname;
        private String headerWord;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * The section letter of the staff list: the server's value, or else the upper-case first
         * pinyin letter of the nickname ("#" when it does not start with a letter).
         */
        public String getHeaderWord() {
            if (headerWord == null || headerWord.isEmpty()) {
                String py = nickname == null || nickname.trim().isEmpty() ? "" : PinyinUtil.getPingYin(nickname.trim().substring(0, 1));
                char c = py == null || py.isEmpty() ? '#' : Character.toUpperCase(py.charAt(0));
                return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            }
            return headerWord;
        }

        public void setHeaderWord(String headerWord) {
            this.headerWord = headerWord;
        }
    }
}
