/*
 * Shows the teacher's weekly routine as one tab per day. When online, it requests the routine,
 * builds the tabs from the reply and saves the raw reply in default shared preferences under
 * "my_routine". When offline, it builds the tabs from that saved string, with "[]" as the default
 * when nothing has been saved. setupViewPager makes one MyRoutineContent page per day object, and
 * the object's "day_name" becomes the tab title. It selects the tab whose name matches today's
 * weekday in English, or shows a placeholder when there are no days.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.MyRoutineRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRoutineFragment extends Fragment
{
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private RelativeLayout no_data_placeholder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = View.inflate(getActivity(), R.layout.my_routine_fragment, null);
		initialiseLayout(rootView);
		if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
			requestMyRoutine();
		} else {
			SharedPreferences sharedPreferencesRoutine = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// With no saved routine, "[]" parses to an empty adapter, so the no-routine
			// placeholder appears.
			String routine = sharedPreferencesRoutine.getString("my_routine", "[]");
			parseMyRoutine(routine);
		}
		return rootView;
	}

	private void initialiseLayout(View rootView) {
		viewPager = rootView.findViewById(R.id.viewpager);
		tabLayout = rootView.findViewById(R.id.tabs);
		no_data_placeholder = rootView.findViewById(R.id.no_data_placeholder);
	}

	private void requestMyRoutine() {
		final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
		sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
		sweetAlertDialog.show();
		new MyRoutineRequest(getActivity()).requestMyRoutine(sweetAlertDialog, (type, response) -> {
			if (type.equals("true")) {
				sweetAlertDialog.dismissWithAnimation();
				// parseMyRoutine catches its own exceptions, so the reply is saved below even when
				// it fails to build tabs.
				parseMyRoutine(response);
				Log.d("Timeline Response: ", response);

				// Uses the application context, so saving does not depend on this fragment still
				// being attached to an activity.
				SharedPreferences sharedPreferencesRoutine = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
				SharedPreferences.Editor editor = sharedPreferencesRoutine.edit();
				editor.putString("my_routine", response);
				editor.apply();
			} else {
				// On failure the saved routine is left untouched and no tabs are built. The dialog
				// shows the returned message as its title.
				sweetAlertDialog.changeAlertType(3);
				sweetAlertDialog.setTitleText(response);
			}
		});
	}

	private void parseMyRoutine(String response) {
		setupViewPager(viewPager, response);
		// Run after the pager has its adapter, so the tab strip takes one tab per page with the
		// adapter's titles.
		tabLayout.setupWithViewPager(viewPager);
	}

	private void setupViewPager(ViewPager viewPager, String routine) {
		String dayOfTheWeek;
		// Locale.ENGLISH makes this a name such as "Monday" on every device language. It is then
		// matched against day_name, ignoring case.
		dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System.currentTimeMillis());
		try {
			JSONArray jsonArray = new JSONArray(routine);
			ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
			int i;
			int currentTabPosition = 0;
			for (i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JSONArray jsonArray1 = jsonObject.getJSONArray("detail");
				// The day's "detail" array is turned back into a JSON string and passed with the
				// new page. MyRoutineContent parses that form.
				viewPagerAdapter.addFragment(new MyRoutineContent(), jsonObject.getString("day_name"), jsonArray1.toString());
				viewPager.setAdapter(viewPagerAdapter);

				// For example, if today is Wednesday and the days are Monday to Friday at
				// positions 0 to 4, currentTabPosition becomes 2. If no day matches, it stays 0.
				if (jsonObject.getString("day_name").equalsIgnoreCase(dayOfTheWeek)) {
					currentTabPosition = i;
				}
				// Keeps up to three pages on each side of the current one alive instead of
				// rebuilding them on swipe.
				viewPager.setOffscreenPageLimit(3);

			}
			if (viewPagerAdapter.getCount() < 1) {
				tabLayout.setVisibility(View.GONE);
				no_data_placeholder.setVisibility(View.VISIBLE);
				ImageView iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
				Glide.with(getContext()).load(R.mipmap.no_data_found_placeholder).into(iv);
				TextView header = no_data_placeholder.findViewById(R.id.no_data_header);
				TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
				header.setText(R.string.no_routine);
				footer.setText(R.string.nothing_in_routine);
			} else {
				try {
					if (currentTabPosition <= viewPager.getAdapter().getCount()) {
						viewPager.setCurrentItem(currentTabPosition);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Util.CustomToast.somethingWentWrongToast();
		}
	}

}
