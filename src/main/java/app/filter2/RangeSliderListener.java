/*
 * Keeps a range filter's label in step with its RangeSlider. On each change, every current thumb
 * value is cut to an int and shown in the owner's range text, joined by " - ".
 */
package app.filter2;

import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RangeSliderListener implements RangeSlider.OnChangeListener {
    public final RangeFilterViewHolder owner;

    public RangeSliderListener(RangeFilterViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(RangeSlider obj, float value, boolean fromUser) {
        RangeSlider slider = (RangeSlider) obj;
        RangeFilterViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(slider, "slider");
        TextView textView = (TextView) owner.binding.rangeText;
        List<Float> values = slider.getValues();
        Intrinsics.checkNotNullExpressionValue(values, "slider.values");
        // All values are read from the slider instead of the single changed value, so both ends
        // are always shown. The int cast truncates: values 2.7 and 10.0 show "2 - 10". A limit of
        // -1 joins every value.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(values, 10));
        Iterator it = values.iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf((int) ((Number) it.next()).floatValue()));
        }
        textView.setText(kotlin.collections.CollectionsKt.joinToString(arrayList, " - ", "", "", -1, "...", null));
    }
}
