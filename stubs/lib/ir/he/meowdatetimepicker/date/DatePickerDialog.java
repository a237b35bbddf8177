/*
 * Stand-in for ir.he.meowdatetimepicker.date.DatePickerDialog (a Persian date picker library that
 * no registry here serves): a framework DialogFragment with year, month and day wheels over the
 * Jalali calendar (utils.PersianCalendar); the day wheel follows the chosen month's length.
 * Months are 0-based, as the library's callers expect.
 */
package ir.he.meowdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.he.meowdatetimepicker.utils.PersianCalendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private OnDateSetListener listener;
    private int year, month, day;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog d = new DatePickerDialog();
        d.listener = listener;
        d.year = year;
        d.month = monthOfYear;
        d.day = dayOfMonth;
        return d;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Three NumberPicker wheels take the place of the library's calendar view, which shows a
        // month's days as a grid and a separate year list.
        final NumberPicker pickYear = new NumberPicker(getActivity());
        final NumberPicker pickMonth = new NumberPicker(getActivity());
        final NumberPicker pickDay = new NumberPicker(getActivity());
        pickYear.setMinValue(Math.min(1300, year));
        pickYear.setMaxValue(Math.max(1500, year));
        pickYear.setValue(year);
        pickMonth.setMinValue(0);
        pickMonth.setMaxValue(11);
        pickMonth.setDisplayedValues(MONTHS);
        pickMonth.setValue(month);
        pickDay.setMinValue(1);
        pickDay.setMaxValue(PersianCalendar.monthLength(year, month));
        pickDay.setValue(day);

        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pickDay.setMaxValue(PersianCalendar.monthLength(pickYear.getValue(), pickMonth.getValue()));
            }
        };
        pickYear.setOnValueChangedListener(fitDays);
        pickMonth.setOnValueChangedListener(fitDays);

        // Year, month, day from left to right, read as day month year in Persian.
        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(pickYear, lp);
        wheels.addView(pickMonth, lp);
        wheels.addView(pickDay, lp);

        // Nothing is put in the arguments or saved state here. A dialog that Android recreates
        // therefore has no listener and starts at year 0, month 0, day 0, unlike the library's
        // dialog, which keeps its date across recreation.
        return new AlertDialog.Builder(getActivity())
                .setView(wheels)
                .setPositiveButton("تایید", (dialog, which) -> {
                    year = pickYear.getValue();
                    month = pickMonth.getValue();
                    day = pickDay.getValue();
                    if (listener != null)
                        listener.onDateSet(DatePickerDialog.this, year, month, day);
                })
                .setNegativeButton("انصراف", null)
                .create();
    }
}
