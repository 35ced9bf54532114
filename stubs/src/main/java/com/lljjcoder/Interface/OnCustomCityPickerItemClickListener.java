// Stand-in for CityPicker's OnCustomCityPickerItemClickListener (com.lljjcoder.Interface), not served here: the chosen province,
// city and district (any of them null when that level has no entries), or cancel.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public interface OnCustomCityPickerItemClickListener {
    void onSelected(CustomCityData province, CustomCityData city, CustomCityData district);

    void onCancel();
}
