// Stands in for com.google.android.gms.fitness.data.DataSource of Google Play services' Fitness
// library: Google Fit needs Google Play services and a Google account, which do not exist here.
// A data source here only says which data type its points are of.
package com.google.android.gms.fitness.data;

public final class DataSource {
    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public static final class Builder {
        private DataType dataType;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public DataSource build() {
            // A missing data type gives a source whose type is null; the library's build rejects
            // it.
            return new DataSource(dataType);
        }
    }
}
