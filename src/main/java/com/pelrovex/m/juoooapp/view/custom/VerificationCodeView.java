/*
 * A four-box code entry built from single-character EditTexts that are kept in order and share
 * this view as their key, text and focus listener. Typing moves focus to the first empty box, and
 * delete clears the last filled box. Each text change reports the joined code through
 * onTextChange, and also through onComplete when the last box holds a character.
 */
package com.pelrovex.m.juoooapp.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelrovex.m.juoooapp.R;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeView extends LinearLayout implements View.OnKeyListener, TextWatcher, View.OnFocusChangeListener {

    /**
     * The order of this list sets both the focus order and the order of characters in getResult.
     */
    private List<EditText> editTexts = new ArrayList<EditText>();
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.item_input_code, null);

        EditText et_1 = view.findViewById(R.id.et_1);
        EditText et_2 = view.findViewById(R.id.et_2);
        EditText et_3 = view.findViewById(R.id.et_3);
        EditText et_4 = view.findViewById(R.id.et_4);

        editTexts.add(et_1);
        editTexts.add(et_2);
        editTexts.add(et_3);
        editTexts.add(et_4);

        addView(view);
        initView();
    }

    /**
     * Only the first box takes focus and asks the input method to show the keyboard.
     */
    private void initView() {
        for (int i = 0; i < editTexts.size(); i++) {
            initEditText(editTexts.get(i), i);
            if (i == 0) {
                editTexts.get(i).setFocusable(true);
                editTexts.get(i).setFocusableInTouchMode(true);
                editTexts.get(i).requestFocus();
                InputMethodManager inputManager = (InputMethodManager) editTexts.get(i).getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editTexts.get(i), 0);
            }
        }
    }

    public EditText getEditextFirst() {
        return editTexts.get(0);
    }

    private void initEditText(EditText et, int position) {
        et.setCursorVisible(true);
        // Each box holds at most one character, which the length checks in focus and backFocus
        // rely on.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        et.setOnKeyListener(this);
        et.addTextChangedListener(this);
        et.setOnKeyListener(this);
        et.setOnFocusChangeListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of delete acts here; returning false still lets the EditText handle
        // the key itself.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            backFocus();
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int size = editTexts.size();
        for (int i = 0; i < size; i++) {
            editTexts.get(i).setEnabled(enabled);
        }
    }


    /**
     * The first empty box gets the cursor and focus, and filled boxes hide their cursor; if all
     * four are filled, the last box keeps focus. For example, with "1","2","","" the third box is
     * focused.
     */
    private void focus() {
        int size = editTexts.size();
        for (int i = 0; i < size; i++) {
            EditText et = editTexts.get(i);
            if (et.getText().length() < 1) {
                et.setCursorVisible(true);
                et.requestFocus();
                break;
            } else {
                et.setCursorVisible(false);
                if (i == size - 1) {
                    et.requestFocus();
                }
            }
        }
    }

    /**
     * Clears and focuses the last non-empty box and does nothing if all are empty. For example,
     * with "1","2","","" the second box is cleared.
     */
    private void backFocus() {
        int size = editTexts.size();
        for (int i = size - 1; i >= 0; i--) {
            EditText et = editTexts.get(i);
            if (et.getText().length() >= 1) {
                et.setText("");
                et.setCursorVisible(true);
                et.requestFocus();
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A clear, as done by backFocus or setEmpty, gives length 0 and does not move focus, but
        // the listener is still notified.
        if (s.length() != 0) {
            focus();
        }

        if (onCodeFinishListener != null) {
            onCodeFinishListener.onTextChange(this, getResult());
            // Completion is judged only by the last box having a character.
            if (editTexts.get(editTexts.size() - 1).getText().length() > 0)
                onCodeFinishListener.onComplete(this, getResult());
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whichever box gains focus, focus moves on to the first empty box, so boxes fill in
        // order.
        if (hasFocus) {
            focus();
        }
    }


    /**
     * Empty boxes add nothing, so the result is shorter than four characters while any box is
     * empty.
     */
    private String getResult() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < editTexts.size(); i++) {
            sb.append(editTexts.get(i).getText());
        }

        return sb.toString();
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    /**
     * Each setText fires afterTextChanged, so the listener gets onTextChange once per box; the
     * first box takes focus at the end.
     */
    public void setEmpty() {
        int size = editTexts.size();
        for (int i = size - 1; i >= 0; i--) {
            EditText et = editTexts.get(i);
            et.setText("");
            if (i == 0) {
                et.setCursorVisible(true);
                et.requestFocus();
            }
        }
    }

    public interface OnCodeFinishListener {

        void onTextChange(View view, String content);

        void onComplete(View view, String content);

    }
}
