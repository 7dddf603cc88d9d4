/*
 * Shows the contact and profile details of the member whose id arrives as the "senderID" fragment
 * argument. onCreateView binds the views and, only when a network is present and the id is
 * non-empty, starts Get_Viewdata. That task posts the id to the profile endpoint on a background
 * thread and stores the parsed values in this fragment's String fields. Its onPostExecute then
 * copies those fields into the views on the main thread, so the fields are the only channel
 * between the two phases.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.BaseFragment;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ViewContactFragment extends BaseFragment {
	private ImageView img;
	private EditText txtemailid,input_Citizenship,input_mobile,input_phone,input_address,input_city,input_state1,input_Country;
	private TextView txtlastlogin,txtAll;
	/**
	 * Each of these is null until a response carries its key, holds "" when the key is present
	 * with a JSON null value, and otherwise holds the server's text.
	 */
	private String userdataID,uniqID,name,membertype,photo,sex,postedby,emailID,age,religion,caste,mstatus,lastlogin,p_Citizenship,mobile,
	phone,address,city,state1,Country;
	private JSONParser jsonParserc = new JSONParser();
	private ProgressDialog pDialog;
	private JSONParser jsonParse = new JSONParser();
	private TextView userid, username, memberType;
	private String Senduser_Id;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.viewcontactfragment, container, false);
		try{
			// If no arguments bundle was set, this call throws and the catch below returns the
			// inflated layout with nothing filled in.
			Senduser_Id = getArguments().getString("senderID");
			// Views are only looked up when connected, so offline the task never runs and the
			// alert is the only feedback.
			if(AppValidations.isNetworkConnected(getActivity())){

				img=(ImageView)rootView.findViewById(R.id.img);

				userid = (TextView) rootView.findViewById(R.id.userid);
				username = (TextView) rootView.findViewById(R.id.username);
				memberType = (TextView) rootView.findViewById(R.id.memberType);

				txtlastlogin=(TextView)rootView.findViewById(R.id.txtlastlogin);

				txtemailid =(EditText)rootView.findViewById(R.id.txtemailid);
				txtAll =(TextView)rootView.findViewById(R.id.txtAll);

				input_Citizenship=(EditText)rootView.findViewById(R.id.input_Citizenship);
				input_mobile=(EditText)rootView.findViewById(R.id.input_mobile);
				input_phone=(EditText)rootView.findViewById(R.id.input_phone);
				input_address=(EditText)rootView.findViewById(R.id.input_address);
				input_city=(EditText)rootView.findViewById(R.id.input_city);
				input_state1=(EditText)rootView.findViewById(R.id.input_state1);
				input_Country=(EditText)rootView.findViewById(R.id.input_Country);

				// A null or empty id skips the request, leaving the layout with its default
				// content.
				if (Senduser_Id != null && !Senduser_Id.isEmpty()) {
					new Get_Viewdata().execute();
				}
			}else{
				AlertManager.showDialog(getActivity(), getString(R.string.alert_title), "Please connect to working Internet connection..!", getString(R.string.ok));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Runs the request off the main thread; doInBackground only writes fields, and onPostExecute,
	 * which Android runs on the main thread afterwards, is the only place views are touched.
	 */
	private class Get_Viewdata extends AsyncTask<Void, Void, Void> {

		@Override 
		protected Void doInBackground(Void... arg0) {
			try{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The id goes out as the single form field "userid", with surrounding whitespace
				// trimmed.
				params.add(new BasicNameValuePair("userid",Senduser_Id.toString().trim()));
				JSONObject jObj=jsonParserc.makeHttpRequest("https://www.matrimony.example/json/pages/profile.php", "POST", params);
				Log.d("Create Response", jObj.toString());
				// A response without a "Details" array throws here; the catch leaves every field
				// as it was, which onPostExecute then reports as a failure.
				JSONArray jarray=jObj.getJSONArray("Details");
				// Every element writes into the same fields, so with several entries the last one
				// wins, e.g. two elements with names "A" and "B" leave name as "B".
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject json1 = jarray.getJSONObject(i);
					// Each key follows one rule: an absent key leaves the field untouched, an
					// explicit JSON null becomes "", and any other value is read as a string.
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
					if (json1.has("membertype")){
						if (!json1.isNull("membertype")) {
							membertype = json1.getString("membertype");
						}else{
							membertype="";
						}
					}
					if (json1.has("photo")){
						if (!json1.isNull("photo")) {
							photo = json1.getString("photo");
						}else{
							photo="";
						}
					}
					if (json1.has("sex")){
						if (!json1.isNull("sex")) {
							sex = json1.getString("sex");
						}else{
							sex="";
						}
					}
					if (json1.has("postedby")){
						if (!json1.isNull("postedby")) {
							postedby = json1.getString("postedby");
						}else{
							postedby="";
						}
					}
					if (json1.has("emailID")){
						if (!json1.isNull("emailID")) {
							emailID = json1.getString("emailID");
						}else{
							emailID="";
						}
					}
					if (json1.has("age")){
						if (!json1.isNull("age")) {
							age = json1.getString("age");
						}else{
							age="";
						}
					}
					if (json1.has("religion")){
						if (!json1.isNull("religion")) {
							religion = json1.getString("religion");
						}else{
							religion="";
						}
					}
					if (json1.has("caste")){
						if (!json1.isNull("caste")) {
							caste = json1.getString("caste");
						}else{
							caste="";
						}
					}
					if (json1.has("mstatus")){
						if (!json1.isNull("mstatus")) {
							mstatus = json1.getString("mstatus");
						}else{
							mstatus="";
						}
					}
					if (json1.has("lastlogin")){
						if (!json1.isNull("lastlogin")) {
							lastlogin = json1.getString("lastlogin");
						}else{
							lastlogin="";
						}
					}
					if (json1.has("Citizenship")){
						if (!json1.isNull("Citizenship")) {
							p_Citizenship= json1.getString("Citizenship");
						}else{
							p_Citizenship="";
						}
					}
					if (json1.has("mobile")){
						if (!json1.isNull("mobile")) {
							mobile = json1.getString("mobile");
						}else{
							mobile="";
						}
					}
					if (json1.has("phone")){
						if (!json1.isNull("phone")) {
							phone = json1.getString("phone");
						}else{
							phone="";
						}
					}
					if (json1.has("address")){
						if (!json1.isNull("address")) {
							address = json1.getString("address");
						}else{
							address="";
						}
					}
					if (json1.has("city")){
						if (!json1.isNull("city")) {
							city = json1.getString("city");
						}else{
							city="";
						}
					}
					if (json1.has("state1")){
						if (!json1.isNull("state1")) {
							state1 = json1.getString("state1");
						}else{
							state1="";
						}
					}
					if (json1.has("Country")){
						if (!json1.isNull("Country")) {
							Country = json1.getString("Country");
						}else{
							Country="";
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
			// userdataID decides the outcome: null (never received) and "" (sent as JSON null)
			// both lead to the toast instead of filling the views.
			if (userdataID != null && !userdataID.isEmpty()) {
				userid.setText("Profile Id  : "+ uniqID);
				// Builds one summary line, e.g. age "28", religion "R", caste "C", mstatus "M"
				// gives "28 Yrs/R/C/M"; a field never received is concatenated as the text "null".
				txtAll.setText(age+" Yrs/"+religion+"/"+caste+"/"+mstatus);
				username.setText("Name  :  "+ name);
				memberType.setText("Account Type  :  "+ membertype);
				txtlastlogin.setText("Last login  :  "+ lastlogin);
				txtemailid.setText(emailID);
				input_Citizenship.setText(p_Citizenship);
				input_mobile.setText(mobile);
				input_phone.setText(phone);
				input_phone.setGravity(Gravity.RIGHT);

				input_address.setText(address);
				input_city.setText(city);
				input_state1.setText(state1);
				input_Country.setText(Country);
				// photo holds a server-relative path that is appended to the site base; Picasso
				// loads it asynchronously into img.
				if(photo != null && !photo.isEmpty()){
					Picasso.with(getActivity()).load("https://www.matrimony.example/"+photo).into(img);
				}else{
					// Without a photo a placeholder is chosen by sex: only the exact value
					// "Female" selects the girl image, every other value the boy image.
					if (sex.equals("Female")) {
						img.setImageResource(R.mipmap.girlimage);
					}else{
						img.setImageResource(R.mipmap.boyimage);
					}
				}
			}else{
				Toast.makeText(getActivity(), "Server busy please try again later" , Toast.LENGTH_LONG).show();
			}
		}
	}
}
