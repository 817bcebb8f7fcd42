package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.app.vodioapp.ui.listeners.EditTextListener;

/**
 * The share message field. Back while the keyboard is up closes the keyboard and leaves the
 * field, so its owner's screen is whole again.
 */
public class CustomEditText extends EditText
{
    private EditTextListener listener;

    public CustomEditText(final Context context)
    {
        super(context);
    }

    public CustomEditText(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomEditText(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void setEditTextListener(final EditTextListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
