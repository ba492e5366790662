package nu.veldezo.event_core.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * A field of the edit-profile pages (date of birth, gender, country): a read-only text when it
 * opens a picker on click, with an error line under it. The error is a string resource id, a text,
 * or null for none; [picker] holds the dates a date picker offers.
 */
public class SettingsInput extends LinearLayout {
    public final EditText editText;
    private final TextView errorView;
    private Object error;

    /** The first and last date a date picker for this field offers (null: no bound). */
    public static final class Picker {
        public Date minDate;
        public Date maxDate;
    }

    public final Picker picker = new Picker();

    public SettingsInput(Context context) {
        this(context, null);
    }

    public SettingsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context, attrs);
        editText.setId(View.NO_ID);
        errorView = new TextView(context);
        errorView.setTextColor(Color.rgb(0xB0, 0x00, 0x20));
        errorView.setVisibility(GONE);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Object getError() {
        return error;
    }

    public void setError(Object value) {
        error = value;
        CharSequence message = value instanceof Integer ? getContext().getString((Integer) value)
                : value == null ? null : value.toString();
        errorView.setText(message);
        errorView.setVisibility(message == null ? GONE : VISIBLE);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /** The value shown (the chosen item of a picker). */
    public void setValue(CharSequence text) {
        setText(text);
    }

    public void setIconTint(int color) {
        editText.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Read-only: a click on the text opens the picker instead of the keyboard.
        editText.setFocusable(false);
        editText.setOnClickListener(v -> performClick());
    }
}
