/*
 * Fragment that fetches the user's referrals from the referrals API and lists them, or shows an
 * empty-state placeholder with a refer button. Creating the view clears the kept list and calls
 * initView, which reads the user name and then calls getReferralList. That call reads the api key,
 * posts it and, on success, parses the JSON array one object at a time, adding each as a model
 * through recyclerViewSetUp. Tapping a row opens AddReferralDetailBottomSheetFragment through the
 * adapter callback, and the refer button opens AddReferActivity.
 */
package com.quamevan.organisatiom.activity.teacherapp.Referral.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.Referral.Activity.AddReferActivity;
import com.quamevan.organisatiom.activity.teacherapp.Referral.Adapters.ReferralListRVAdapter;
import com.quamevan.organisatiom.activity.teacherapp.Referral.Model.ReferralListModel2;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferralList extends Fragment implements ReferralListRVAdapter.OpenReferralBottomSheetDialogCallback, View.OnClickListener {
    private RecyclerView referralListRV;
    private RelativeLayout no_data_placeholder;
    private String username, api_key;
    private LinearLayout llProgressBar;
    private LinearLayoutManager layoutManager;
    private boolean lastPage = false;
    private String nextPageUrl = "first";
    private boolean isLoading = false;
    private boolean isLastPage = false;
    Button referNow;
    /**
     * Owned by this fragment and handed by reference to every adapter built in recyclerViewSetUp;
     * it lives as long as the fragment, not its view.
     */
    ArrayList<ReferralListModel2> referralListModel2s = new ArrayList<>();
    public static ReferralList newInstance() {
        return new ReferralList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_referral_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
          super.onViewCreated(view, savedInstanceState);
          // The list field survives when the fragment is kept but its view is rebuilt, so clearing
          // it stops a reload from showing each referral twice.
          referralListModel2s.clear();
          initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        referralListRV = view.findViewById(R.id.referralListRV);
        llProgressBar = view.findViewById(R.id.llProgressBar);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        referNow = view.findViewById(R.id.referNow);
        referNow.setOnClickListener(this);
        // The user name must be read first, since getReferralList builds the request URL from it.
        getUserName();
        getReferralList();
    }
    private void getUserName() {
        username = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("username", "");
    }


    private void getReferralList() {
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), 5);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_referral_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The api key is read fresh on every call and sent as the only request parameter.
        getAPIKey();
        params.put("api_key", api_key);
        // With no stored user name, no request is sent.
        if (username.equalsIgnoreCase("")) {
            return;
        }
        String url = "https://referrals-api.example/api/referrals/" + username;
        ApiRequest apiRequest = new ApiRequest(requireContext());
        apiRequest.postRequestWithInterFaceReferral(0,url, params, new ApiRequest.ApiCallbackReferral() {
            @Override
            public void onResponse(EventBusResponseModel model) {
                // The payload is turned back into text and parsed as an array; on a failed status,
                // the same text is shown as the error toast.
                String jsonResponse = model.getData().toString();
                Util.showDebug(jsonResponse);
                if (model.getStatus()) {
                    try {
                        JSONArray jsonArray= new JSONArray(jsonResponse);
                        // An empty array shows the placeholder; otherwise a load of 3 referrals
                        // makes 3 calls to recyclerViewSetUp, one per object.
                        if (jsonArray.length() > 0)
                        {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getString throws when a key is absent, and a JSON null comes
                                // back as the text "null", which the adapter and detail sheet
                                // filter out.
                                String id = jsonObject.getString("id");
                                String schoolName = jsonObject.getString("name");
                                String code = jsonObject.getString("code");
                                String schoolUser = jsonObject.getString("source");
                                String schoolPhone = jsonObject.getString("phone_nos");
                                String schoolEmail = jsonObject.getString("email");
                                String currentSchool = jsonObject.getString("current_school");
                                String schoolAddress = jsonObject.getString("address");
                                String schoolDesignation = jsonObject.getString("designation");
                                String donation = jsonObject.getString("donation");
                                String referredSchoolName = jsonObject.getString("referred_name");
                                String referredAddress = jsonObject.getString("referred_address");
                                String referredPhone = jsonObject.getString("referred_phone_nos");
                                String refferedContactName = jsonObject.getString("referred_contact_person_name");
                                String refferedNote = jsonObject.getString("referred_note");
                                String statusName = jsonObject.getString("status_name");
                                String referredEmail = jsonObject.getString("referred_email");
                                String remarkNote = jsonObject.getString("remarks");

                                // Arguments follow the model constructor's order, in which remarks
                                // comes fifth, right after source.
                                ReferralListModel2 referralNo = new ReferralListModel2(
                                        id,
                                        schoolName,
                                        code,
                                        schoolUser,
                                        remarkNote,
                                        schoolPhone,
                                        schoolEmail,
                                        currentSchool,
                                        schoolAddress,
                                        schoolDesignation,
                                        donation,
                                        referredSchoolName,
                                        referredAddress,
                                        referredPhone,
                                        refferedContactName,
                                        refferedNote, statusName, referredEmail);
                                recyclerViewSetUp(referralNo);
                            }
                        }else {
                            noReferralList();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);
                }
                // Runs on both outcomes, after parsing or after the error toast.
                pDialog.dismiss();
            }
        });
    }

    /**
     * Shows the refer button and fills the shared placeholder layout with the referral-specific
     * image, header and footer texts.
     */
    private void noReferralList() {
        referNow.setVisibility(View.VISIBLE);
        no_data_placeholder.setVisibility(View.VISIBLE);
        //header image
        ImageView no_data_holder_iv = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        Glide.with(getActivity()).load(R.mipmap.no_exam_results_placeholder).into(no_data_holder_iv);
        //header
        TextView no_data_header = (TextView) no_data_placeholder.findViewById(R.id.no_data_header);
        no_data_header.setText(R.string.no_referrals);

        TextView no_data_footer = (TextView) no_data_placeholder.findViewById(R.id.no_data_footer);
        no_data_footer.setText(R.string.nothing_in_your_referrals);


    }

    /**
     * Called once per parsed item: it appends the model, hides the placeholder and binds a fresh
     * adapter and layout manager over the whole list, so after the last item the list shows every
     * referral.
     */
    private void recyclerViewSetUp(ReferralListModel2 referralListModel2) {
        referralListModel2s.add(referralListModel2);
        no_data_placeholder.setVisibility(View.INVISIBLE);
        ReferralListRVAdapter referralListRVAdapter = new ReferralListRVAdapter(referralListModel2s,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        referralListRV.setLayoutManager(layoutManager);
        referralListRV.setAdapter(referralListRVAdapter);
        referralListRVAdapter.notifyDataSetChanged();
    }

    private void getAPIKey() {
        api_key = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("api_key", "");
    }

    @Override
    public void openReferralBottomSheetDialog(ReferralListModel2 referralListModel2) {
        // Each tap creates a new sheet holding the tapped row's model, shown under the tag
        // "addReferralBottomSheet".
        AddReferralDetailBottomSheetFragment bottomSheetFragment = AddReferralDetailBottomSheetFragment.newInstance(referralListModel2);
        bottomSheetFragment.show(requireActivity().getSupportFragmentManager(),"addReferralBottomSheet");
    }

    @Override
    public void onClick(View view) {
        // Only the refer button is handled; it opens AddReferActivity with no extras, unlike the
        // edit path of the detail sheet.
        switch (view.getId()){
            case R.id.referNow:
                Intent intent = new Intent(getActivity(),AddReferActivity.class);
                startActivity(intent);
        }

    }
}
