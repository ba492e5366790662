/*
 * Shows a single slider's value in the owner's value text as an int on every change, whether it
 * comes from the user or from code; the cast truncates, so 4.9 shows "4".
 */
package app.filter2;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;

public final class SliderListener implements Slider.OnChangeListener {
    public final SliderFilterViewHolder owner;

    public SliderListener(SliderFilterViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(Slider obj, float value, boolean fromUser) {
        Slider slider = (Slider) obj;
        SliderFilterViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
        ((TextView) owner.binding.valueText).setText(String.valueOf((int) value));
    }
}
