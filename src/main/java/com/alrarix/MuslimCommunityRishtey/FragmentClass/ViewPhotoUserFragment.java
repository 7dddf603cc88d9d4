/*
 * Shows the profile photos of the member whose id arrives as the "senderID" argument, as a
 * horizontal RecyclerView strip. onCreateView starts Get_Viewdata and configures the list; the
 * task shows a progress dialog, resets its shared lists, and fetches the profile in the
 * background. It gathers the non-empty "photo", "photo1" and "photo2" paths into two parallel
 * lists. onPostExecute hands both lists to InterestViewAdapter5 on the main thread.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.InterestViewAdapter5;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.BaseFragment;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ViewPhotoUserFragment extends BaseFragment {

	private String userdataID,uniqID,name,photo,Senduser_Id;
	private JSONParser jsonParse = new JSONParser();
	private ProgressDialog pDialog;
	@SuppressWarnings("unused")
	private ImageView imageUpload;
	/**
	 * Parallel lists: position i of photoType names the key ("photo", "photo1" or "photo2") whose
	 * full URL sits at position i of userphoto1.
	 */
	private ArrayList<String> photoType = new ArrayList<String> ();
	private ArrayList<String>userphoto1 = new ArrayList<>();

	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManagerPhoto;
	private RecyclerView.Adapter mAdapterPhotes;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.viewphotouserfragment, container, false);
		try{
			Senduser_Id = getArguments().getString("senderID");
			if(AppValidations.isNetworkConnected(getActivity())){

				if (Senduser_Id != null && !Senduser_Id.isEmpty()) {
					// Starting the task before mRecyclerView is assigned works because
					// onPostExecute is queued to the main thread and runs only after onCreateView
					// has returned.
					new Get_Viewdata().execute();
				}
				mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list);
				mRecyclerView.setHasFixedSize(true);
				// Horizontal, non-reversed layout, so the photos scroll sideways in the order they
				// were added.
				mLayoutManagerPhoto = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
				mRecyclerView.setLayoutManager(mLayoutManagerPhoto);


			}else{
				AlertManager.showDialog(getActivity(), getString(R.string.alert_title), "Please connect to working Internet connection..!", getString(R.string.ok));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private class Get_Viewdata extends AsyncTask<Void, Void, Void> {

		@Override 
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
			// Clearing the lists and userdataID before each run keeps a repeated run from
			// appending duplicate photos and makes the success check reflect this response only.
			photoType.clear();
			userphoto1.clear();
			userdataID = null;
		}
		@Override 
		protected Void doInBackground(Void... arg0) {
			try{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userid",Senduser_Id.toString().trim()));
				JSONObject jObj=jsonParse.makeHttpRequest("https://www.matrimony.example/json/pages/profile.php", "POST", params);
				Log.d("Create Response", jObj.toString());
				// A missing "Details" array throws; the catch leaves userdataID null, which
				// onPostExecute treats as a failed request.
				JSONArray jarray=jObj.getJSONArray("Details");
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject json1 = jarray.getJSONObject(i);
					if (json1.has("userdataID")){
						if (!json1.isNull("userdataID")) {
							userdataID = json1.getString("userdataID");
						}else{
							userdataID="";
						}
					}
					if (json1.has("uniqID")){
						if (!json1.isNull("uniqID")) {
							uniqID = json1.getString("uniqID");
						}else{
							uniqID="";
						}
					}
					if (json1.has("name")){
						if (!json1.isNull("name")) {
							name = json1.getString("name");
						}else{
							name="";
						}
					}
					if (json1.has("photo")){
						if (!json1.isNull("photo")) {
							photo = json1.getString("photo");
						}else{
							photo="";
						}
					}

					// Each photo key adds one entry only when present, not null and non-empty,
					// e.g. photo "a.jpg", photo1 null and photo2 "b.jpg" give types [photo,
					// photo2] and two URLs.
					if (json1.has("photo")) {
						if (!json1.isNull("photo")) {
							String photoName = json1.getString("photo");
							if(photoName != null && !photoName.isEmpty()){
								photoType.add("photo");
								userphoto1.add("https://www.matrimony.example/"+photoName);
							}
						}
					}
					if (json1.has("photo1")) {
						if (!json1.isNull("photo1")) {
							String photoName = json1.getString("photo1");
							if(photoName != null && !photoName.isEmpty()){
								photoType.add("photo1");
								userphoto1.add("https://www.matrimony.example/"+photoName);
							}
						}
					}
					if (json1.has("photo2")) {
						if (!json1.isNull("photo2")) {
							String photoName = json1.getString("photo2");
							if(photoName != null && !photoName.isEmpty()){
								photoType.add("photo2");
								userphoto1.add("https://www.matrimony.example/"+photoName);
							}
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		@SuppressLint("NewApi")
		@Override 
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the outcome is chosen, so it never stays up on any
			// path.
			if (pDialog.isShowing()) {  
				pDialog.dismiss();
			}
			try{
				// Three outcomes: a null id shows a retry alert, a non-empty id with no photos
				// leaves the list empty, and every other case binds the adapter, including an id
				// of "" with zero photos.
				if (userdataID == null) {
					AlertManager.showDialog(getActivity(), getString(R.string.alert_title), "Please try again", getString(R.string.ok));
				} else if (userphoto1.size() == 0 && !userdataID.isEmpty()){
					return;
				}else{
					mAdapterPhotes = new InterestViewAdapter5(getActivity(), photoType, userphoto1);
					mRecyclerView.setAdapter(mAdapterPhotes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
