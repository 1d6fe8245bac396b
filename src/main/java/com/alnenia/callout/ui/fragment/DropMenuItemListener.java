/*
 * Handles a choice from the drop-down menu by matching the item's title text and starting one of
 * five ways to add phone numbers: photo capture or gallery pick for text recognition, a
 * single-entry screen, pasting a batch of numbers, random generation, or assignment from sales
 * clues. Most branches only start an activity for a result, so the returned data is handled by the
 * fragment. The paste branch validates, de-duplicates and uploads the numbers itself through
 * MainActivity's presenter, then refreshes the first tab's call list on success. It reads the
 * fragment's path and tabFragments and writes its photoUri.
 */
package com.alnenia.callout.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnenia.callout.R;
import com.alnenia.callout.api.popmenu.DropPopMenu;
import com.alnenia.callout.api.popmenu.MenuItem;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.AddActivity;
import com.alnenia.callout.ui.ClueGroupActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.NumberGenerateActivity;
import com.alnenia.callout.ui.contract.MainContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all")
class DropMenuItemListener implements DropPopMenu.OnItemClickListener {
    /**
     * Owning fragment, used for context and resources, as the target of every
     * startActivityForResult so results return to it, and as holder of the photo path and URI.
     */
    final TaskFragment fragment;

    DropMenuItemListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, MenuItem menuItem) {
        // Matching is on the displayed title string and there is no default branch, so a title
        // that matches no case does nothing.
        switch (menuItem.getItemTitle()) {
            case "拍照识别添加":
                // A notice dialog comes first; its confirm button takes a new photo and its cancel
                // button picks an existing image, as the titles set at the end of this chain show.
                new TipDialog(fragment.getContext(), "请认真阅读以下注意事项！", "1.保持光线充足\n2.确认文字是否清晰\n3.确认照片是否拍摄清晰\n4.请正面对齐号码拍摄\n5.仅识别号码导入，姓名默认为未知", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent;
                        // When external storage is not mounted, this click does nothing and gives
                        // no feedback.
                        if (Environment.getExternalStorageState().equals("mounted")) {
                            File file = new File(fragment.path);
                            // mkdir creates only the last folder, so the parent of fragment.path
                            // must already exist.
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            String photoName = fragment.getPhotoFileName() + ".jpg";
                            intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // The photo path is built by plain concatenation, so fragment.path
                            // needs a trailing separator. The authority must match a FileProvider
                            // declared for the app, or getUriForFile throws. The URI is kept on
                            // the fragment so the image can be found once the camera returns.
                            fragment.photoUri = FileProvider.getUriForFile(fragment.getContext(),
                                    fragment.getContext().getPackageName() + ".fileprovider", new File(fragment.path + photoName));
                            intent.putExtra("output", fragment.photoUri);
                            // Without this flag the camera app could not write to the content URI
                            // passed as the output extra.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The result comes back to the fragment under request code 301.
                            fragment.startActivityForResult(intent, 301);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The chosen image comes back in the result intent under request code 2.
                        Intent picture = new Intent("android.intent.action.PICK");
                        picture.setType("image/*");
                        fragment.startActivityForResult(picture, 2);
                    }
                }).setCancelTitle("选择照片识别").setCancelTitleColor(Color.parseColor("#4F4F4F")).setConfirmTitle("去拍照识别").setConfirmTitleColor(Color.parseColor("#4F4F4F")).setTitleColor(fragment.getResources().getColor(R.color.colorPrimary)).setShowClose(true).show();
                break;
            case "单个输入添加":
                Intent addIntent = new Intent(fragment.getContext(), AddActivity.class);
                // The extras are read by AddActivity, and the result returns under request code
                // 100.
                addIntent.putExtra("addType", 2);
                addIntent.putExtra("status", 0);
                fragment.startActivityForResult(addIntent, 100);
                break;
            case "批量粘帖号码添加":
                // The custom layout must contain an EditText with id content, where numbers are
                // entered one per line.
                new MaterialDialog.Builder(fragment.getActivity()).title("复制粘贴导入电销任务").customView(R.layout.dialog_import, true).positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EditText reasonET = (EditText) dialog.getCustomView().findViewById(R.id.content);
                        if (reasonET.length() == 0) {
                            Util.toast("内容不能为空");
                        } else {
                            // Each line is trimmed and has its hyphens removed, so "
                            // 123-4567-8901" becomes "12345678901", an 11-digit entry that is
                            // kept.
                            String[] content = reasonET.getText().toString().split("\n");
                            List<String> phones = new ArrayList();
                            for (String trim : content) {
                                phones.add(trim.trim().replace("-", ""));
                            }
                            // keep only 11-12 digit numbers, remembering whether anything was dropped
                            boolean verify = false;
                            Iterator<String> iterator = phones.iterator();
                            while (iterator.hasNext()) {
                                String phone = (String) iterator.next();
                                // Blank lines have length 0 and are dropped here as well, which
                                // also sets verify.
                                if (phone.length() < 11 || phone.length() > 12) {
                                    verify = true;
                                    iterator.remove();
                                } else {
                                    try {
                                        // The parsed value is discarded; the call only rejects
                                        // entries that are not numeric, and 12 digits fit easily
                                        // in a long.
                                        Long.parseLong(phone);
                                    } catch (Exception e) {
                                        verify = true;
                                        iterator.remove();
                                    }
                                }
                            }
                            // De-duplication runs after filtering, so the emptiness check below
                            // counts only distinct valid numbers.
                            phones = Util.removeDuplicate(phones);
                            if (phones.size() == 0) {
                                // verify picks the message: any dropped line gives the
                                // invalid-format toast. Input of only newlines splits into no
                                // elements, so verify stays false and the empty-list toast shows.
                                if (verify) {
                                    Util.toast("导入列表非法,请输入纯数字号码11-12位数字！");
                                } else {
                                    Util.toast("导入列表为空！");
                                }
                            } else {
                                Util.showLoadingDialog(fragment.getContext(), "正在导入中…");
                                MainActivity.getInstance().presenter.apiAddContacts(0, 0, AppHelper.getInstance().getAccount(), phones, new MainContract.AddContactListener() {
                                    @Override
                                    public void importResult(int code) {
                                        // The loading dialog is dismissed before the code is
                                        // checked, so it closes for every code, including codes
                                        // other than 1 to 3, which show nothing more.
                                        Util.dismissLoadingDialog();
                                        if (code == 1) {
                                            // Both buttons refresh the first tab, which must be a
                                            // CallListFragment or the cast fails. The refresh uses
                                            // the shared Util.homeStartTime and Util.homeEndTime
                                            // range.
                                            new TipDialog(fragment.getContext(), "导入成功", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    ((CallListFragment) fragment.tabFragments.get(0)).refresh(Util.homeStartTime, Util.homeEndTime);
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    ((CallListFragment) fragment.tabFragments.get(0)).refresh(Util.homeStartTime, Util.homeEndTime);
                                                }
                                            }).show();
                                        } else if (code == 2) {
                                            new TipDialog(fragment.getContext(), "导入失败，今日导入任务已超出上限1200条", null).show();
                                        } else if (code == 3) {
                                            new TipDialog(fragment.getContext(), "服务器繁忙，请稍候重试", null).show();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }).show();
                break;
            case "随机生成号码导入":
                Intent randomIntent = new Intent(fragment.getContext(), NumberGenerateActivity.class);
                randomIntent.putExtra("status", 0);
                // The result returns under request code 101.
                fragment.startActivityForResult(randomIntent, 101);
                break;
            case "从销售线索分配":
                Intent clueIntent = new Intent(fragment.getContext(), ClueGroupActivity.class);
                // The result returns under request code 109.
                fragment.startActivityForResult(clueIntent, 109);
                break;
        }
    }
}
