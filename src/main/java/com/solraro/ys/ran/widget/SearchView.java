/*
 * Search bar made of an edit box, a clear button and a search button. Focus on the box or a tap on
 * it reports onFocus to the listener. The keyboard's search action and the search button both run
 * search, which trims the text and ignores an empty result. Otherwise it drops focus, hides the
 * keyboard and passes the key to onSearch. The clear button shows only while the box holds text.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Search bar: an edit box with a clear button and a search button. Focusing the box and
 * starting a search are reported to the OnEditListener.
 */
public class SearchView extends LinearLayout {
    private EditText ivEdit;
    private ImageView ivClear;
    private TextView ivSearch;
    private OnEditListener onEditListener;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_search_view, this);
        ivEdit = findViewById(R.id.sv_edit);
        ivClear = findViewById(R.id.sv_clear);
        ivSearch = findViewById(R.id.sv_search);
        ivEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported; losing focus is ignored.
                if (hasFocus && onEditListener != null) {
                    onEditListener.onFocus();
                }
            }
        });
        // A tap on the box that already has focus brings the history panel back as well.
        ivEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditListener != null) {
                    onEditListener.onFocus();
                }
            }
        });
        ivEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled here. Returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, whether from typing, setEditText, setEditNotSearch or the
                // clear button, so the clear button always matches the text.
                ivClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box hides the clear button through the watcher. Requesting focus
                // afterwards lets the user type again, and it reports onFocus if the box did not
                // already have focus.
                ivEdit.setText("");
                ivEdit.requestFocus();
            }
        });
        ivSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Leading and trailing spaces are dropped, so "  cat " searches for "cat", and a box
        // holding only spaces counts as empty.
        String key = ivEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Focus and the keyboard are dropped before the listener is told, so the listener already
        // sees the box as left.
        leaveEdit();
        if (onEditListener != null) {
            onEditListener.onSearch(key);
        }
    }

    /**
     * Drops the focus and hides the keyboard.
     */
    private void leaveEdit() {
        // Clearing focus does not call onFocus, since the focus listener reports only gaining
        // focus.
        ivEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(ivEdit.getWindowToken(), 0);
        }
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /**
     * Fills the box; with search true the search starts as if the button was tapped.
     */
    public void setEditText(String text, boolean search) {
        ivEdit.setText(text);
        // Moves the cursor to the end of the new text.
        ivEdit.setSelection(ivEdit.length());
        if (search) {
            // Goes through the same empty check, so empty or blank text starts no search.
            search();
        }
    }

    /**
     * Fills the box and leaves it, without reporting a search.
     */
    public void setEditNotSearch(String text) {
        ivEdit.setText(text);
        ivEdit.setSelection(ivEdit.length());
        // Neither onFocus nor onSearch is reported here.
        leaveEdit();
    }

    /**
     * Implementations should tolerate repeated onFocus calls, because both focus gain and taps on
     * the box report it.
     */
    public interface OnEditListener {
        void onFocus();

        void onSearch(String key);
    }
}
