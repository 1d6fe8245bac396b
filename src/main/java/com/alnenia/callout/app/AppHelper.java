package com.alnenia.callout.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.RecordPathBean;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.util.SharePrefsUtils;

import java.io.File;
import java.util.Map;

/**
 * Process-wide singleton. Preference getters read storage on every call and fall back to a
 * built-in default until the matching setter runs. Download and location fields live only in
 * memory and reset when the process restarts.
 */
public class AppHelper {
  /**
   * Literal returned by getVersion. It is not read from the installed package, so it only changes
   * when edited here.
   */
  private final int version = 69;// 应用的版本

  /**
   * Created eagerly when the class loads, so getInstance needs no locking.
   */
  private static final AppHelper ourInstance = new AppHelper();

  /**
   * 获取APP模块，采用单例模式
   */
  public static AppHelper getInstance() {
    return ourInstance;
  }

  /**
   * 当前下载的任务ID
   */
  private long downloadId;
  /**
   * 当前下载的文件
   */
  private File downloadFile;

  /**
   * 0 until setDownloadId runs. It is kept only in memory.
   */
  public long getDownloadId() {
    return downloadId;
  }

  public void setDownloadId(long downloadId) {
    this.downloadId = downloadId;
  }

  public File getDownloadFile() {
    return downloadFile;
  }

  public void setDownloadFile(File downloadFile) {
    this.downloadFile = downloadFile;
  }

  /**
   * 纬度
   */
  private double latitude;
  /**
   * 经度
   */
  private double longitude;

  /**
   * Latitude and longitude stay 0.0 until set, and they are not persisted.
   */
  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public int getVersion() {
    return version;
  }

  private AppHelper() {
  }

  public void release() {
  }

  public boolean isShowActivate() {
    return SharePrefsUtils.getBoolean(AppConfigs.SHOW_ACTIVATE, true);
  }

  public void setShowActivate(boolean isShowActivate) {
    SharePrefsUtils.setValue(AppConfigs.SHOW_ACTIVATE, isShowActivate);
  }

  public int getIsSign() {
    // Returns 2 until a value has been saved.
    return SharePrefsUtils.getInt(AppConfigs.IS_SIGN, 2);
  }

  public void setIsSign(int isSign) {
    SharePrefsUtils.setValue(AppConfigs.IS_SIGN, isSign);
  }

  public boolean isVip() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_VIP, false);
  }

  public void setIsVIP(boolean isVIP) {
    SharePrefsUtils.setValue(AppConfigs.IS_VIP, isVIP);
  }

  public boolean isRecordFile() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_RECORD_FILE, false);
  }

  public void setIsRecordFile(boolean isRecordFile) {
    SharePrefsUtils.setValue(AppConfigs.IS_RECORD_FILE, isRecordFile);
  }

  public String getAccount() {
    return SharePrefsUtils.getString(AppConfigs.ACCOUNT, "");
  }

  /**
   * Returns an empty string when nothing is stored. This class has no setter for this key.
   */
  public String getAndroidID() {
    return SharePrefsUtils.getString(AppConfigs.ANDROID_ID, "");
  }

  /**
   * Returns 0 when never stored.
   */
  public Long getActionTime() {
    return SharePrefsUtils.getLong(AppConfigs.ACTION_TIME, 0L);
  }

  public boolean isSeqCall() {
    return SharePrefsUtils.getBoolean(AppConfigs.SETUP_HAS_SEQ_CALL, true);
  }

  public boolean isTipDeleteStaff() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_TIP_DELETE_STAFF, true);
  }

  /**
   * Defaults to 3 until a value is saved.
   */
  public int getSeqCallTime() {
    return SharePrefsUtils.getInt(AppConfigs.SETUP_SEQ_CALL_TIME, 3);
  }

  public int getReportLockTime() {
    return SharePrefsUtils.getInt(AppConfigs.SETUP_REPORT_LOCK_TIME, 0);
  }

  /**
   * An unset key yields the default "[]". Stored text that fails to parse is only logged, and null
   * is returned, so callers must null-check.
   */
  public JSONArray getMsgModels() {
    String result = SharePrefsUtils.getString(AppConfigs.SETUP_MSG_MODEL, "[]");
    JSONArray ja = null;
    try {
      ja = JSONArray.parseArray(result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ja;
  }

  public void setMsgModels(JSONArray msgModels) {
    SharePrefsUtils.setValue(AppConfigs.SETUP_MSG_MODEL, JSON.toJSONString(msgModels));
  }

  public String getMsgModelSelect() {
    // Returns the literal default until a title is saved. Callers can compare against that text to
    // detect that nothing was chosen.
    return SharePrefsUtils.getString(AppConfigs.SETUP_MSG_SELECT, "未选择");
  }

  public void setMsgModelSelect(String title) {
    SharePrefsUtils.setValue(AppConfigs.SETUP_MSG_SELECT, title);
  }

  public int getMsgStatusSelect() {
    return SharePrefsUtils.getInt(AppConfigs.SETUP_MSG_STATUS_SELECT, 0);
  }

  public void setMsgStatusSelect(int title) {
    SharePrefsUtils.setValue(AppConfigs.SETUP_MSG_STATUS_SELECT, title);
  }

  public boolean isSendMsg() {
    return SharePrefsUtils.getBoolean(AppConfigs.SETUP_HAS_MSG, false);
  }

  public void setHasSendMsg(boolean hasMsg) {
    SharePrefsUtils.setValue(AppConfigs.SETUP_HAS_MSG, hasMsg);
  }

  public boolean isHasRecord() {
    return SharePrefsUtils.getBoolean(AppConfigs.SETUP_HAS_RECORD, true);
  }

  public void setHasRecord(boolean hasRecord) {
    SharePrefsUtils.setValue(AppConfigs.SETUP_HAS_RECORD, hasRecord);
  }

  public boolean isHasCamera() {
    return SharePrefsUtils.getBoolean(AppConfigs.SETUP_HAS_CAMERA, true);
  }

  public void setHasCamera(boolean hasCamera) {
    SharePrefsUtils.setValue(AppConfigs.SETUP_HAS_CAMERA, hasCamera);
  }

  public boolean isHasRandom() {
    return SharePrefsUtils.getBoolean(AppConfigs.SETUP_HAS_RANDOM, true);
  }

  public void setHasRandom(boolean hasRandom) {
    SharePrefsUtils.setValue(AppConfigs.SETUP_HAS_RANDOM, hasRandom);
  }

  public boolean isLogged() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_LOGGED_IN, false);
  }

  /**
   * Never returns null. When nothing is stored it returns a fresh User, and that User is not
   * saved.
   */
  public User getUserInfoData() {
    User user = (User) SharePrefsUtils.getBean(AppConfigs.DATA_USER_INFO);
    return user != null ? user : new User();
  }

  public void setUserInfoData(User userInfoData) {
    SharePrefsUtils.putBean(AppConfigs.DATA_USER_INFO, userInfoData);
  }

  public void setRecordPaths(RecordPathBean recordPathBean) {
    SharePrefsUtils.putBean(AppConfigs.RECORD_PATHS, recordPathBean);
  }

  /**
   * Unlike getUserInfoData, this can return null when nothing has been stored.
   */
  public RecordPathBean getRecordPaths() {
    RecordPathBean recordPathBean = (RecordPathBean)SharePrefsUtils.getBean(AppConfigs.RECORD_PATHS);
    return recordPathBean;
  }

  public boolean isEncrypt() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_ENCRYPT, false);
  }

  public void setIsEncrypt(boolean isEncrypt) {
    SharePrefsUtils.setValue(AppConfigs.IS_ENCRYPT, isEncrypt);
  }

  /**
   * Defaults to true until a value is saved.
   */
  public boolean isQuit() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_QUIT, true);
  }

  public void setIsQuit(boolean isQuit) {
    SharePrefsUtils.setValue(AppConfigs.IS_QUIT, isQuit);
  }
  public boolean isCleanTask() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_CLEAN_TASK, false);
  }

  public void setIsCleanTask(boolean isCleanTask) {
    SharePrefsUtils.setValue(AppConfigs.IS_CLEAN_TASK, isCleanTask);
  }

  /**
   * Defaults to true until a value is saved.
   */
  public boolean isReportLock() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_REPORT_LOCK, true);
  }

  public void setIsReportLock(boolean isLock) {
    SharePrefsUtils.setValue(AppConfigs.IS_REPORT_LOCK, isLock);
  }

  public boolean isBadgeSwitch() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_BADGE_SWITCH, false);
  }

  public void setIsBadgeSwitch(boolean isLock) {
    SharePrefsUtils.setValue(AppConfigs.IS_BADGE_SWITCH, isLock);
  }

  public boolean isFirstTipClue() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_FIRST_TIP_CLUE, true);
  }

  public void setIsFirstTipClue(boolean isFirst) {
    SharePrefsUtils.setValue(AppConfigs.IS_FIRST_TIP_CLUE, isFirst);
  }

  public Map<String, String> getClueUniqState() {
    Map<String, String> map = SharePrefsUtils.getHashMapData(AppConfigs.CLUE_UNIQ_STATE);
    return map;
  }

  public void setClueUniqState(Map<String, String> clueUniqState) {
    SharePrefsUtils.putHashMapData(AppConfigs.CLUE_UNIQ_STATE, clueUniqState);
  }

  /**
   * Returns an untyped Object, so callers must cast it. Only setCallCustomer in this class writes
   * the key, and it takes a Customer.
   */
  public Object getCallCustomer() {
    return SharePrefsUtils.getBean(AppConfigs.SAVE_CALLING_CUSTOMER);
  }

  public void setCallCustomer(Customer callCustomer) {
    SharePrefsUtils.putBean(AppConfigs.SAVE_CALLING_CUSTOMER, callCustomer);
  }

  public boolean isRefreshTask() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_REFRESH_TASK, false);
  }

  public void setIsRefreshTask(boolean isLock) {
    SharePrefsUtils.setValue(AppConfigs.IS_REFRESH_TASK, isLock);
  }

  public boolean isRefreshTaskRight() {
    return SharePrefsUtils.getBoolean(AppConfigs.IS_REFRESH_TASK_RIGHT, false);
  }

  public void setIsRefreshTaskRight(boolean val) {
    SharePrefsUtils.setValue(AppConfigs.IS_REFRESH_TASK_RIGHT, val);
  }

  public boolean getSaveAppActive() {
    return SharePrefsUtils.getBoolean(AppConfigs.SAVE_APP_ACTIVE, false);
  }

  public void setSaveAppActive(boolean val) {
    SharePrefsUtils.setValue(AppConfigs.SAVE_APP_ACTIVE, val);
  }

  /**
   * Same behaviour as getMsgModels. An unset key gives "[]", and unparseable text gives null after
   * logging.
   */
  public JSONArray getLabelList() {
    String result = SharePrefsUtils.getString(AppConfigs.LABEL_LIST, "[]");
    JSONArray ja = null;
    try {
      ja = JSONArray.parseArray(result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ja;
  }

  public void setLabelList(JSONArray labelList) {
    SharePrefsUtils.setValue(AppConfigs.LABEL_LIST, JSON.toJSONString(labelList));
  }

  public boolean getIsNewTargetTip() {
    return SharePrefsUtils.getBoolean(AppConfigs.NEW_TARGET_TIP, false);
  }

  public void setIsNewTargetTip(boolean val) {
    SharePrefsUtils.setValue(AppConfigs.NEW_TARGET_TIP, val);
  }
}
