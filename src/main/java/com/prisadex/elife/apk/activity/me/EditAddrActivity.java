/*
 * Edits an existing delivery address passed in the intent, letting the user change contact, phone,
 * street and province, city and district before posting the update. initView fills the fields from
 * the Address and derives location_id from the city name. Confirming a new region in the selector
 * dialog replaces the three region fields and recomputes location_id. The update button runs
 * checkInput, then updata posts every field with the original receive_id and closes the screen on
 * success. getCityCode looks up a city's id by name in the province XML bundled in assets.
 */
package com.prisadex.elife.apk.activity.me;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.Address;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.bean.City;
import com.prisadex.elife.apk.bean.Province;
import com.prisadex.elife.apk.widget.addresspicker.callback.SelectAddressInterface;
import com.prisadex.elife.apk.utils.XmlParserHandler;
import com.prisadex.elife.apk.widget.addresspicker.view.AddressDialog;
import com.prisadex.elife.apk.widget.addresspicker.view.AddressSelectorDialog;
import com.prisadex.elife.apk.widget.addresspicker.view.SettingItemView;
import com.prisadex.elife.apk.widget.timeselector.Utils.TextUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import qiu.niorgai.StatusBarCompat;

public class EditAddrActivity extends BaseActivty implements SelectAddressInterface{

    private SettingItemView siv_address;
    private Address address;
    private AddressSelectorDialog addressSelectorDialog;
    /**
     * Region names sent on update; they start from the passed address and are replaced on each
     * confirmed dialog selection. location_id is the code found for receive_city, or null when no
     * city matches.
     */
    private String receive_province,receive_city,receive_county,location_id;
    private EditText phoneNum_edt,name_edt,addrees_edt;
    private Button update_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_addr);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {

        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tex)).setText("编辑收货地址");
        // The intent must carry a Serializable Address under "address"; it is dereferenced
        // immediately, and its receive_id is reused on update.
        address= (Address) getIntent().getSerializableExtra("address");
        receive_city=address.getReceive_city();
        receive_county=address.getReceive_county();
        receive_province=address.getReceive_province();
        siv_address= (SettingItemView) findViewById(R.id.siv_address);
        phoneNum_edt= (EditText) findViewById(R.id.phoneNum_edt);
        name_edt= (EditText) findViewById(R.id.name_edt);
        addrees_edt= (EditText) findViewById(R.id.addrees_edt);
        // The code is derived from the city name alone, so the first city with that name in the
        // XML's province order is used.
        location_id=getCityCode(receive_city);
        phoneNum_edt.setText(address.getTel());
        name_edt.setText(address.getContact());
        addrees_edt.setText(address.getReceive_address());
        update_btn= (Button) findViewById(R.id.update_btn);
        // The region label is the three names joined with no separator.
        siv_address.setItemText(address.getReceive_province()+address.getReceive_city()+address.getReceive_county());
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata();
            }
        });
        siv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCitySelectorDialog();
            }
        });
    }

    @Override
    public void setAreaString(String currentProvinceName, String currentCityName, String currentDistrictName, String currentZipCode) {

    }

    @Override
    public void setAreaString(String currentProvinceName, String currentCityName) {

    }

    @Override
    public void setAreaString(String area) {

    }

    private void setCitySelectorDialog() {
        // The dialog is created once and reused; a fresh listener is set on every show.
        if(addressSelectorDialog == null){
            addressSelectorDialog = new AddressSelectorDialog(EditAddrActivity.this);
        }
        addressSelectorDialog.show();
        addressSelectorDialog.setOnAddressChangedListener(new AddressDialog.OnAddressChangedListener() {
            @Override
            public void onCanceled() {
                addressSelectorDialog.dismiss();
            }

            @Override
            public void onConfirmed(String currentProvinceName, String currentCityName, String currentDistrictName, String currentZipCode) {
                siv_address.setItemText(currentProvinceName+currentCityName+currentDistrictName);
                receive_province=currentProvinceName;
                receive_city=currentCityName;
                receive_county=currentDistrictName;
                location_id=getCityCode(receive_city);
                addressSelectorDialog.dismiss();
            }
        });
    }

    /**
     * Parses province_data.xml from assets with a SAX handler on every call, then scans each
     * province's cities for an exact, case-sensitive name match and returns that city's id. Any
     * throwable, such as a missing asset or a null city list, ends the search with null, and so
     * does finding no match, including a null city name.
     */
    private String getCityCode(String city) {
        List<Province> provinceList = null;

        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getDataList();

            for (Province provinceModel:provinceList) {
                for (City cityModel : provinceModel.getCityList()) {
                   if (cityModel.getName().equals(city)){
                       return cityModel.id;
                   }
                }
            }
        } catch (Throwable e) {
            // unreadable data: no city code
        }
        return null;
    }

    /**
     * Runs only when checkInput passes. The contact and street are trimmed but the phone is sent
     * as typed, and is_default is always "1". On a failed reply nothing is shown and the screen
     * stays open.
     */
    public void updata() {
        if (checkInput()){
            Map<String,Object> param=new HashMap<>();
            param.put("contact",name_edt.getText().toString().trim());
            param.put("tel",phoneNum_edt.getText().toString());
            param.put("receive_address",addrees_edt.getText().toString().trim());
            param.put("receive_province",receive_province);
            param.put("receive_city",receive_city);
            param.put("receive_county",receive_county);
            param.put("receive_id",address.getReceive_id());
            param.put("location_id",location_id);
            param.put("is_default","1");
            // The map passes through getParams both before and after the header step.
            Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/address/edit", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(param))), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    String json=JsonUtil.decrypt(result);
                    if (JsonUtil.isCallBack(json)){
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Checks phone, contact, street and province in that order and stops at the first failure,
     * showing a toast for each except the phone check, which raises none here. Only the province
     * is tested, so an empty city or district still passes. Example: a valid phone, the name "A"
     * and the street " " fail at the street check, because trim leaves the street empty.
     */
    public boolean checkInput() {
        boolean isOK = false;
        if (Utils.checkPhone(this, phoneNum_edt.getText().toString())) {
            if (!name_edt.getText().toString().trim().isEmpty()) {
                if (!addrees_edt.getText().toString().trim().isEmpty()) {
                    if (!TextUtil.isEmpty(receive_province)) {
                        isOK = true;
                    } else {
                        Toast.makeText(EditAddrActivity.this, "请选择省市区！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(EditAddrActivity.this, "请填写详细收货地址！", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(EditAddrActivity.this, "请填写收货人！", Toast.LENGTH_SHORT).show();
            }
        }
        return isOK;

    }


}
