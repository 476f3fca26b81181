/*
 * Provides a form for adding a shipping address: contact name, phone, street detail, and a
 * province, city and district picked in a dialog. Confirming the dialog fills the three region
 * fields and looks up a city id in the province_data.xml asset. Saving runs checkInput, then posts
 * the fields as a non-default address; success closes the screen and failure shows the server's
 * errorMsg.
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

public class AddAddressActivity extends BaseActivty implements SelectAddressInterface{
    private EditText name_edt;
    private EditText phoneNum_edt;
    private EditText addrees_edt;
    private Button update_btn;
    private AddressSelectorDialog addressSelectorDialog;
    private SettingItemView siv_address;
    /**
     * Null until the address dialog is confirmed; onConfirmed sets all four together, and
     * location_id stays null when the city is not found in the asset.
     */
    private String receive_province,receive_city,receive_county,location_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_addr);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title_tex)).setText("新增收货地址");
        phoneNum_edt= (EditText) findViewById(R.id.phoneNum_edt);
        name_edt= (EditText) findViewById(R.id.name_edt);
        addrees_edt= (EditText) findViewById(R.id.addrees_edt);
        update_btn= (Button) findViewById(R.id.update_btn);
        update_btn.setText("确认保存");
        siv_address= (SettingItemView) findViewById(R.id.siv_address);
        update_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                updata();
            }
        });
        siv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setCitySelectorDialog();
            }
        });
    }

    /**
     * The dialog is created once and reused on later taps; its listener is set again on each show.
     */
    private void setCitySelectorDialog()
    {
        if (addressSelectorDialog == null)
        {
            addressSelectorDialog = new AddressSelectorDialog(this);
        }
        addressSelectorDialog.show();
        addressSelectorDialog.setOnAddressChangedListener(new AddressDialog.OnAddressChangedListener()
        {
            @Override
            public void onCanceled()
            {
                addressSelectorDialog.dismiss();
            }

            @Override
            public void onConfirmed(String currentProvinceName, String currentCityName, String currentDistrictName, String currentZipCode)
            {
                // The row shows the three names joined with no separator.
                siv_address.setItemText(currentProvinceName+currentCityName+currentDistrictName);
                receive_province=currentProvinceName;
                receive_city=currentCityName;
                receive_county=currentDistrictName;
                // Only the city name is used for the id lookup, so the province does not narrow
                // the search.
                location_id=getCityCode(receive_city);
                addressSelectorDialog.dismiss();
            }
        });
    }
    /**
     * The SelectAddressInterface callbacks are left empty; the selection arrives through the
     * dialog listener instead.
     */
    @Override
    public void setAreaString(String areaString)
    {

    }
    /**
     * Parses the whole asset with SAX on each call and walks provinces, then cities, returning the
     * id of the first city whose name equals the argument, so a name shared by two provinces
     * resolves to the one listed first. Any Throwable while opening or parsing is swallowed and
     * the method returns null, as it also does when no city matches.
     */
    private String getCityCode(String mCurrentCityName)
    {
        AssetManager asset = getAssets();
        try
        {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<Province> provinceList = handler.getDataList();
            for (Province provinceModel : provinceList)
            {
                for (City cityModel : provinceModel.getCityList())
                {
                    if (cityModel.getName().equals(mCurrentCityName))
                    {
                        return cityModel.id;
                    }
                }
            }
        }
        catch (Throwable e)
        {

        }
        return null;
    }

    @Override
    public void setAreaString(String currentProvinceName, String currentCityName, String currentDistrictName, String currentZipCode) {

    }

    @Override
    public void setAreaString(String provinceName, String cityName) {

    }

    public void updata(){
        if (checkInput()){
            Map<String,Object> params=new HashMap<String,Object>();
            params.put("contact",name_edt.getText().toString().trim());
            // The phone is sent untrimmed, the same text that checkPhone validated.
            params.put("tel",phoneNum_edt.getText().toString());
            params.put("receive_address",addrees_edt.getText().toString().trim());
            params.put("receive_province",receive_province);
            params.put("receive_city",receive_city);
            params.put("receive_county",receive_county);
            // This screen always sends is_default as "0".
            params.put("is_default","0");
            params.put("location_id",location_id);
            // Unlike the refund post, params pass through RequestUtils.getParams both before and
            // after getRequestHeader. The reply is decrypted before its status is read, and on
            // failure the screen stays open so the form can be corrected.
            Xutils.getInstance().post(this, "http://203.0.113.11/mallserver/v1/auth/member/address/add",
                    RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))),false,new Xutils.XCallBack() {
                        @Override
                        public void onResponse(String result) {
                            String s= JsonUtil.decrypt(result);
                            if(JsonUtil.isCallBack(s)){
                                finish();
                            }else{
                                Toast.makeText(AddAddressActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }
    /**
     * The checks run in order and stop at the first failure: phone, then name, then street detail,
     * then region.
     */
    public boolean checkInput(){
        // This method shows no message of its own for a rejected phone; only the false result
        // stops the save here.
        if (!Utils.checkPhone(this,  phoneNum_edt.getText().toString())){
            return false;
        }
        if(name_edt.getText().toString().trim().isEmpty()){
            Toast.makeText(this, "请填写收货人！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(addrees_edt.getText().toString().trim().isEmpty()){
            Toast.makeText(this, "请填写详细收货地址！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the province is tested. Since onConfirmed sets province, city and district
        // together, a non-empty province means the dialog was confirmed, though location_id may
        // still be null.
        if (TextUtil.isEmpty(receive_province)){
            Toast.makeText(this, "请选择省市区！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
