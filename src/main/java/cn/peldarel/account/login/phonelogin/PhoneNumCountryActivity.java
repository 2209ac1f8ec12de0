/*
 * Shows a list of countries read from the country_code string array and returns the one the user
 * taps. initData splits each entry into a CountryData, fills mData and then tells the inner
 * adapter to refresh. The adapter reads mData directly and reports zero rows until it is filled. A
 * tap puts the chosen CountryData in the "data" extra and finishes with RESULT_OK, and
 * PhoneLoginFragment reads it back under that key.
 */
package cn.peldarel.account.login.phonelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.peldarel.account.R;
import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.CountryData;
import cn.peldarel.common.oldwidget.BdListView;

public class PhoneNumCountryActivity extends BaseStatusBarActivity implements OnItemClickListener {

	private BdListView mListview = null;

	private CountryData[] mData = null;

	private CountryAdapter mAdapter = new CountryAdapter();
	
	/**
	 * Starts the picker for a result; the caller must check for the same requestCode when the
	 * result comes back.
	 */
	public static void startActivity(Activity context, int requestCode) {
		Intent intent = new Intent(context, PhoneNumCountryActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonenum_country_activity);

		mListview = findViewById(R.id.list);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);

		// initData runs after the adapter is attached, so the list first binds with zero rows and
		// is then redrawn by notifyDataSetInvalidated.
		initData();
	}

	private void initData() {
		String[] list = getResources().getStringArray(R.array.country_code);
		mData = new CountryData[list.length];
		int count = 0;
		for (String item : list) {
			CountryData data = new CountryData();
			// Each entry needs at least three "!"-separated parts, or the indexing below throws
			// ArrayIndexOutOfBoundsException. For example, "A!+1!a" gives the name A, the code +1
			// and an mPinyin of a.
			String[] temp = item.split("!");
			data.mCountryName = temp[0];
			data.mCode = temp[1];
			data.mPinyin = temp[2];
			mData[count++] = data;
		}
		mAdapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CountryData data = (CountryData) mAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("data", data);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public class CountryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.length;
		}

		@Override
		public Object getItem(int position) {
			return mData[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when convertView is null, and both texts are always
			// rewritten, so a reused row never shows the values of its previous position.
			if (convertView == null) {
				convertView = LayoutInflater.from(PhoneNumCountryActivity.this).inflate(
						R.layout.phonenum_country_item, null);
			}
			
			CountryData data = (CountryData) getItem(position);
			
			TextView name = convertView.findViewById(R.id.country_name);
			name.setText(data.mCountryName);
			TextView code = convertView.findViewById(R.id.country_code);
			code.setText(data.mCode);
			return convertView;
		}

	}
}
