/*
 * Builds a SELECT * statement for one table from chained where, orderBy and limit calls, runs it
 * through the database, and maps rows to objects with the table entity's createEntity. Both quary
 * and quaryList build the SQL through toString and pass the Where arguments with it, so every
 * builder call must come before execution. quary returns only the first row and quaryList every
 * row; both return null when the table is reported missing.
 */
package com.brirolor.db;

import android.database.Cursor;

import com.brirolor.db.table.TableEntity;
import com.brirolor.db.utils.quary.OrderBy;
import com.brirolor.db.utils.quary.Where;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库查询类
 */
public class Quary<T> {
	private final TableEntity<T>	tableEntity;//注意，这里没有使用ViewEntity类
	private final BaseDatabase		database;
	private Where					w;
	/**
	 * A limit of zero or less leaves out the LIMIT clause and offset is then ignored; limit(10,
	 * 20) gives LIMIT 10 OFFSET 20.
	 */
	private int						limit	= 0;
	private int						offset	= 0;
	private List<OrderBy>			orderByList;

	Quary(BaseDatabase database, TableEntity<T> tableEntity) {
		this.database = database;
		this.tableEntity = tableEntity;
	}

	static <T> Quary<T> from(BaseDatabase db, TableEntity<T> tableEntity) {
		return new Quary<>(db, tableEntity);
	}

	/**
	 * Replaces any earlier filter, since only one Where is held.
	 */
	public Quary<T> where(Where where) {
		this.w = where;
		return this;
	}

	public Quary<T> limit(int limit, int offset) {
		this.limit = limit;
		this.offset = offset;
		return this;
	}

	public Quary<T> orderBy(String column) {
		if (orderByList == null)
			orderByList = new ArrayList<>();
		// Columns appear in ORDER BY in the order these calls were made.
		orderByList.add(new OrderBy(column));
		return this;
	}

	public Quary<T> orderBy(String column, boolean asc) {
		if (orderByList == null)
			orderByList = new ArrayList<>();
		orderByList.add(new OrderBy(column, asc));
		return this;
	}

	/**
	 * 执行查询
	 */
	public T quary() {
		if (!tableEntity.isTableExists(database))//判断表是否存在
			return null;
		//创建cursor对象
		Cursor cursor = database.execQuary(toString(), w != null && w.isWhere() ? w.getArgs() : new String[0]);
		if (cursor != null) {
			try {
				// The loop returns on the first row, so it acts as an if; the finally block still
				// closes the cursor.
				while (cursor.moveToNext()) {//移动到查询到的数据集的第一项，
					T result = tableEntity.createEntity(cursor);//根据数据返回对象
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
					cursor.close();//循环结束后要记得关闭cursor
			}
		}
		return null;
	}

	/**
	 * 执行并返回多行对象
	 */
	public List<T> quaryList() {
		if (!tableEntity.isTableExists(database))
			return null;
		Cursor cursor = null;
		// Unlike quary, a failure inside execQuary is caught here and gives a null result.
		try {
			cursor = database.execQuary(toString(), w != null && w.isWhere() ? w.getArgs() : new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<T> result = null;

		if (cursor != null) {
			try {
				// The list is created before the loop, so a reflection failure part way returns
				// the rows read so far, and a query with no rows gives an empty list.
				result = new ArrayList<>();
				while (cursor.moveToNext()) {
					result.add(tableEntity.createEntity(cursor));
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
		sql.append("*");
		sql.append(" FROM ");
		sql.append(tableEntity.getName());
		if (w != null && w.isWhere()) {
			sql.append(" WHERE ");
			sql.append(w.toString());
		}
		if (orderByList != null && orderByList.size() > 0) {
			sql.append(" ORDER BY ");
			for (OrderBy orderBy :
					orderByList) {
				sql.append(orderBy.toString());
				sql.append(',');
			}
			// Drops the comma after the last ORDER BY item.
			sql.deleteCharAt(sql.length() - 1);
		}
		if (limit > 0) {
			sql.append(" LIMIT ");
			sql.append(limit);
			sql.append(" OFFSET ");
			sql.append(offset);
		}
		return sql.toString();
	}
}
