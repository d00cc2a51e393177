/*
 * Turns one tab's routine into a vertical list. It reads a JSON array string from the "student_id"
 * argument and maps each object's class, section, time and subject into a MyRoutineModel. The list
 * is built inside onCreateView, so it is rebuilt whenever the view is recreated.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.MyRoutineAdapter;
import com.quamevan.organisatiom.activity.teacherapp.models.MyRoutineModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRoutineContent extends Fragment
{
	private RecyclerView recyclerView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = View.inflate(getActivity(), R.layout.my_routine_recyclerview, null);
		initialiseLayout(rootView);
		
		// getArguments() returns null when no arguments were set, and the next line would then
		// throw.
		Bundle bundle = this.getArguments();
		String routine = bundle.getString("student_id");

		try
		{
			// Any JSONException from a bad string or a missing key jumps to the catch. In that
			// case no layout manager or adapter is set, and the list stays blank.
			JSONArray jsonArray = new JSONArray(routine);
			List<MyRoutineModel> myRoutineModelList = new ArrayList<>();
			for (int i=0; i<jsonArray.length(); i++)
			{
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				MyRoutineModel routineModel = new MyRoutineModel();
				routineModel.setClasses(jsonObject.getString("class"));
				routineModel.setSection(jsonObject.getString("section"));
				routineModel.setTime(jsonObject.getString("time"));
				routineModel.setSubject(jsonObject.getString("subject"));
				myRoutineModelList.add(routineModel);

			}
			// The layout manager and adapter are set only after every entry has parsed.
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			recyclerView.setAdapter(new MyRoutineAdapter(myRoutineModelList));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private void initialiseLayout(View rootView) {
		recyclerView = rootView.findViewById(R.id.recycler_view);
	}
}
