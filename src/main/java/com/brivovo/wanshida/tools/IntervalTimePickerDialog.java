package com.brivovo.wanshida.tools;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * 只能选择某个或某组时间间隔的分钟数，用于时间段选择，如只能选择0、10、20、30、40、50分钟
 */
public class IntervalTimePickerDialog extends TimePickerDialog
{

    public static final int DEFAULT_INTERVAL = 10;

    /**
     * Used as a divisor, so it must not be zero; 1 turns rounding off.
     */
    private int interval;
    private boolean mIgnoreEvent = false;


    /**
     * Instantiates a new interval time picker dialog
     *
     * @param context      the context
     * @param listener     the listener
     * @param hourOfDay    the hour of day
     * @param minute       the minute
     * @param is24HourView the is 24 hour view
     */
    public IntervalTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener listener,
                            int hourOfDay, int minute, boolean is24HourView)
    {
        super(context, listener, hourOfDay, minute, is24HourView);
        interval = DEFAULT_INTERVAL;
    }


    /**
     * Instantiates a new interval time picker dialog
     *
     * @param context      the context
     * @param listener     the listener
     * @param hourOfDay    the hour of day
     * @param minute       the minute
     * @param is24HourView the is 24 hour view
     * @param interval     时间间隔
     */
    public IntervalTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener listener,
                            int hourOfDay, int minute, boolean is24HourView, int interval)
    {
        super(context, listener, hourOfDay, minute, is24HourView);
        this.interval = interval;
    }


    /**
     * 替换为自后间隔最后的分钟数
     *
     * @param minute the minute 原始分钟数
     * @return int rounded minute
     */
    public int getRoundedMinute(int minute)
    {
        if ((minute % interval) != 0)
        {
            int minuteFloor = minute - (minute % interval);
            // One minute above a step means the wheel moved up, so it jumps to the next step;
            // anything else drops to the step below. With interval 10: 31 gives 40, 39 gives 30,
            // 51 gives 60.
            minute = minuteFloor + (minute == minuteFloor + 1 ? interval : 0);
        }
        return minute;
    }


    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute)
    {
        super.onTimeChanged(timePicker, hourOfDay, minute);
        if (!mIgnoreEvent)
        {
            int roundedMinute = getRoundedMinute(minute);
            // setCurrentMinute calls back into this method; the flag keeps that nested call from
            // rounding again.
            mIgnoreEvent = true;
            int shownMinute = timePicker.getCurrentMinute();
            timePicker.setCurrentMinute(roundedMinute % 60);
            mIgnoreEvent = false;
            // 60 is shown as minute 0 of the next hour, e.g. 23:51 becomes 00:00.
            if (roundedMinute == 60) {
                timePicker.setCurrentHour((hourOfDay+1) % 24);
            }
            // When the wheel shows 59 and rounds to the last step, the hour from this event is set
            // again.
            if (roundedMinute == (60 - interval) && (shownMinute == 59)) {
                timePicker.setCurrentHour(hourOfDay);
            }
        }
    }
}
