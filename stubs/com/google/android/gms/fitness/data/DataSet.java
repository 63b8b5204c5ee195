// Stands in for com.google.android.gms.fitness.data.DataSet of Google Play services' Fitness
// library: Google Fit needs Google Play services and a Google account, which do not exist here.
// A data set is a list of data points from one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final List<DataPoint> dataPoints;

    private DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = Collections.unmodifiableList(dataPoints);
    }

    public static Builder builder(DataSource dataSource) {
        // The data source is ignored, so unlike the library's set, this set keeps no source.
        return new Builder();
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public static final class Builder {
        private final List<DataPoint> dataPoints = new ArrayList<>();

        private Builder() {
        }

        public Builder add(DataPoint dataPoint) {
            dataPoints.add(dataPoint);
            return this;
        }

        public DataSet build() {
            return new DataSet(dataPoints);
        }
    }
}
