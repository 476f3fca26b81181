/*
 * Shows one card per household unit with its labels and a nested list of members, which
 * MemberListAdapter renders. The card's add-member text opens AddQqhDialog for that unit's fw_id.
 * The dialog checks name and phone, then sends them with the unit id in a GET request. On a
 * response it reloads through FamilyActivity.initData and closes, so the adapter's context must be
 * a FamilyActivity.
 */
package com.prisadex.elife.apk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.me.FamilyActivity;
import com.prisadex.elife.apk.bean.FamliyInfo;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilListAdapter extends RecyclerView.Adapter<FamilListAdapter.ViewHolder>
{
	/**
	 * May be null; getItemCount reports zero in that case, so onBindViewHolder is not reached.
	 */
	private List<FamliyInfo> lists;

	private Context context;


	public FamilListAdapter(Context context, List<FamliyInfo> lists)
	{
		this.lists = lists;
		this.context = context;
	}

	public void setData(List<FamliyInfo> lists)
	{
		this.lists = lists;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view1 = LayoutInflater.from(context).inflate(R.layout.family_list_item, parent, false);
		ViewHolder viewHolder = new ViewHolder(view1);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position)
	{
		final FamliyInfo famliyInfo = lists.get(position);
		// Each label combines fixed text with a value from the unit.
		holder.fw_num_tex.setText("第" + famliyInfo.getI() + "套");
		holder.xq_name_tex.setText("小区:" + famliyInfo.getXq());
		holder.fw_name_tex.setText(famliyInfo.getFw());
		holder.wy_gs_tex.setText("所属物业:" + famliyInfo.getGs());
		// A fresh member adapter is built on every bind, so the nested list follows the unit bound
		// to this holder.
		holder.familys_ilv.setAdapter(new MemberListAdapter(context, famliyInfo.getQqh_list()));
		holder.add_member_tex.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The dialog is created per click with the fw_id of the unit bound at this
				// position.
				AddQqhDialog addQqhDialog = new AddQqhDialog(context, R.style.MyDialogStyleBottom, famliyInfo.getFw_id());
				addQqhDialog.show();
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return lists == null ? 0 : lists.size();
	}

	/**
	 * Finds the card's views once, when the holder is created.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		private TextView fw_num_tex, xq_name_tex, fw_name_tex, wy_gs_tex, add_member_tex;
		private ItemListView familys_ilv;


		public ViewHolder(View itemView)
		{
			super(itemView);
			fw_num_tex = (TextView) itemView.findViewById(R.id.fw_num_tex);
			xq_name_tex = (TextView) itemView.findViewById(R.id.xq_name_tex);
			fw_name_tex = (TextView) itemView.findViewById(R.id.fw_name_tex);
			wy_gs_tex = (TextView) itemView.findViewById(R.id.wy_gs_tex);
			familys_ilv = (ItemListView) itemView.findViewById(R.id.familys_ilv);
			add_member_tex = (TextView) itemView.findViewById(R.id.add_member_tex);
		}
	}

	/**
	 * Bottom dialog for adding a member to one unit, identified by fw_id.
	 */
	class AddQqhDialog extends Dialog implements View.OnClickListener
	{
		private Context context;
		private String fw_id;
		private TextView colsed_tex, commit_tex;
		private EditText add_name_edt, add_tel_edt;

		public AddQqhDialog(Context context, int themeResId, String fw_id)
		{
			super(context, themeResId);
			this.fw_id = fw_id;
			this.context = context;
		}

		/**
		 * The input and button views exist only after setContentView, so listeners are attached
		 * here.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.addqqh_layout);
			add_name_edt = (EditText) findViewById(R.id.add_name_edt);
			add_tel_edt = (EditText) findViewById(R.id.add_tel_edt);
			commit_tex = (TextView) findViewById(R.id.commit_tex);
			colsed_tex = (TextView) findViewById(R.id.colsed_tex);
			colsed_tex.setOnClickListener(this);
			commit_tex.setOnClickListener(this);
		}

		@Override
		public void onClick(View view)
		{
			// Clicks on any other view are ignored.
			switch (view.getId())
			{
				case R.id.commit_tex:
					addQqh();
					break;
				case R.id.colsed_tex:
					dismiss();
					break;
			}


		}

		/**
		 * The name is trimmed first, so "  " counts as empty, shows a toast, and returns false.
		 */
		private boolean checkName()
		{
			boolean flag = false;
			if (!add_name_edt.getText().toString().trim().isEmpty())
				flag = true;
			else
				Toast.makeText(context, "请填写姓名！", Toast.LENGTH_SHORT).show();
			return flag;
		}

		private void addQqh()
		{

			// The && short-circuits: if the name check fails, the phone is not checked, and the
			// user sees only the name message.
			if (checkName() && Utils.checkPhone(context, add_tel_edt.getText().toString().trim()))
			{
				Map<String, String> params = new HashMap<>();
				params.put("fw_id", fw_id);
				params.put("tel", add_tel_edt.getText().toString().trim());
				params.put("name", add_name_edt.getText().toString().trim());
				// The callback does not read the response body; any response triggers a reload and
				// closes the dialog.
				Xutils.getInstance().get("http://app-server.example/sys_api/app/qqh_add.php", params, new Xutils.XCallBack()
				{
					@Override
					public void onResponse(String result)
					{
						((FamilyActivity) context).initData();
						dismiss();
					}
				});
			}
		}
	}

}
