/*
 * Creates and deletes photo albums on the school portal, with one form POST per operation. Both
 * methods send the app and user ids, the user's authentication level, and either the new album's
 * name or the id of the album to remove. They then pass the reply's status and message to the
 * holder. The dialog passed in is dismissed here only when Volley reports an error or the reply is
 * not a JSON object.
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

public class AddAlbumRequest {
	/**
	 * Both methods queue their requests under this one class-wide tag.
	 */
	private static final String tag_json_obj = "tag_json_obj";
	private JSONModel jsonModel;
	private Context context;

	public AddAlbumRequest(Context context) {
		super();
		this.context = context;

		// Read once, so both operations share the same identity and Public-key header.
		jsonModel = AppConstants.returnJSONField(context);
	}
	
	/*Add Album Request*/
	public void requestAddAlbum(final SweetAlertDialog sweetAlertDialog, final String album_name,
								final JSONResponseHolder jsonResponseHolder){

		// album_name is put as given, so it must be non-null; no trimming or length check happens
		// here.
		StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/addAlbum",
				s -> {
					try {
						JSONObject jsonObject = new JSONObject(s);
						// A reply without "status" is dropped silently, and a reply without
						// "message" throws into the catch below.
						if(jsonObject.has("status")){
							jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sweetAlertDialog.dismiss();
					}
				}, volleyError -> {
					// The dialog is closed only on error or an unparsable reply. On success, the
					// callback owns closing it.
					sweetAlertDialog.dismiss();
					AlertDialogMessage dialogMessage = new AlertDialogMessage();
					dialogMessage.showErrorMessage(volleyError, context);
				}){
			@Override
			public Map<String,String> getParams() throws AuthFailureError {
				Map<String,String> params = new HashMap<>();
				params.put("app_id", jsonModel.getAppId());
				params.put("app_user_id", jsonModel.getAppUserId());
				params.put("album_name", album_name);
				// The authentication level is read from AppConstants when Volley encodes the body,
				// not when requestAddAlbum is called.
				params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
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
		// Retry count -1 means one attempt only; any failure reaches the error listener at once.
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0F);
		jsonReq.setRetryPolicy(policy);
		AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
	}

	/*Delete Album Request*/
	public void requestDeleteAlbum(final SweetAlertDialog sweetAlertDialog, String album_id,
								   final JSONResponseHolder jsonResponseHolder){
						
		// Delete mirrors add: album_id replaces album_name, and the reply and dialog handling are
		// the same. album_id must be non-null because it is put unconditionally.
		StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/deleteAlbum",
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
				params.put("album_id", album_id);
				// Sent with the delete as well, read at encode time like in requestAddAlbum.
				params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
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
		// Same single-attempt policy as requestAddAlbum.
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0F);
		jsonReq.setRetryPolicy(policy);
		AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
	}
}
