// Stand-in for CityPicker's CustomCityPicker (com.lljjcoder.style.citycustome), not served here: an android.app.AlertDialog with three
// side-by-side lists (tagged "province", "city", "district") filled from the CustomConfig's data; picking a province fills the cities,
// picking a city fills the districts (first entries preselected). The confirm button reports the three chosen entries to the listener,
// the cancel button calls onCancel().
package com.lljjcoder.style.citycustome;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomCityPicker {
    private final Context context;
    private CustomConfig config;
    private OnCustomCityPickerItemClickListener listener;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (config == null) {
            config = new CustomConfig.Builder().build();
        }
        final Column provinces = new Column("province");
        final Column cities = new Column("city");
        final Column districts = new Column("district");
        provinces.onPick = () -> {
            cities.setItems(children(provinces.selected()));
            districts.setItems(children(cities.selected()));
        };
        cities.onPick = () -> districts.setItems(children(cities.selected()));
        provinces.setItems(config.getCityDataList());
        provinces.onPick.run();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        row.addView(provinces.listView, new LinearLayout.LayoutParams(0, height, 1f));
        row.addView(cities.listView, new LinearLayout.LayoutParams(0, height, 1f));
        row.addView(districts.listView, new LinearLayout.LayoutParams(0, height, 1f));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(row)
                .setPositiveButton(TextUtils.isEmpty(config.getConfirmText()) ? "确定" : config.getConfirmText(), (d, w) -> {
                    if (listener != null) {
                        listener.onSelected(provinces.selected(), cities.selected(), districts.selected());
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(config.getCancelText()) ? "取消" : config.getCancelText(), (d, w) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
        if (!TextUtils.isEmpty(config.getTitle())) {
            builder.setTitle(config.getTitle());
        }
        builder.show();
    }

    private static List<CustomCityData> children(CustomCityData parent) {
        if (parent == null || parent.getList() == null) {
            return Collections.emptyList();
        }
        return parent.getList();
    }

    /** One list of the picker. */
    private final class Column extends BaseAdapter {
        final ListView listView;
        final List<CustomCityData> items = new ArrayList<>();
        int selectedIndex = -1;
        Runnable onPick;

        Column(String tag) {
            listView = new ListView(context);
            listView.setTag(tag);
            listView.setAdapter(this);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                selectedIndex = position;
                notifyDataSetChanged();
                if (onPick != null) {
                    onPick.run();
                }
            });
        }

        void setItems(List<CustomCityData> data) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
            selectedIndex = items.isEmpty() ? -1 : 0;
            notifyDataSetChanged();
        }

        CustomCityData selected() {
            return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            TextView text = null;
            int layout = config.getCustomItemLayout();
            if (view == null) {
                if (layout != 0) {
                    view = LayoutInflater.from(context).inflate(layout, parent, false);
                } else {
                    TextView tv = new TextView(context);
                    int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
                    tv.setPadding(pad, pad, pad, pad);
                    tv.setGravity(android.view.Gravity.CENTER);
                    view = tv;
                }
            }
            if (layout != 0 && config.getCustomItemTextViewId() != 0) {
                View found = view.findViewById(config.getCustomItemTextViewId());
                if (found instanceof TextView) {
                    text = (TextView) found;
                }
            }
            if (text == null && view instanceof TextView) {
                text = (TextView) view;
            }
            if (text != null) {
                text.setText(items.get(position).getName());
            }
            view.setBackgroundColor(position == selectedIndex ? Color.parseColor("#EEEEEE") : Color.TRANSPARENT);
            return view;
        }
    }
}
