/*
 * Handles a date chosen in a date picker for a date filter. The picked year, month and day become
 * a UTC calendar date, which is shown in short localized form in the owner's value text. The same
 * date is sent to the owner's view model as the epoch seconds of its UTC midnight, stored under
 * the filter option's key.
 */
package app.filter2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.ui.extensions.DateExtensionsKt;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.FormatStyle;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.FilterOption;

public final class FilterDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final DateFilterViewHolder owner;
    public final FilterOption filterOption;

    public FilterDatePickerListener(DateFilterViewHolder owner, FilterOption filterOption) {
        this.owner = owner;
        this.filterOption = filterOption;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        DateFilterViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        FilterOption filterOption = this.filterOption;
        Intrinsics.checkNotNullParameter(filterOption, "$filterOption");
        // The calendar is built in UTC so that the later UTC conversion gives back the picked day.
        // DatePicker passes the month zero-based, which is what Calendar.set expects, and set
        // keeps the current time of day.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(year, month, dayOfMonth);
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "getInstance().apply {\n  \u2026                   }.time");
        LocalDate date = Instant.ofEpochMilli(time.getTime()).atZone(ZoneOffset.UTC).toLocalDate();
        Intrinsics.checkNotNullExpressionValue(date, "ofEpochMilli(time).atZon\u2026Offset.UTC).toLocalDate()");
        owner.binding.valueText.setText(DateExtensionsKt.formatLocalized(date, FormatStyle.SHORT));
        // Taking the start of the day drops that leftover time of day; for example, a pick of
        // 1970-01-02 is stored as "86400".
        String value = String.valueOf(date.atStartOfDay(ZoneOffset.UTC).toEpochSecond());
        owner.viewModel.setFilterValue(filterOption.getKey(), value);
    }
}
