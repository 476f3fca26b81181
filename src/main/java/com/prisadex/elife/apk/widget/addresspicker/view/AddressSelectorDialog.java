/*
 * onCreate loads the province tree, builds the button row and three NumberPickers in code, then
 * fills the wheels in a cascade. showCities fills the city wheel from the selected province and
 * calls showDistricts, which fills the district wheel from the selected city. The selected*
 * helpers turn each wheel value back into a model object and return null past the end of a list,
 * so blank placeholder rows and an empty data file both come through as null. confirm reads all
 * three wheels at the moment of the tap and maps each null to an empty string.
 */
package com.prisadex.elife.apk.widget.addresspicker.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prisadex.elife.apk.bean.City;
import com.prisadex.elife.apk.bean.County;
import com.prisadex.elife.apk.bean.Province;
import com.prisadex.elife.apk.utils.XmlParserHandler;
import com.prisadex.elife.apk.widget.addresspicker.callback.SelectAddressInterface;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Bottom dialog with three wheels (province, city, district) filled from assets/province_data.xml.
 * Changing a province or city restarts the wheels to its right at their first entry. "取消" calls
 * onCanceled (the dialog just closes when no listener is set); "确定" passes the chosen names, and
 * the district's id as zip code, to the listener and to the owning screen when it implements
 * SelectAddressInterface. A missing or unreadable file leaves the wheels blank and the names "".
 */
public class AddressSelectorDialog extends AddressDialog {

    /**
     * Replaced by loadProvinces in onCreate; the province wheel's value i indexes this list.
     */
    private List<Province> provinces = new ArrayList<>();
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public AddressSelectorDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, so this comes before the
        // views are built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        provinces = loadProvinces();

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancel = createButton("取消", Color.parseColor("#999999"));
        TextView confirm = createButton("确定", Color.parseColor("#3cc48d"));
        // 44dp converted to pixels and truncated; for example, 44 × 3.0 = 132 px on a density-3
        // screen.
        int buttonHeight = (int) (44 * getContext().getResources().getDisplayMetrics().density);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(getContext());
        provincePicker = createPicker();
        cityPicker = createPicker();
        districtPicker = createPicker();
        wheels.addView(provincePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(districtPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        setContentView(root);

        List<String> provinceNames = new ArrayList<>();
        for (Province province : provinces) {
            provinceNames.add(province.getName());
        }
        // The province wheel is filled first because showCities reads provincePicker's value to
        // choose which cities to show.
        fill(provincePicker, provinceNames);
        showCities();

        // Scrolling the province wheel refills the cities and, through showCities, the districts;
        // the cascade is wired by hand because fill's setValue does not notify these listeners.
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, closing the dialog is left to the listener; it is not
                // dismissed here.
                if (mOnAddressChangedListener != null) {
                    mOnAddressChangedListener.onCanceled();
                } else {
                    dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        // The window is laid out after setContentView: full screen width, height wrapping the
        // content, anchored to the bottom.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(getContext().getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private List<Province> loadProvinces() {
        try {
            InputStream input = getContext().getAssets().open("province_data.xml");
            XmlParserHandler handler = new XmlParserHandler();
            // XmlParserHandler collects the provinces from the SAX events, and getDataList returns
            // them once parse has returned.
            SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
            input.close();
            return handler.getDataList();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private Province selectedProvince() {
        int index = provincePicker.getValue();
        // The index is past the list only when the list is empty and the wheel shows its lone
        // blank row at 0.
        return index < provinces.size() ? provinces.get(index) : null;
    }

    private City selectedCity() {
        Province province = selectedProvince();
        int index = cityPicker.getValue();
        // A null province (blank row) forces a null city, so the whole chain below it comes back
        // empty.
        return province != null && index < province.getCityList().size() ? province.getCityList().get(index) : null;
    }

    private County selectedDistrict() {
        City city = selectedCity();
        int index = districtPicker.getValue();
        return city != null && index < city.getDistrictList().size() ? city.getDistrictList().get(index) : null;
    }

    private void showCities() {
        List<String> names = new ArrayList<>();
        Province province = selectedProvince();
        if (province != null) {
            for (City city : province.getCityList()) {
                names.add(city.getName());
            }
        }
        // fill resets the city wheel to 0 before showDistricts reads it, so the districts shown
        // always belong to the first city.
        fill(cityPicker, names);
        showDistricts();
    }

    private void showDistricts() {
        List<String> names = new ArrayList<>();
        City city = selectedCity();
        if (city != null) {
            for (County county : city.getDistrictList()) {
                names.add(county.getName());
            }
        }
        fill(districtPicker, names);
    }

    private void confirm() {
        Province province = selectedProvince();
        City city = selectedCity();
        County district = selectedDistrict();
        String provinceName = province == null ? "" : province.getName();
        String cityName = city == null ? "" : city.getName();
        String districtName = district == null ? "" : district.getName();
        // For example, if a city has no districts, district is null, so the district name and zip
        // code are both "" while the province and city names are still passed.
        String zipCode = district == null ? "" : district.getId();
        // getOwnerActivity is non-null when the dialog was built with an Activity context or given
        // one through setOwnerActivity; the owner is told before the listener.
        if (getOwnerActivity() instanceof SelectAddressInterface) {
            ((SelectAddressInterface) getOwnerActivity()).setAreaString(provinceName, cityName, districtName, zipCode);
        }
        // As with cancel, a listener takes over dismissal; without one the dialog closes itself.
        if (mOnAddressChangedListener != null) {
            mOnAddressChangedListener.onConfirmed(provinceName, cityName, districtName, zipCode);
        } else {
            dismiss();
        }
    }

    /**
     * Shows the names (one blank row when there are none) and selects the first.
     */
    private void fill(NumberPicker picker, List<String> names) {
        // At least one slot, because a NumberPicker needs a non-empty range; an empty list becomes
        // one "" row at value 0.
        String[] values = new String[Math.max(1, names.size())];
        for (int i = 0; i < values.length; i++) {
            values[i] = i < names.size() && names.get(i) != null ? names.get(i) : "";
        }
        // The old array is cleared before the range changes, so it is never paired with a range it
        // is too short for; the new array is set only after min and max match its length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Selects the first entry; a programmatic setValue does not fire the
        // OnValueChangeListener.
        picker.setValue(0);
    }

    private NumberPicker createPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocks focus on the picker's inner text field, so the wheel is only scrolled, never
        // typed into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // No wrapping, so scrolling past the last entry does not jump back to the first.
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
