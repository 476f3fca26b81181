/*
 * Holds one feature measure, its id and name, and the list of FeatureValue entries under it, each
 * with an id, a text value and an int stock. Both classes are Serializable, so a measure travels
 * together with its values.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeatureBean implements Serializable {
	/**
	 * As a non-static inner class, a FeatureValue needs an enclosing FeatureBean to be created,
	 * and serializing it writes that enclosing object too.
	 */
	public class FeatureValue implements Serializable {
		private String feature_value;
		private String feature_value_id;
		private int stock;
		public int getStock() {
			return stock;
		}
		public void setStock(int stock) {
			this.stock = stock;
		}
		
		public String getFeature_value() {
			return feature_value;
		}
		public void setFeature_value(String feature_value) {
			this.feature_value = feature_value;
		}
		public String getFeature_value_id() {
			return feature_value_id;
		}
		public void setFeature_value_id(String feature_value_id) {
			this.feature_value_id = feature_value_id;
		}
	}
	private String feature_measure_id;
	private String feature_measure_name;
	/**
	 * Empty by default, so getValues is non-null unless setValues stored null; the list itself is
	 * returned, so edits made by callers show up here.
	 */
	private List<FeatureValue> values = new ArrayList<FeatureValue>();
	public String getFeature_measure_id() {
		return feature_measure_id;
	}
	public void setFeature_measure_id(String feature_measure_id) {
		this.feature_measure_id = feature_measure_id;
	}
	public String getFeature_measure_name() {
		return feature_measure_name;
	}
	public void setFeature_measure_name(String feature_measure_name) {
		this.feature_measure_name = feature_measure_name;
	}
	public List<FeatureValue> getValues() {
		return values;
	}
	public void setValues(List<FeatureValue> values) {
		this.values = values;
	}
	
}
