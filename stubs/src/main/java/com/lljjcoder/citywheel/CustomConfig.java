// Stand-in for CityPicker's CustomConfig (com.lljjcoder.citywheel), not served here: the picker's texts, item layout and the data
// (provinces, each with its cities, each with its districts); colours, sizes, wheel settings are accepted and not used.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig {
    private final String title;
    private final String cancelText;
    private final String confirmText;
    private final List<CustomCityData> cityDataList;
    private final int customItemLayout;
    private final int customItemTextViewId;

    private CustomConfig(Builder builder) {
        this.title = builder.title;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.cityDataList = builder.cityDataList;
        this.customItemLayout = builder.customItemLayout;
        this.customItemTextViewId = builder.customItemTextViewId;
    }

    public String getTitle() {
        return title;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public List<CustomCityData> getCityDataList() {
        return cityDataList;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public static class Builder {
        private String title = "";
        private String cancelText = "取消";
        private String confirmText = "确定";
        private List<CustomCityData> cityDataList = new ArrayList<>();
        private int customItemLayout;
        private int customItemTextViewId;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder cancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder confirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder confirmTextSize(int size) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder setCityData(List<CustomCityData> data) {
            this.cityDataList = data == null ? new ArrayList<>() : data;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder setCustomItemLayout(int layoutRes) {
            this.customItemLayout = layoutRes;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            this.customItemTextViewId = textViewId;
            return this;
        }

        public Builder setLineHeigh(int lineHeight) {
            return this;
        }

        public Builder showBackground(boolean show) {
            return this;
        }

        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
