/*
 * Shows a conversation in which each position pairs the user's message, on the right, with an
 * admin reply, on the left, each with its own date. The lists id, userMessage, sendDate,
 * adminMessage and replyDate are parallel by index, and the row count comes from id. Each bind
 * reads the logged-in uniq_ID from LoginDetails to label the user's side.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessgesReciveAdpter3 extends RecyclerView.Adapter<MessgesReciveAdpter3.ViewHolder> {

    Context context;
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> userMessage  = new ArrayList<>();
    ArrayList<String> sendDate = new ArrayList<>();
    ArrayList<String> adminMessage = new ArrayList<>();
    ArrayList<String> replyDate = new ArrayList<>();

    String senderID,uniq_IRID,one,messes,messes1,ResMsg;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    JSONParser jsonParserc = new JSONParser();
    JSONObject json1;
    ProgressDialog pDialog;

    public MessgesReciveAdpter3(Context con, ArrayList<String> id, ArrayList<String> userMessage, ArrayList<String> sendDate, ArrayList<String> adminMessage, ArrayList<String> replyDate)
    {
        this.context = con;
        this.id = id;
        this.userMessage = userMessage;
        this.sendDate = sendDate;
        this.adminMessage = adminMessage;
        this.replyDate = replyDate;
    }

    @Override
    public MessgesReciveAdpter3.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatadpter, parent, false);
        MessgesReciveAdpter3.ViewHolder vh = new MessgesReciveAdpter3.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        try {

            // A null or empty admin message sets the left text to "" so that a recycled row does
            // not keep text from an earlier binding.
            if (adminMessage.get(position)!=null && !adminMessage.get(position).isEmpty()){
                viewHolder.leftMsgTextView.setText("Admin :\n"+ adminMessage.get(position) );
            }
            else {
                viewHolder.leftMsgTextView.setText("");
            }

            // When the reply date equals this fixed string, the date label is cleared instead. A
            // null replyDate throws here, and the catch below skips the rest of the row.
            if (replyDate.get(position).equals("0000-00-00"))
            {
                viewHolder.chat_left_msg_date.setText("");
            }
            else {
                viewHolder.chat_left_msg_date.setText(replyDate.get(position));
            }

            // uniq_ID is read again on every bind and placed above the user's message. If it is
            // absent, concatenation shows the text "null".
            pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            editor = pref.edit();
            String uniq_ID = pref.getString("uniq_ID", null);


            if (userMessage.get(position)!=null && !userMessage.get(position).isEmpty()){
                viewHolder.rightMsgTextView.setText(uniq_ID+"\n"+ userMessage.get(position) );
            }
            else {
                viewHolder.rightMsgTextView.setText("");
            }


            // The send date follows the same rule: a value equal to the fixed string clears
            // chat_left_msg_date1.
            if (sendDate.get(position).equals("0000-00-00"))
            {
                viewHolder.chat_left_msg_date1.setText("");
            }
            else {
                viewHolder.chat_left_msg_date1.setText(sendDate.get(position));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from id, so the other four lists must be at least this long.
        return id.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout leftMsgLayout,rightMsgLayout;
        public TextView leftMsgTextView,rightMsgTextView,chat_left_msg_date1,chat_left_msg_date;

        public ViewHolder(View v) {
            super(v);

            // A null view skips all lookups, which leaves every field null.
            if (null != v) {
                leftMsgLayout = (LinearLayout) v.findViewById(R.id.chat_left_msg_layout);
                rightMsgLayout = (LinearLayout) v.findViewById(R.id.chat_right_msg_layout);
                leftMsgTextView = (TextView) v.findViewById(R.id.chat_left_msg_text_view);
                rightMsgTextView = (TextView) v.findViewById(R.id.chat_right_msg_text_view);

                chat_left_msg_date1 = (TextView) v.findViewById(R.id.chat_left_msg_date1);
                chat_left_msg_date = (TextView) v.findViewById(R.id.chat_left_msg_date);
            }

        }
    }

}
