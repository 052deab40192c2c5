package com.selrivia.practiceapp.utility;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Labels the 0 to 100 score axes of the report charts as percentages: 50 is "50 %", 37.5 is
 * "37.5 %".
 */
public class PercentFormatter implements IAxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.#");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " %";
    }
}
