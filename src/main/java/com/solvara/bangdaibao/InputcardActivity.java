/*
 * Collects a bank card number, validates it and asks the server which bank and account it belongs
 * to. On success it opens BankcardInfoActivity with the number and the returned details. While the
 * user types, a TextWatcher regroups the digits into blocks of four separated by spaces and keeps
 * the caret in place. Spaces are stripped again before validation and before the request. A failed
 * query shows its message in an alert.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.QueryBankNameTransaction;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class InputcardActivity extends Activity {
    private TitleView mTitle;
    private Button btn_next;
    private EditText ed_cardID;
    private Dialog proDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardinput);
        initView();
        // The dialog is only used by queryBankcard, which needs a button click, so creating it
        // after initView is in time.
        proDialog = DialogProvider.progressDialog(this);
    }

    private void initView() {

        mTitle = (TitleView) findViewById(R.id.cardNumInputTitle);
        mTitle.setTitle(R.string.regBanckCard);
        mTitle.setLeftButton(R.drawable.title_btn_back,
                new TitleView.OnLeftButtonClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();

                    }
                });
        ed_cardID = (EditText) findViewById(R.id.ed_cardID);
        bankCardNumAddSpace();
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInput()) {
                   queryBankcard();
                }
            }
        });
    }

    /**
     * 根据银行卡号查询银行卡信息
     */
    private void queryBankcard() {
        QueryBankNameTransaction qbct = new QueryBankNameTransaction(
                ed_cardID.getText().toString().trim().replaceAll(" ", ""));
        qbct.execute(this, new JsonResponseHandler() {
            @Override
            public void onStart() {
                if (!proDialog.isShowing()) {
                    proDialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (proDialog.isShowing()) {
                    proDialog.dismiss();
                }

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    String json = jsonObject.get("data").toString();
                    PartnerVO partner = PartnerUtil.getPartner(json);
                    // If no partner can be read, nothing happens and the screen stays open.
                    if (partner != null) {
                        Intent it = new Intent();
                        it.setClass(InputcardActivity.this, BankcardInfoActivity.class);
                        // The number is read from the field again when the response arrives and
                        // stripped the same way as in the request.
                        it.putExtra("bankcardNo", ed_cardID.getText().toString().trim().replaceAll(" ", ""));
                        it.putExtra("bankName", partner.depositBank);
                        it.putExtra("bankCardType", partner.bankAccountType);
                        it.putExtra("userName", partner.contacterName);
                        startActivity(it);
                        // Finishing here means Back from the info screen skips this input step.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {
                DialogProvider.alertDialog(InputcardActivity.this, msg,
                        "确认", null, null, null).show();
            }
        });
    }

    private boolean checkInput() {
        if (TextUtils.isEmpty(ed_cardID.getText().toString().trim())) {
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        } else if ( ed_cardID.getText().toString().replaceAll(" ", "").length() < 15) {
            Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 银行卡号添加空格
     */
    private void bankCardNumAddSpace() {
        ed_cardID.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the current edit, compared later with the spaces
            // inserted.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // Runs before each change: it records the old length, clears buffer and counts the
                // old spaces.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                onTextLength = s.length();
                // buffer was cleared in beforeTextChanged, so it now holds only the text after
                // this edit.
                buffer.append(s.toString());
                // Skips reformatting when the length did not change or the text has at most 3
                // characters. It also skips when isChanged is already set, which happens when
                // setText in afterTextChanged re-enters this watcher; that pass only clears the
                // flag, and this stops the formatter from looping on its own setText.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // Caret position from before the reformat, adjusted below for the spaces
                    // added.
                    location = ed_cardID.getSelectionEnd();
                    int index = 0;
                    // Removes every space, advancing the index only when nothing was deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    // insert a space after every group of four digits
                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Each insert shifts the later digits by one, so groups of four fall at 4,
                        // 9, 14 and 19. For example, "1234567890123" becomes "1234 5678 9012 3".
                        // Digits past the twentieth are not grouped further.
                        if (index == 4 || index == 9 || index == 14
                                || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Moves the caret right past the new spaces: typing a fifth digit after "1234"
                    // moves it from 5 to 6. When spaces are lost, the caret is not moved left.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Keeps the caret within 0 to the text length so setSelection stays in range.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // This setText re-enters the watcher while isChanged is still true, so
                    // onTextChanged returns early there.
                    ed_cardID.setText(str);
                    Editable etable = ed_cardID.getText();
                    Selection.setSelection(etable, location);
                    // Resets the flag so the next user edit is formatted again.
                    isChanged = false;
                }
            }
        });
    }
}
