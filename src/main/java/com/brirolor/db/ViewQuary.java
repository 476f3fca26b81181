/*
 * Builds and runs a SELECT over a view entity, taking the column list and the FROM clause from it,
 * with optional WHERE, GROUP BY, ORDER BY and LIMIT set by chained calls. quary maps the first row
 * and quaryList every row to objects through the view entity's createEntity, closing the cursor in
 * each case. Unlike the table query, no table existence check is made: execution returns null up
 * front only when no view entity was given, and in quaryList exceptions from execQuary are not
 * caught.
 */
package com.brirolor.db;

import android.database.Cursor;

import com.brirolor.db.table.ViewEntity;
import com.brirolor.db.utils.quary.OrderBy;
import com.brirolor.db.utils.quary.Where;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ViewQuary<T> {
	private final ViewEntity<T>		viewEntity;
	private final BaseDatabase		database;
	private Where					w;
	private int						limit	= 0;
	private int						offset	= 0;
	private List<OrderBy>			orderByList;
	/**
	 * Only one grouping column is kept; a later groupBy call replaces it.
	 */
	private String					groupByColumnName;

	ViewQuary(BaseDatabase db, ViewEntity<T> viewEntity) {
		database = db;
		this.viewEntity = viewEntity;
	}

	static <T> ViewQuary<T> from(BaseDatabase db, ViewEntity<T> viewEntity) {
		return new ViewQuary<>(db, viewEntity);
	}

	public ViewQuary<T> where(Where where) {
		this.w = where;
		return this;
	}

	public ViewQuary<T> limit(int limit, int offset) {
		this.limit = limit;
		this.offset = offset;
		return this;
	}

	public ViewQuary<T> groupBy(String column) {
		this.groupByColumnName = column;
		return this;
	}

	public ViewQuary<T> orderBy(String column) {
		if (orderByList == null)
			orderByList = new ArrayList<>();
		orderByList.add(new OrderBy(column));
		return this;
	}

	public ViewQuary<T> orderBy(String column, boolean asc) {
		if (orderByList == null)
			orderByList = new ArrayList<>();
		orderByList.add(new OrderBy(column, asc));
		return this;
	}

	/**
	 * 执行查询。
	 */
	public T quary() {
		if (viewEntity == null)
			return null;
		// The Where arguments are passed only when the filter reports isWhere, otherwise an empty
		// array.
		Cursor cursor = database.execQuary(toString(), w != null && w.isWhere() ? w.getArgs() : new String[0]);
		if (cursor != null) {
			try {
				// Returns after the first row; reflection failures are logged and fall through to
				// null.
				while (cursor.moveToNext()) {

					T result = viewEntity.createEntity(cursor);

					return result;
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return null;
	}

	/**
	 * 执行并返回多行对象
	 */
	public List<T> quaryList() {
		if (viewEntity == null)
			return null;
		Cursor cursor = database.execQuary(toString(), w != null && w.isWhere() ? w.getArgs() : new String[0]);
		List<T> result = null;

		if (cursor != null) {
			try {
				// A reflection failure mid-loop leaves the rows mapped so far in the returned
				// list.
				result = new ArrayList<>();
				while (cursor.moveToNext()) {
					result.add(viewEntity.createEntity(cursor));
				}

			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		// The view entity supplies both the select list and the table list, giving for example
		// SELECT cols FROM tables WHERE ... GROUP BY g ORDER BY a,b LIMIT 5 OFFSET 0.
		sql.append(viewEntity.getViewTableColumnNames());
		sql.append(" FROM ");
		sql.append(viewEntity.getViewTables());
		if (w != null && w.isWhere()) {
			sql.append(" WHERE ");
			sql.append(w.toString());
		}
		// GROUP BY 必须在 ORDER BY 之前
		if (groupByColumnName != null) {
			sql.append(" GROUP BY ");
			sql.append(groupByColumnName);
		}
		if (orderByList != null && orderByList.size() > 0) {
			sql.append(" ORDER BY ");
			for (OrderBy orderBy : orderByList) {
				sql.append(orderBy.toString());
				sql.append(',');
			}
			sql.deleteCharAt(sql.length() - 1);
		}
		// Same rule as the table query: LIMIT and OFFSET are written only when limit is above
		// zero.
		if (limit > 0) {
			sql.append(" LIMIT ");
			sql.append(limit);
			sql.append(" OFFSET ");
			sql.append(offset);
		}
		return sql.toString();
	}
}
