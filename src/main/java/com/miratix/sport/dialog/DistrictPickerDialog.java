/*
 * Lets the user pick a province, city and district on three linked wheels and reports the choice
 * as "province,city,district". Data is read once from a JSON asset into three nested lists whose
 * indexes line up. Before the dialog is shown, parseSelectedAddress can set a starting selection,
 * which setupWheels looks up, falling back to the first entry. Changing the province reloads the
 * city and district wheels, and changing the city reloads the district wheel. Confirm passes the
 * current wheel positions to the host activity.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.google.gson.Gson;

import com.contrarywind.view.WheelView;
import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;
import com.miratix.sport.bean.personal.ProvinceBean;
import com.miratix.sport.util.AssetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 描述：地区选择器
 */
public class DistrictPickerDialog extends BaseDownInDialog implements View.OnClickListener {

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    private DistrictSelectedListener listener;
    /**
     * These lists run in parallel: cities.get(p) holds the cities of provinces.get(p), and
     * districts.get(p).get(c) holds the districts of that city.
     */
    private ArrayList<String> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();

    /**
     * Kept as a field because the city wheel's listener needs the current province to find its
     * districts.
     */
    private int selectedProvinceIndex;
    /**
     * These start empty and are set only by parseSelectedAddress. They affect the wheels only if
     * set before initView runs.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedDistrict = "";

    /**
     * getItem shortens names longer than 6 characters to their first 6 plus "…". For example, an
     * 8-character name shows 6 characters and an ellipsis. An index out of range returns "".
     */
    static class DistrictWheelAdapter implements WheelAdapter<String> {

        private List<String> items;

        DistrictWheelAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            if (index < 0 || index >= items.size()) {
                return "";
            } else {
                if (items.get(index).length() > 6) {
                    return items.get(index).substring(0, 6) + "…";
                }

                return items.get(index);
            }
        }
    }

    private void disableCyclic() {
        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        districtWheel.setCyclic(false);
    }

    private void setDividerFill() {
        provinceWheel.setDividerType(WheelView.DividerType.FILL);
        cityWheel.setDividerType(WheelView.DividerType.FILL);
        districtWheel.setDividerType(WheelView.DividerType.FILL);
    }

    private void setWheelTextSize() {
        provinceWheel.setTextSize(14f);
        cityWheel.setTextSize(14f);
        districtWheel.setTextSize(14f);
    }

    /**
     * Reads the three wheel positions and joins the names with commas, the same format
     * parseSelectedAddress splits. Each chosen province needs at least one city, and each city at
     * least one district.
     */
    private String getSelectedAddress() {
        return
                provinces.get(provinceWheel.getCurrentItem()) + "," +
                        cities.get(provinceWheel.getCurrentItem()).get(cityWheel.getCurrentItem()) + "," +
                        districts.get(provinceWheel.getCurrentItem()).get(cityWheel.getCurrentItem()).get(districtWheel.getCurrentItem());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof DistrictSelectedListener) {
            listener = (DistrictSelectedListener) context;
        }
    }

    public interface DistrictSelectedListener {
        void onAddressSelected(String address);
    }

    public static DistrictPickerDialog newInstance() {
        return new DistrictPickerDialog();
    }

    /**
     * 加载地址列表
     */
    private void loadProvinceData() {
        // Data is loaded only once per instance. The lists are fields, so a rebuilt view reuses
        // them.
        if (provinces.size() > 0 && cities.size() > 0 && districts.size() > 0) {
            return;
        }

        String text = AssetUtil.readProvinceJson(context);
        // If parsing fails, this holds only the provinces read before the failure, possibly none.
        ArrayList<ProvinceBean> provinceBeans = parseProvinces(text);

        for (int i = 0; i < provinceBeans.size(); i++) {
            provinces.add(provinceBeans.get(i).name);
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> districtNames = new ArrayList<>();
            for (int j = 0; j < provinceBeans.get(i).city.size(); j++) {
                cityNames.add(provinceBeans.get(i).city.get(j).name);

                ArrayList<String> district = new ArrayList<>();
                // Each city gets its own copy of its area names.
                district.addAll(provinceBeans.get(i).city.get(j).area);
                districtNames.add(district);
            }

            cities.add(cityNames);
            districts.add(districtNames);
        }
    }

    /**
     * Each array element is turned back into a string and mapped to a ProvinceBean with Gson. Any
     * exception, such as from a non-object element, stops the loop but keeps the beans already
     * added.
     */
    public ArrayList<ProvinceBean> parseProvinces(String text) {
        ArrayList<ProvinceBean> values = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(text);

            Gson gson = new Gson();
            for (int i = 0; i < json.length(); i++) {
                String value = json.optJSONObject(i).toString();
                ProvinceBean bean = gson.fromJson(value, ProvinceBean.class);
                values.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Accepts only exactly three comma-separated parts, for example "A,B,C". Empty input or any
     * other count leaves the earlier selection as it was.
     */
    public void parseSelectedAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            String[] addresses = address.split(",");
            if (addresses.length == 3) {
                selectedProvince = addresses[0];
                selectedCity = addresses[1];
                selectedDistrict = addresses[2];
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and confirm both dismiss, and only confirm reports the address first.
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                if (null != listener) {
                    listener.onAddressSelected(getSelectedAddress());
                }
                break;
            default:
                break;
        }

        dismiss();
    }

    @Override
    public void initView(View view) {
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        // The wheels must be bound before the helpers below use them, and loadProvinceData must
        // run before setupWheels, which indexes into the loaded lists.
        provinceWheel = view.findViewById(R.id.wheel_province);
        cityWheel = view.findViewById(R.id.wheel_city);
        districtWheel = view.findViewById(R.id.wheel_district);

        // 禁止视图循环
        disableCyclic();
        // 设置分割线填充类型
        setDividerFill();
        // 设置字体大小
        setWheelTextSize();
        // 加载省市区数据
        loadProvinceData();
        // 设置默认的省市，区数据
        setupWheels(selectedProvince, selectedCity, selectedDistrict);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * 设置默认的省市，区数据
     */
    private void setupWheels(String province, String city, String district) {
        // 获取省份索引
        selectedProvinceIndex = provinces.indexOf(province);
        // A name that is missing or not found, such as the initial "", selects the first province.
        // City and district fall back in the same way.
        if (selectedProvinceIndex == -1) {
            selectedProvinceIndex = 0;
        }

        // 设置省份数据
        provinceWheel.setAdapter(new DistrictWheelAdapter(provinces));
        provinceWheel.setCurrentItem(selectedProvinceIndex);

        // 获取城市索引
        int cityIndex = cities.get(selectedProvinceIndex).indexOf(city);
        if (cityIndex == -1) {
            cityIndex = 0;
        }

        // 设置城市
        cityWheel.setAdapter(new DistrictWheelAdapter(cities.get(selectedProvinceIndex)));
        cityWheel.setCurrentItem(cityIndex);

        // 获取区域索引
        int districtIndex = districts.get(selectedProvinceIndex).get(cityIndex).indexOf(district);
        if (districtIndex == -1) {
            districtIndex = 0;
        }

        // 设置区域
        districtWheel.setAdapter(new DistrictWheelAdapter(districts.get(selectedProvinceIndex).get(cityIndex)));
        districtWheel.setCurrentItem(districtIndex);

        // 选择省份后更改城市集合
        provinceWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing the province resets the city and district wheels to their first entries
                // and stores the index for the city listener.
                selectedProvinceIndex = index;
                cityWheel.setAdapter(new DistrictWheelAdapter(cities.get(selectedProvinceIndex)));
                cityWheel.setCurrentItem(0);
                districtWheel.setAdapter(new DistrictWheelAdapter(districts.get(selectedProvinceIndex).get(0)));
                districtWheel.setCurrentItem(0);
            }
        });

        // 选择城市后更改区域集合
        cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Depends on selectedProvinceIndex already matching the province wheel, which the
                // province listener and setupWheels ensure.
                districtWheel.setAdapter(new DistrictWheelAdapter(districts.get(selectedProvinceIndex).get(index)));
                districtWheel.setCurrentItem(0);
            }
        });
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_district_picker;
    }
}
