/*
 * Fetches absentee lists from the school portal, with one POST per method: for a single date with
 * optional filters, for all subjects on a date, or for all subjects across a date range. Each
 * method parses the reply as JSON and hands its status and message strings to the holder. The
 * identity fields and Public-key header come from a JSONModel captured once in the constructor.
 * Requests are queued on the shared AppController queue and answered later through the listeners.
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

public class AbscentListRequest {
	private JSONModel jsonModel;
	private Context context;

	public AbscentListRequest(Context context) {
		super();
		this.context = context;

		// Captured once, so every request from this instance uses the same app id, user id and
		// header.
		jsonModel = AppConstants.returnJSONField(context);
	}

	/*Attendance*/
	public void requestAttendanceList(final SweetAlertDialog sweetAlertDialog, final String date, final String stu_class,
									  final String subject, final String lecture, final String group_id,
									  final JSONResponseHolder jsonResponseHolder){
		
		// stu_class, subject and lecture may each be null to leave their fields out. group_id goes
		// out only together with lecture and must then be non-null.
		String tag_json_obj = "tag_json_obj";
		StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/absentee",
				s -> {
					try {
						// A body that is not a JSON object throws JSONException here and ends in
						// the catch below.
						JSONObject jsonObject = new JSONObject(s);
						// A body without "status" is dropped and the callback never fires. A body
						// with "status" but no "message" throws JSONException in getString, which
						// is printed and closes the dialog; the callback does not fire then either.
						if(jsonObject.has("status")){
							jsonResponseHolder.onResponse(jsonObject.getString("status"),
									jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sweetAlertDialog.dismiss();
					}
				}, volleyError -> {
					// The progress dialog is dismissed only on error or an unparsable reply. On
					// success, closing it is left to the callback.
					sweetAlertDialog.dismiss();
					AlertDialogMessage dialogMessage = new AlertDialogMessage();
					dialogMessage.showErrorMessage(volleyError, context);
				}){
			@Override
			public Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				// These two identity fields head every absentee request in this class.
				params.put("app_id", jsonModel.getAppId());
				params.put("app_user_id", jsonModel.getAppUserId());
				params.put("date", date);
				// Left out before a class is chosen (Volley refuses null values): all classes.
				if (stu_class != null)
					params.put("class", stu_class);
				if(subject != null){
					params.put("subject", subject);
				}
				// lecture_type and group_id are paired: a null lecture drops both, even when
				// group_id is set.
				if(lecture != null){
					params.put("lecture_type",lecture);
					params.put("group_id",group_id);
				}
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
		// A negative retry count means no second attempt, and the error listener runs on the first
		// failure.
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0F);
		jsonReq.setRetryPolicy(policy);
		AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
	}
	
	/*Fetch Absent List for all subjects*/
	public void requestAbsentListAllSubject(final SweetAlertDialog sweetAlertDialog, final String date, final String stu_class,
											final String lecture, final String group_id,
											final JSONResponseHolder jsonResponseHolder){
		
		// Reply and dialog handling match requestAttendanceList. Here stu_class is always put, so
		// the caller must pass a non-null class, and subject has no parameter.
		String tag_json_obj = "tag_json_obj";
		StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/subjectWiseAbsentee",
					s -> {
						try {
							JSONObject jsonObject = new JSONObject(s);
							if(jsonObject.has("status")){
								jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							sweetAlertDialog.dismiss();
						}
					},volleyError -> {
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
				// Fixed to the literal "All" rather than taken from the caller.
				params.put("subject", "All");
				if(lecture != null){
					params.put("lecture_type", lecture);
					params.put("group_id", group_id);
				}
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
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0F);
		jsonReq.setRetryPolicy(policy);
		AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
	}

	/*Fetch Absent List for all subjects between startDate and endDate*/
	public void requestAbsentListBySubjectOnDateRange(final SweetAlertDialog sweetAlertDialog, final String startDate, final String endDate,
													  final String stu_class, final String lecture, final String group_id,
													  final JSONResponseHolder jsonResponseHolder){

		// Same handling as the single-date variant. startDate and endDate are sent unchecked as
		// "from" and "to", so their format and order are the caller's responsibility.
		String tag_json_obj = "tag_json_obj";
		StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/subjectWiseAbsenteeOnDateRange",
				s -> {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if(jsonObject.has("status")){
							jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sweetAlertDialog.dismiss();
					}
				},volleyError -> {
			sweetAlertDialog.dismiss();
			AlertDialogMessage dialogMessage = new AlertDialogMessage();
			dialogMessage.showErrorMessage(volleyError,context);
		}){
			@Override
			public Map<String,String> getParams() throws AuthFailureError {
				Map<String,String> params = new HashMap<>();
				params.put("app_id", jsonModel.getAppId());
				params.put("app_user_id", jsonModel.getAppUserId());
				params.put("from", startDate);
				params.put("to", endDate);
				// Put unconditionally, so stu_class must be non-null here too.
				params.put("class", stu_class);
				params.put("subject", "All");
				// As above, group_id is sent only when lecture is non-null.
				if(lecture != null){
					params.put("lecture_type", lecture);
					params.put("group_id", group_id);
				}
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
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0F);
		jsonReq.setRetryPolicy(policy);
		AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
	}
}
