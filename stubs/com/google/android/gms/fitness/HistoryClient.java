// Stands in for com.google.android.gms.fitness.HistoryClient of Google Play services' Fitness
// library: Google Fit's History API needs Google Play services and a Google account, which do not
// exist here. It keeps the data points inserted into it and sums them per day, answering with
// real Tasks.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    private final List<DataPoint> points = new ArrayList<>();

    HistoryClient() {
    }

    public synchronized Task<Void> insertData(DataSet dataSet) {
        points.addAll(dataSet.getDataPoints());
        return Tasks.forResult(null);
    }

    /** Sums the points of the type recorded from local midnight to now into a one-point data set. */
    public synchronized Task<DataSet> readDailyTotal(DataType dataType) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        long now = System.currentTimeMillis();
        Field field = dataType.getFields().get(0);
        int intTotal = 0;
        float floatTotal = 0;
        for (DataPoint point : points) {
            if (point.getDataType() == dataType && point.getStartTime(TimeUnit.MILLISECONDS) >= start
                    && point.getEndTime(TimeUnit.MILLISECONDS) <= now) {
                if (field.getFormat() == Field.FORMAT_INT32) {
                    intTotal += point.getValue(field).asInt();
                } else {
                    floatTotal += point.getValue(field).asFloat();
                }
            }
        }
        DataSource source = new DataSource.Builder().setDataType(dataType).build();
        DataPoint.Builder total = DataPoint.builder(source).setTimeInterval(start, now, TimeUnit.MILLISECONDS);
        if (field.getFormat() == Field.FORMAT_INT32) {
            total.setField(field, intTotal);
        } else {
            total.setField(field, floatTotal);
        }
        return Tasks.forResult(DataSet.builder(source).add(total.build()).build());
    }
}
