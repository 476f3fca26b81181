/*
 * A SAX handler that turns a province, city and area XML file into a tree of Province, City and
 * County objects. startElement creates a fresh model for the element that opens, and endElement
 * attaches that model to its parent. The three model fields are shared state that holds the
 * element open at each level. Areas must therefore sit inside cities, and cities inside provinces.
 * Read getDataList only after parsing ends.
 */
package com.prisadex.elife.apk.utils;

import com.prisadex.elife.apk.bean.City;
import com.prisadex.elife.apk.bean.County;
import com.prisadex.elife.apk.bean.Province;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析省、市、区 xml 文件
 */
public class XmlParserHandler extends DefaultHandler {

    /**
     * Completed provinces are collected here in document order.
     */
    private List<Province> provinceList = new ArrayList<>();
    /**
     * These are the current-element slots. Each start tag replaces its slot, and the matching end
     * tag attaches the object to the level above.
     */
    Province provinceModel = new Province();
    City cityModel = new City();
    County districtModel = new County();

    public XmlParserHandler() {

    }

    public List<Province> getDataList() {
        return provinceList;
    }

    @Override
    public void startDocument() throws SAXException {
        // 文档开始时调用
    }


    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // 当遇到开始标记的时候，调用这个方法
        if (qName.equals("province")) {
            provinceModel = new Province();
            // Attributes are read by position: index 1 is the name and index 0 the id. The XML
            // attribute order therefore matters. A province's id is never read.
            provinceModel.setName(attributes.getValue(1));
            provinceModel.setCityList(new ArrayList<City>());
        } else if (qName.equals("city")) {
            cityModel = new City();
            cityModel.setName(attributes.getValue(1));
            cityModel.setId(attributes.getValue(0));
            cityModel.setDistrictList(new ArrayList<County>());
        } else if (qName.equals("area")) {
            districtModel = new County();
            districtModel.setName(attributes.getValue(1));
            districtModel.setId(attributes.getValue(0));
        }

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // 这个是获取开始标签和结束标签中间的内容用的，对应上面的开始标签和结束标签方法

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // 当遇到结束标记的时候，调用这个方法
        if (qName.equals("area")) {
            // Because attaching happens at the end tag, each area joins whichever city is open at
            // that moment.
            cityModel.getDistrictList().add(districtModel);
        } else if (qName.equals("city")) {
            provinceModel.getCityList().add(cityModel);
        } else if (qName.equals("province")) {
            provinceList.add(provinceModel);
        }

    }

}
