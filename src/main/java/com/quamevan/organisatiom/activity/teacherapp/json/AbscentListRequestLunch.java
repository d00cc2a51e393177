/*
 * Fetches the lunch absentee list for one date and class from the school portal with a single form
 * POST. The reply is parsed as JSON, and its status and message go to the holder. The caller's
 * dialog is dismissed here only on a Volley error or an unparsable reply. Identity fields and the
 * Public-key header come from a JSONModel captured in the constructor.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AbscentListRequestLunch {
	private JSONModel jsonModel;
	private Context context;

	public AbscentListRequestLunch(Context context) {
		super();
		this.context = context;

		jsonModel = AppConstants.returnJSONField(context);
	}

	/*Attendance*/
	public void requestAttendanceList(final SweetAlertDialog sweetAlertDialog, final String date, final String stu_class,
									  final JSONResponseHolder jsonResponseHolder){
		
		// Unlike the general absentee request, there are no subject or lecture filters. date and
		// stu_class are always put, so both must be non-null.
		String tag_json_obj = "tag_json_obj";
		StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/LunchAbsentee",
					s -> {
						try {
							JSONObject jsonObject = new JSONObject(s);
							// The callback fires only when the response JSON has both "status" and
							// "message". Otherwise the result is silently lost, apart from the
							// printed stack trace and, for an unparsable reply, the closed dialog.
							if(jsonObject.has("status")){
								jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							sweetAlertDialog.dismiss();
						}
					},volleyError -> {
		                    	// On a Volley error the dialog is closed before the error dialog
		                    	// is shown, so the two are not left stacked.
		                    	sweetAlertDialog.dismiss();
		                    	AlertDialogMessage dialogMessage = new AlertDialogMessage();
		                    	dialogMessage.showErrorMessage(volleyError,context);
                        }){
			@Override
			public Map<String,String> getParams() throws AuthFailureError {
				Map<String,String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
				params.put("date", date);
				params.put("class", stu_class);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Public-key",jsonModel.getHeader());
				return headers;
			}
		};

		int socketTimeout = 0;
		// With -1 as the retry count, Volley gives up after the first failure and calls the error
		// listener.
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0F);
		jsonReq.setRetryPolicy(policy);
		AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
	}
}
