package com.evtaren.app.commons.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtaren.app.commons.CompatHelper;
import com.evtaren.app.commons.R;

/**
 * EditText that shows a clear icon in its right compound drawable slot while it holds text, and
 * empties itself when the icon's area is tapped. A TextWatcher refreshes the icon on every change,
 * and a touch listener checks where a finger lifts.
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        this.initialize();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    private void initialize() {
        clearIcon = CompatHelper.getDrawable(this.getContext(), R.drawable.ic_action_remove_light);
        // setCompoundDrawables does not size drawables, so the bounds are set by hand to a 50 by
        // 50 pixel square.
        clearIcon.setBounds(0, 0, 50, 50);
        this.updateClearIcon();

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final ClearableEditText editText = ClearableEditText.this;

                // Slot 2 is the right drawable; null means the text is empty and no icon is shown,
                // so there is nothing to tap.
                if (editText.getCompoundDrawables()[2] == null) {
                    return false;
                }

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // The hit area is everything to the right of width minus right padding minus the
                // icon's intrinsic width; with width 600, padding 20 and intrinsic width 48, a
                // release past x 532 clears the text.
                if (event.getX() > editText.getWidth() - editText.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    editText.setText("");
                    updateClearIcon();
                }
                // Returning false lets the EditText also handle the touch in its usual way.
                return false;
            }
        });

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

        });
    }

    void updateClearIcon() {
        // Set clear button visible or not.
        final ClearableEditText editText = ClearableEditText.this;
        // Slots 0, 1 and 3 (left, top, bottom) are passed back unchanged, so only the right slot
        // switches between null and clearIcon.
        if (editText.getText().toString().equals("")) {
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1], null, editText.getCompoundDrawables()[3]);

        } else {
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1], clearIcon, editText.getCompoundDrawables()[3]);
        }
    }
}
