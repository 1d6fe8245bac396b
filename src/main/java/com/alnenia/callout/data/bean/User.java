/*
 * Serializable account record as the server sends it, passed between screens as an Intent extra
 * (LinkmanDetailEditActivity reads it as "userInfoData"). Apart from getHeaderWord, each method is
 * a plain getter or setter over the field of the same name, so JSON names such as vip_time_out map
 * one to one. getHeaderWord derives a section letter when the server sent none.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.util.PinyinUtil;

import java.io.Serializable;
import java.util.List;

/**
 * The account; type 0 company admin, 1 member, 2 no company. Times are epoch ms.
 */
public class User implements Serializable {

    /**
     * Boxed, so it stays null when a reply has no id and getId can return null, unlike the int
     * fields that default to 0.
     */
    private Integer id;
    private String account;
    private String nickname;
    private int type;
    private int isPass;
    private int companyId;
    private String companyName;
    private String iceCode;
    private int isChange;
    private int isRecovery;
    private long vip_time_out;
    private String clientManager;
    private long gmtCreate;
    private String area;
    private String industry;
    private String position;
    private int sex;
    /**
     * Epoch ms, where 0 means no birthday; LinkmanDetailEditActivity shows 0 as 未选择 and sends it
     * as an empty date.
     */
    private long birthday;
    /**
     * Departments of this user; LinkmanDetailEditActivity overwrites it with every department of
     * the company before opening the department picker.
     */
    private List<Dept> dept;
    /**
     * When null or empty, getHeaderWord computes the letter from nickname on each call and never
     * stores the result back.
     */
    private String headerWord;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIceCode() {
        return iceCode;
    }

    public void setIceCode(String iceCode) {
        this.iceCode = iceCode;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public int getIsRecovery() {
        return isRecovery;
    }

    public void setIsRecovery(int isRecovery) {
        this.isRecovery = isRecovery;
    }

    public long getVip_time_out() {
        return vip_time_out;
    }

    public void setVip_time_out(long vip_time_out) {
        this.vip_time_out = vip_time_out;
    }

    public String getClientManager() {
        return clientManager;
    }

    public void setClientManager(String clientManager) {
        this.clientManager = clientManager;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public List<Dept> getDept() {
        return dept;
    }

    public void setDept(List<Dept> dept) {
        this.dept = dept;
    }

    /**
     * The section letter of the staff list: the server's value, or else the upper-case first
     * pinyin letter of the nickname ("#" when it does not start with a letter).
     */
    public String getHeaderWord() {
        if (headerWord == null || headerWord.isEmpty()) {
            // Only the first character of the trimmed nickname is converted, so " 张三" asks
            // PinyinUtil for "张" alone; a null or blank nickname gives an empty string.
            String py = nickname == null || nickname.trim().isEmpty() ? "" : PinyinUtil.getPingYin(nickname.trim().substring(0, 1));
            // A null or empty conversion becomes '#'; otherwise the first character is
            // upper-cased, so a result starting with "z" yields 'Z'.
            char c = py == null || py.isEmpty() ? '#' : Character.toUpperCase(py.charAt(0));
            // Anything outside A–Z, such as a digit, falls into the "#" section.
            return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        }
        return headerWord;
    }

    public void setHeaderWord(String headerWord) {
        this.headerWord = headerWord;
    }
}
