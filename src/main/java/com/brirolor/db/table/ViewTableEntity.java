/*
 * Ties one field of a view object to the table entity that fills it. Calls must run in order:
 * createEntity builds a fresh object, setEntityValueFromCursor fills it from cursor columns
 * starting at an index, and setEntity stores it into that field of a view object.
 */
package com.brirolor.db.table;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class ViewTableEntity<T> {
	private TableEntity<T>	tableEntity;
	private Field			columnField;
	private Class<?>		classType;

	/**
	 * Holds the object from the last createEntity call and is reused until the next one.
	 */
	private T				entity;

	ViewTableEntity(TableEntity<T> tableEntity, Field viewField) {
		this.columnField = viewField;
		columnField.setAccessible(true);
		classType = this.columnField.getType();
		this.tableEntity = tableEntity;
	}

	public TableEntity getTableEntity() {
		return tableEntity;
	}

	public void createEntity() throws IllegalAccessException, InvocationTargetException, InstantiationException {
		entity = tableEntity.createEntity();
	}

	/**
	 * 根据查询后的cursor对象给每个字段赋值
	 */
	public boolean setEntityValueFromCursor(Cursor cursor, int fromIndex) {
		return tableEntity.setEntityValueFromCursor(entity, cursor, fromIndex);
	}

	public void setEntity(Object viewEntity) {
		try {
			columnField.set(viewEntity, entity);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
