// Replacement for the ToggleSwitch widget (not served; see README), with the member names that
// AboutUsFragment calls. Each child view declared in the layout is one position.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ToggleSwitch extends LinearLayout {
    /** Told the position that a tap checked. */
    public interface OnChangeListener {
        void onToggleSwitchChanged(int position);
    }

    private OnChangeListener listener;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckedPosition(position);
                    if (listener != null) {
                        listener.onToggleSwitchChanged(position);
                    }
                }
            });
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckedPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
